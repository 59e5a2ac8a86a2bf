// Stand-in for the device's GL host: a Robolectric shadow of GLSurfaceView that starts no GL thread.
// It keeps the renderer and the queued events, and lets the run create the surface and draw frames
// on its own thread (queued events first, then the frame), as the GL thread would.
package host;

import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(GLSurfaceView.class)
public class ShadowDrivenGLSurfaceView extends ShadowSurfaceView {
	private GLSurfaceView.Renderer renderer;
	private final List<Runnable> queue = new ArrayList<>();
	private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
	public int pauses, resumes;

	@Implementation protected void setRenderer(GLSurfaceView.Renderer r) { renderer = r; }
	@Implementation protected void queueEvent(Runnable r) { synchronized (queue) { queue.add(r); } }
	@Implementation protected void onPause() { pauses++; }
	@Implementation protected void onResume() { resumes++; }
	@Implementation protected void requestRender() { }
	@Implementation protected void setRenderMode(int m) { renderMode = m; }
	@Implementation protected int getRenderMode() { return renderMode; }

	public GLSurfaceView.Renderer getRenderer() { return renderer; }

	/** Runs the queued events in order, including those queued while they run. */
	public void runQueuedEvents() {
		while (true) {
			Runnable r;
			synchronized (queue) {
				if (queue.isEmpty()) return;
				r = queue.remove(0);
			}
			r.run();
		}
	}

	public void createSurface(GL10 gl, int w, int h) {
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, w, h);
		runQueuedEvents();
	}

	public void drawFrame(GL10 gl) {
		runQueuedEvents();
		renderer.onDrawFrame(gl);
	}
}
