package com.solrania.core.game;

/**
 * Haptics vibrates only for ON and ON_SOFT.
 */
public enum VibrationMode {

	ON(0), ON_SOFT(1), OFF(2);

	private final int code;

	private VibrationMode(int code) {
		this.code = code;
	}

	/**
	 * Find a VibrationMode by a code.
	 * 
	 * @param code
	 *            the code
	 * @return the VibrationMode found, null if nothing found
	 */
	public static VibrationMode fromCode(int code) {
		// Unknown codes return null.
		for (VibrationMode pl : VibrationMode.values()) {
			if (pl.code == code) {
				return pl;
			}
		}
		return null;
	}

	/**
	 * @return the code
	 */
	public final int getCode() {
		return code;
	}

}
