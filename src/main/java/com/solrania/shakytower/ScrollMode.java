package com.solrania.shakytower;

/**
 * <code>ScrollMode</code> outlines the various ways to scroll to the current brick.
 */
public enum ScrollMode {
	/**
	 * The default scroll mode.
	 */
	STANDARD (0),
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
	 * Scroll to the first checkpoint.
	 */
	FIRST_CHECKPOINT (6), LAST_CHECKPOINT (7), CHKPTS_SLIDE (8), CHKPTS_SLIDE_REVERSE (9), CHKPTS_SLIDE_SMOOTH (10), CHKPTS_SLIDE_REV_SMOOTH (11),
	/**
	 * The way scrolls all the way from right of the screen to left.
	 */
	SLIDE_RIGHT_TO_LEFT (12),
	/**
	 * The way scrolls all the way from left of the screen to right.
	 */
	SLIDE_LEFT_TO_RIGHT (13),
	/**
	 * The way scrolls all the way from bottom of the screen to top.
	 */
	SLIDE_BOTTOM_TO_TOP (14),
	/**
	 * The way scrolls all the way from top of the screen to bottom.
	 */
	SLIDE_TOP_TO_BOTTOM (15);
	
	/**
	 * The code that matches this scroll mode.
	 */
	private final int code;
	
	/**
	 * Constructs a scroll mode by initializing its fields.
	 * @param code The code that matches this scroll mode.
	 */
	private ScrollMode(final int code) {
		this.code = code;
	}
	
	/**
	 * STANDARD is the default scroll mode.
	 */
	public static ScrollMode defaultMode() {
		return ScrollMode.STANDARD;
	}
	
	/**
	 * Returns the first mode whose code matches, or null if none does. Codes must therefore stay
	 * distinct.
	 */
	public static ScrollMode fromCode(final int code) {
		for (ScrollMode mc : ScrollMode.values()) {
			if (mc.code == code) return mc;
		}
		return null;
	}
	
	@Override
	public final String toString() {
		String s = super.toString();
		// Turns the constant name into a label, e.g. CHKPTS_SLIDE_REV_SMOOTH becomes "Chkpts slide
		// rev smooth".
		return s.substring(0, 1).toUpperCase() +
			s.substring(1).toLowerCase().replace('_', ' ');
	}
}
