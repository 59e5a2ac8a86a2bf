/*
 * Runs the GL setup for a surface of the given size; GameGLSurfaceView.onSurfaceChanged queues it
 * through GameScene.queueGlEvent. It sets fixed GL state and builds an orthographic projection
 * whose shorter screen side spans -100..100. It publishes the resulting viewport bounds on
 * GameScene and scales the texture matrix so short texture coordinates map to 0..1. The first run
 * for a view also zeroes the clear colour, clears GameScene's objects, modifiers and batchers, and
 * calls onInit. view.initialized stops those steps on later surface changes.
 */
package com.solrania.core.graphics.opengl2d.skeleton;

import android.opengl.GLES10;
import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

/**
 * Configures the GL state for a new or changed surface.
 */
final class SurfaceSetupTask implements Runnable {
	
	final GameGLSurfaceView view;
	private final GL10 gl;
	private final int width;
	private final int height;
	
	
	SurfaceSetupTask(GameGLSurfaceView view, GL10 gl, int width, int height) {
		this.view = view;
		this.gl = gl;
		this.width = width;
		this.height = height;
	}
	
	
	@Override
	public final void run() {
		GameScene.initGl(gl);
		
		int[] maxDimen = new int[1];
		gl.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxDimen, 0);
		Log.i("MAX TEXTURE SIZE", "" + maxDimen[0]);
		
		// Setup the GL environment here
		gl.glViewport(0, 0, width, height);
		gl.glDisable(GLES10.GL_DEPTH_TEST);
		gl.glEnable(GLES10.GL_DITHER);
		gl.glDisable(GLES10.GL_LIGHTING);
		gl.glEnable(GLES10.GL_ALPHA_TEST);
		gl.glEnable(GLES10.GL_BLEND);
		gl.glEnableClientState(GLES10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnableClientState(GLES10.GL_COLOR_ARRAY);
		gl.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glMatrixMode(GLES10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glHint(GLES10.GL_PERSPECTIVE_CORRECTION_HINT, GLES10.GL_FASTEST);
		

		// Happens only on the first setup; later runs keep the colour set through setClearColor.
		if (!view.initialized) {
			// Not yet initialized - needs to clear
			GameGLSurfaceView.clearRed = 0f;
			GameGLSurfaceView.clearGreen = 0f;
			GameGLSurfaceView.clearBlue = 0f;
		}
		
		// Apply the clear color for new or recreated surfaces
		gl.glClearColor(
				GameGLSurfaceView.clearRed*GameScene.tintRed,
				GameGLSurfaceView.clearGreen*GameScene.tintGreen,
				GameGLSurfaceView.clearBlue*GameScene.tintBlue, 1.0f);
		
		
		// Set the view based on the aspect ratio
		float aspectRatio = (float)width / (float)height;
		float flipY;
		
		
		// For example, 1080×1920 gives an aspect of 0.5625, so x spans ±100 and y spans ±177.78.
		// 1920×1080 gives x ±177.78 and y ±100.
		if (width <= height) {
			flipY = 100f / aspectRatio;
			GameScene.viewportMinX = -100f;
			GameScene.viewportMaxX = 100f;
			GameScene.viewportMaxY = flipY;
			GameScene.viewportMinY = -flipY;
		}
		else {
			
			GameScene.viewportMinX = -aspectRatio * 100f;
			GameScene.viewportMaxX = -GameScene.viewportMinX;
			flipY = 100f;
			GameScene.viewportMaxY = flipY;
			GameScene.viewportMinY = -flipY;
		}
		
		// CameraController divides these by zoom when computing anchor pan targets and the bottom
		// pan limit.
		GameScene.viewportWidth = (GameScene.viewportMaxX - GameScene.viewportMinX);
		GameScene.viewportHeight = (GameScene.viewportMaxY - GameScene.viewportMinY);
		
		GameScene.focusX = (GameScene.viewportWidth / 2f);
		GameScene.focusY = (GameScene.viewportHeight / 2f);
		
		gl.glOrthof(GameScene.viewportMinX, GameScene.viewportMaxX, GameScene.viewportMinY, GameScene.viewportMaxY, 1f, 0f);
		
		// Texture coordinates are sent as shorts; scale them down to the 0..1 range.
		gl.glMatrixMode(GLES10.GL_TEXTURE);
		gl.glLoadIdentity();
		// 3.0517578E-5 is 1/32768, so a coordinate of 32768 maps to 1.0.
		gl.glScalef(3.0517578E-5f, 3.0517578E-5f, 0f);
		
		// Left in modelview mode so the rotate, scale and translate calls in onDrawFrame apply to
		// it.
		gl.glMatrixMode(GLES10.GL_MODELVIEW);
		
		
		GameGLSurfaceView.game.onDraw();
		GameScene.setScreenSize(width, height);
		
		// Runs after onDraw and setScreenSize, so the viewport bounds and screen size are already
		// set when onInit runs.
		if (!view.initialized) {
			GameScene.clearObjects();
			GameScene.clearModifiers();
			GameScene.clearBatchers();
			
			GameGLSurfaceView.game.onInit();
			// Set last, so later surface changes skip the clearing and onInit.
			view.initialized = true;
		}
	}
}
