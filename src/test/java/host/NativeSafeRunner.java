package host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Keeps the JNI class in the app class loader, so one native library serves every sandbox. */
public class NativeSafeRunner extends RobolectricTestRunner {
	public NativeSafeRunner(Class<?> c) throws InitializationError { super(c); }

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod m) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(m))
				.doNotAcquireClass("com.solrania.core.physics.box2dwrappers.NDKBox2dController").build();
	}
}
