// Stand-in for the device's OpenGL ES 1.0 driver: a GL10 that draws nothing. It hands out
// texture ids from glGenTextures, answers glGetIntegerv with 2048 and returns 0 or null elsewhere.
package host;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public final class FakeGL10 {
	private FakeGL10() {}

	public static GL10 create() {
		final int[] nextTexture = {1};
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				(proxy, method, args) -> {
					String name = method.getName();
					if (name.equals("glGenTextures")) {
						int[] ids = (int[]) args[1];
						for (int i = 0; i < (Integer) args[0]; i++) ids[(Integer) args[2] + i] = nextTexture[0]++;
					} else if (name.equals("glGetIntegerv") && args[1] instanceof int[]) {
						((int[]) args[1])[(Integer) args[2]] = 2048;
					}
					Class<?> t = method.getReturnType();
					if (t == boolean.class) return false;
					if (t == int.class) return 0;
					if (t == float.class) return 0f;
					return null;
				});
	}
}
