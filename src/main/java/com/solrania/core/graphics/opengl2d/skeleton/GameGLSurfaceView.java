package com.solrania.core.graphics.opengl2d.skeleton;

import android.content.Context;
import android.opengl.GLES10;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;

import com.solrania.core.game.GameActivity;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GameGLSurfaceView is the GLSurfaceView that runs the game. It can be
 * added to any layout like any other View.
 */
public final class GameGLSurfaceView extends GLSurfaceView implements
		GLSurfaceView.Renderer {

	
	// FIELDS
	
	/** Direct reference to a GameActivity's GameScene */
	static GameScene game;
	
	static float clearRed = 0.0f;
	static float clearGreen = 0.0f;
	static float clearBlue = 0.0f;
	
	private static long lastFrameTime;
	private static int frameRateLimit = 100;
	/**
	 * Defaults to 1000 / 100 = 10 ms between frames.
	 */
	private static int frameIntervalMillis = (1000 / frameRateLimit);

	boolean initialized = false;

	
	// CONSTRUCTOR
	
	public GameGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	

	// STATIC METHODS
	
	public static void setClearColor(float red, float green, float blue) {
		clearRed = red;
		clearGreen = green;
		clearBlue = blue;
	}
	
	/**
	 * Determines the maximum number of frames per second.
	 * If not set, this value defaults to 100. Larger values
	 * make movement smoother, but may take more system resources.
	 * 
	 * @param limit maximum frames per second
	 */
	static void setFrameRateLimit(int limit) {
		// A limit of 0 throws ArithmeticException. A limit above 1000 gives a 0 ms interval, so no
		// sleep happens.
		frameRateLimit = limit;
		frameIntervalMillis = (1000 / frameRateLimit);
	}
	

	
	/**
	 * Links this GameGLSurfaceView to a GameActivity, allowing it to
	 * render content
	 * 
	 * @param game
	 */
	public final void bindActivity (GameActivity game) {
		// game is static, so binding another view replaces the scene for every instance.
		GameGLSurfaceView.game = game.getScene();
		setRenderer(this);
		setKeepScreenOn(true);
	}


	
	
	// INHERITED RENDERER METHODS
	
	@Override
	public final void onDrawFrame(GL10 gl) {
		
		long time = SystemClock.uptimeMillis();
		// On the first frame lastFrameTime is 0, so interval is large; it is capped at 62 before
		// the update.
		int interval = (int)(time - lastFrameTime);
		if (interval <= 0)
			interval = 20;
		// fps is computed before the 62 ms cap is applied.
		GameScene.fps = (1000 / interval);
		if (interval < frameIntervalMillis)
			SystemClock.sleep(frameIntervalMillis - interval);
		if (interval > 62)
			interval = 62;
		game.updateScene(interval);
		game.drawScene();
		
		
		
		// Setup the GL environment here
		gl.glClearColor(
				clearRed*GameScene.tintRed,
				clearGreen*GameScene.tintGreen,
				clearBlue*GameScene.tintBlue, 1.0f);
		gl.glClear(GLES10.GL_COLOR_BUFFER_BIT);
		
		
		// Camera transformations
		if (CameraController.rotation.value != 0f)
			gl.glRotatef(-CameraController.rotation.value, 0f, 0f, 1f);
		float flippedX = (GameScene.mirrorX ? -1f : 1f);
		float flippedY = (GameScene.mirrorY ? -1f : 1f);
		gl.glScalef(CameraController.zoom.value*flippedX, CameraController.zoom.value*flippedY, 0f);
		float shiftX = (CameraController.shakeX - CameraController.panX.value)*16f;
		float shiftY = (CameraController.shakeY - CameraController.panY.value)*16f;
		gl.glTranslatef(shiftX, shiftY, 0f);
		
		
		// Begin batch drawing
		GameScene.bindTexture(0);
		// Layers are drawn in the order 0, 2, 1, and each layer's texture is bound before it is
		// drawn.
		GameScene.drawLayer(gl, 0);
		GameScene.bindTexture(2);
		GameScene.drawLayer(gl, 2);
		GameScene.bindTexture(1);
		GameScene.drawLayer(gl, 1);
		
		// Resets the camera transforms so drawFrame content ignores pan, zoom, rotation and
		// mirroring.
		gl.glLoadIdentity();
		gl.glScalef(0.0625f, 0.0625f, 0f);
		GameScene.bindTexture(2);
		game.drawFrame(gl);
		
		// This is the frame start time before any sleep, so the next interval includes the sleep.
		lastFrameTime = time;
	}

	@Override
	public final void onSurfaceChanged(GL10 gl, int w, int h) {
		Log.i("surface", "changed");
		// GL setup runs as a queued task rather than inside this callback.
		GameScene.queueGlEvent(new SurfaceSetupTask(this, gl, w, h));
	}


	/**
	 * All GL state setup is done by SurfaceSetupTask after onSurfaceChanged.
	 */
	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {}
}
