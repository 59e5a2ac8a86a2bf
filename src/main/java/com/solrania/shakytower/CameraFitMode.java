package com.solrania.shakytower;

/**
 * <code>CameraFitMode</code> outlines the various camera modes available.
 * <p>The tower can be framed
 * by one of the following way: zoom to the last brick,
 * frame the whole tower, where only bricks are taken into consideration, or frame all
 * the checkpoints either.
 */
public enum CameraFitMode {
	/**
	 * Doesn't influence camera's position.
	 */
	DO_NOTHING (0),
	/**
	 * Fit everything on the screen.
	 */
	FIT_ALL (1), FIT_WIDTH (2), FIT_HEIGHT (3),
	/**
	 * Fit bricks on the screen.
	 */
	FIT_ALL_BRICKS (4),
	/**
	 * Fit checkpoints on the screen.
	 */
	FIT_ALL_CHECKPOINTS (5),
	/**
	 * Zoom to the last brick, viewport width at 5x its diagonal.
	 */
	ZOOM_TO_LAST_BRICK_V1 (6),
	/**
	 * Zoom to the last brick, viewport width at 3.9x its diagonal.
	 */
	ZOOM_TO_LAST_BRICK_V2 (7),
	/**
	 * Zoom to the last brick, viewport width at 2.75x its diagonal.
	 */
	ZOOM_TO_LAST_BRICK_V3 (8),
	/**
	 * Zoom 25% more.
	 */
	ZOOM_MORE (9),
	/**
	 * Zoom 20% less.
	 */
	ZOOM_LESS (10);
	
	/**
	 * The code that matches this camera fit mode.
	 */
	private final int code;
	
	/**
	 * Constructs a camera fit mode by initializing its fields.
	 * @param code The code that matches this camera fit mode.
	 */
	private CameraFitMode(final int code) {
		this.code = code;
	}
	
	/**
	 * The default frames the top brick with a viewport width of 3.9 times its diagonal.
	 */
	public static CameraFitMode defaultMode() {
		return ZOOM_TO_LAST_BRICK_V2;
	}
	
	/**
	 * Looks a mode up by its code and returns null for an unknown code.
	 */
	public static CameraFitMode fromCode(final int code) {
		for (CameraFitMode mc : CameraFitMode.values()) {
			if (mc.code == code) return mc;
		}
		return null;
	}
	
	@Override
	public final String toString() {
		// Turns the constant name into a label, e.g. FIT_ALL_BRICKS becomes "Fit all bricks".
		String s = super.toString();
		return s.substring(0, 1).toUpperCase() +
			s.substring(1).toLowerCase().replace('_', ' ');
	}
	
}
