package com.solrania.core.graphics.opengl2d.skeleton;

import com.solrania.core.util.Fader;
import com.solrania.core.util.NoiseTable;

/**
 * CameraController manipulates the view that renders over the game
 * scene. All of its members are static, so the view modifiers are
 * accessible by single calls.
 */
public class CameraController {

	static Callback endCallback;
	/**
	 * Both setView and animateView reset rotation to 0.
	 */
	static final Fader rotation = new Fader(0f);
	
    public static final Fader zoom = new Fader(1f);
	public static final Fader panX = new Fader(0f);
	public static final Fader panY = new Fader(0f);
	
	private static final Fader shakeStrength = new Fader(0f);
	private static float shakeMagnitude = 2f;
	
	
	private static final TickForwarder random = new TickForwarder();
	
	static {
		zoom.setListener(random);
	}
	
	
	/**
	 * Sets current camera position immediately
	 * 
	 * @param x
	 * @param y
	 * @param zoom
	 */
	public static void setView(float x, float y, float zoom) {
		CameraController.panX.setValue(x);
		CameraController.panY.setValue(y);
		CameraController.zoom.setValue(zoom);
		CameraController.rotation.setValue(0f);
	}
	
	
	/**
	 * Animates the camera position and zoom, resetting rotation
	 * 
	 * @param x
	 * @param y
	 * @param zoom
	 * @param duration
	 */
	public static void animateView(float x, float y, float zoom, int duration) {
		CameraController.panX.fadeTo(x, duration);
		CameraController.panY.fadeTo(y, duration);
		CameraController.zoom.fadeTo(zoom, duration);
		CameraController.rotation.fadeTo(0, duration);
	}
	
	
	/**
	 * Animates and then executes callback when done
	 * 
	 * @param x
	 * @param y
	 * @param zoom
	 * @param duration
	 * @param endCallback
	 */
	public static void animateViewThen(float x, float y, float zoom, int duration, Callback endCallback) {
		// Only one callback is held; a later call replaces any earlier pending one.
		CameraController.endCallback = endCallback;
		CameraController.animateView(x, y, zoom, duration);
	}
	
	
	/**
	 * Sets pan animation speed and destination
	 * 
	 * @param x Tile-space x coordinate to pan to
	 * @param y Tile-space y coordinate to pan to
	 * @param duration Milliseconds for pan animation
	 */
	public static void animatePan (float x, float y, int duration) {
		CameraController.panX.fadeTo(x, duration);
		CameraController.panY.fadeTo(y, duration);
	}
	
	
	/**
	 * Sets horizontal pan animation speed and destination
	 * 
	 * @param x Tile-space x coordinate to pan to
	 * @param duration Milliseconds for pan animation
	 */
	public static void animatePanX (float x, int duration) {
		CameraController.panX.fadeTo(x, duration);
	}
	
	
	
	public static void animatePanY (float y, int duration) {
		CameraController.panY.fadeTo(y, duration);
	}
	
	
	/**
	 * Activates screenshake
	 * 
	 * @param milliseconds Length of animation
	 * @param magnitude Amplitude of shake
	 */
	public static void shake(int milliseconds, float magnitude) {
		shakeMagnitude = magnitude;
		// Each call restarts at full strength and then fades to 0 over the given time.
		shakeStrength.value = 1f;
		shakeStrength.fadeTo(0f, milliseconds);
	}
	
	public static void resetShake() {
		// This triggers a 100 ms shake of magnitude 2 rather than stopping the shake.
		shake(100, 2f);
	}
	
	
	
	
	// VALUES READABLE BY OTHER CODE
	
	public static float shakeX = 0f;
	public static float shakeY = 0f;
	
	
	/**
	 * The faders update first, so the bottom clamp below uses this tick's zoom.
	 */
	static void update(long dt) {
		panX.update(dt);
		panY.update(dt);
		zoom.update(dt);
		rotation.update(dt);
		shakeStrength.update(dt);
		
		// ANCHOR management
		// An anchor is a position on the level to which the camera
		// remains attached. Only a bottom fallback anchor limits panning here.
		if (fallbackAnchorSide != null) {
			switch (fallbackAnchorSide) {
			case LEFT:
				break;
			case TOP:
				break;
			case RIGHT:
				break;
			case BOTTOM:
				// The limit keeps the view's lower edge at or above fallbackOffset. For example,
				// offset 0, viewportHeight 200 and zoom 2 give 50.
				float bottomLimit = fallbackOffset + (GameScene.viewportHeight / zoom.value)*0.5f;
				
				if (panY.value < bottomLimit)
					panY.value = bottomLimit;
				
				break;
			default:
				break;
			}
		}
		
		
		// Update screenshake
		if (shakeStrength.value > 0.1f) {
			shakeX = NoiseTable.randomFloat(-shakeMagnitude, shakeMagnitude);
			shakeY = NoiseTable.randomFloat(-shakeMagnitude, shakeMagnitude);
		}
		else {
			shakeX = 0f;
			shakeY = 0f;
		}
	}
	
	

	
	/**
	 * In animateZoom the primary anchor takes priority over the fallback. Only the fallback BOTTOM
	 * anchor is enforced every tick.
	 */
	static Side anchorSide = null;
	protected static float anchorOffset = 0f;
	static Side fallbackAnchorSide = null;
	protected static float fallbackOffset = 0f;
	
	public static void setAnchor(Side side, float offset) {
		CameraController.anchorSide = side;
		CameraController.anchorOffset = offset;
	}
	
	public static void setFallbackAnchor(Side side, float offset) {
		CameraController.fallbackAnchorSide = side;
		CameraController.fallbackOffset = offset;
	}
	
	
	
	public static void cancelEndCallback(Callback endCallback) {
		// Clears only if the same instance is still pending, so a caller cannot cancel a newer
		// callback.
		if (CameraController.endCallback == endCallback)
			CameraController.endCallback = null;
	}
	
	
	/**
	 * Only the sides are cleared; the offsets remain until they are set again.
	 */
	public static void reset() {
		anchorSide = null;
		fallbackAnchorSide = null;
	}
	
	
	public static void clearEndCallback() {
		endCallback = null;
	}


	/**
	 * Pan is animated with the same duration so the anchored edge stays at the offset at the new
	 * zoom. For example, viewportWidth 200, zoomTo 2 and a LEFT offset of 10 give panX 60. TOP and
	 * RIGHT subtract the half-extent.
	 */
	public static void animateZoom(float zoomTo, int milliseconds) {
		zoom.fadeTo(zoomTo, milliseconds);
		
		
		if (anchorSide != null) {
			switch (anchorSide) {
			case LEFT:
				panX.fadeTo(
					(anchorOffset + ((GameScene.viewportWidth / zoomTo) * 0.5f)),
					milliseconds);
				break;
			case TOP:
				panY.fadeTo(
					(anchorOffset - ((GameScene.viewportHeight / zoomTo) * 0.5f)),
					milliseconds);
				break;
			case RIGHT:
				panX.fadeTo(
					(anchorOffset - ((GameScene.viewportWidth / zoomTo) * 0.5f)),
					milliseconds);
				break;
			case BOTTOM:
				panY.fadeTo(
					(anchorOffset + ((GameScene.viewportHeight / zoomTo) * 0.5f)),
					milliseconds);
				break;
			}
		}
		else if (fallbackAnchorSide != null) {
			switch (fallbackAnchorSide) {
			case LEFT:
				panX.fadeTo(
					(fallbackOffset + ((GameScene.viewportWidth / zoomTo) * 0.5f)),
					milliseconds);
				break;
			case TOP:
				panY.fadeTo(
					(fallbackOffset - ((GameScene.viewportHeight / zoomTo) * 0.5f)),
					milliseconds);
				break;
			case RIGHT:
				panX.fadeTo(
					(fallbackOffset - ((GameScene.viewportWidth / zoomTo) * 0.5f)),
					milliseconds);
				break;
			case BOTTOM:
				panY.fadeTo(
					(fallbackOffset + ((GameScene.viewportHeight / zoomTo) * 0.5f)),
					milliseconds);
				break;
			}
		}
	}
}
