package host;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;

import com.solrania.core.graphics.opengl2d.skeleton.CameraController;
import com.solrania.core.graphics.opengl2d.skeleton.GameGLSurfaceView;
import com.solrania.core.graphics.opengl2d.skeleton.GameScene;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.full.tencent.STActivityFull;

import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as the device would: the host creates the launcher activity, then creates the
 * GL surface and draws frames, here on this thread. Prints each scene the program passes.
 * Run: mvn -q test -Dtest=StartProgram
 */
@RunWith(NativeSafeRunner.class)
public class StartProgram {
	public ActivityController<STActivityFull> controller;
	public ShadowDrivenGLSurfaceView surface;
	public final GL10 gl = FakeGL10.create();
	private Object shown;

	/** The host's part: media it can open, a tilt sensor, the activity, the surface. */
	public STActivityFull start() {
		// Long media: a looping player in the shadow doubles its pending events on every completion.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		SensorManager sensors = (SensorManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		controller = Robolectric.buildActivity(STActivityFull.class).setup();
		GLSurfaceView view = (GameGLSurfaceView) controller.get().findViewById(
				com.solrania.shakytower.full.tencent.R.id.glsurfaceview);
		surface = Shadow.extract(view);
		surface.createSurface(gl, 480, 800);
		return controller.get();
	}

	/** Draws frames 20 ms apart, running the UI thread's posted work between them. */
	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			surface.drawFrame(gl);
			ShadowSystemClock.advanceBy(Duration.ofMillis(20));
			ShadowLooper.idleMainLooper();
			Object scene = STActivity.game.getScene();
			if (scene != shown) {
				shown = scene;
				System.out.println("scene: " + (scene == null ? "none" : scene.getClass().getSimpleName()));
			}
		}
	}

	/** Draws frames until the scene is of class c (at most max frames) and returns it. */
	public <T> T until(Class<T> c, int max) {
		for (int i = 0; i < max && !c.isInstance(STActivity.game.getScene()); i++) frames(1);
		return c.cast(STActivity.game.getScene());
	}

	/** Touches the current menu's item with this id at its centre (down, then up), then draws 10 frames. */
	public void tap(int id) {
		for (com.solrania.core.game.GameItem item : (com.solrania.core.game.GameItem[])
				org.robolectric.util.ReflectionHelpers.getField(STActivity.game.getScene(), "items")) {
			if (item != null && item.getId() == id) {
				float x = item.getX(), y = item.getY();
				if (item.getLayer() == com.solrania.core.game.Layer.NORMAL) { // camera-relative
					x = (x - CameraController.panX.value) * CameraController.zoom.value;
					y = (y - CameraController.panY.value) * CameraController.zoom.value;
				}
				x = (x / GameScene.viewportWidth + 0.5f) * 480;
				y = (0.5f - y / GameScene.viewportHeight) * 800;
				View v = controller.get().findViewById(com.solrania.shakytower.full.tencent.R.id.glsurfaceview);
				v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
				v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
				frames(10);
				return;
			}
		}
		throw new AssertionError("no item " + id + " in " + STActivity.game.getScene());
	}

	@Test
	public void run() {
		start();
		System.out.println("scene: " + STActivity.game.getClass().getSimpleName());
		frames(3000);
	}
}
