package com.solrania.core.graphics.opengl2d.vertex;

/**
 * Direction in which a {@link RectLight} fades across its area.
 * <p>
 * Each member's {@link #getValue()} is used as an integer code in the
 * falloff switch of {@link RectLight#apply}.
 */
public enum FadeDirection {
    /** Bright at bottom, fading upward (south-to-north). */
    SOUTHNORTH(1),
    /** Bright at top, fading downward (north-to-south). */
    NORTHSOUTH(2),
    /** Bright at right, fading leftward (east-to-west). */
	EASTWEST(3),
    /** Bright at left, fading rightward (west-to-east). */
	WESTEAST(4),
    /** Constant intensity, no fade (solid light panel). */
	SOLID(5);

	/** Internal integer code consumed by the falloff switch. */
	private final int value;

    /**
     * Codes 1-5 must match the cases in RectLight.apply; any other code leaves lit vertices
     * unchanged.
     */
    FadeDirection(int value) {
		this.value = value;
	}

    /**
     * Finds the enum member with the given integer code.
     *
     * @param value the integer value returned by {@link #getValue()}.
     * @return the matching member, or {@code null} if none matches.
     */
    public static FadeDirection fromValue(int value) {
		// Linear search over all members; an unknown code returns null, not an exception.
		for (FadeDirection direction : FadeDirection.values()) {
            if (direction.value == value)
                return direction;
		}
		return null;
	}

    /** @see #value */
	public final int getValue() {
		return this.value;
	}

	@Override
    public final String toString() {
		// The enum name, e.g. SOUTHNORTH, becomes "Southnorth". Case conversion uses the default
		// locale.
		String result = super.toString();
		String prefix = result.substring(0, 1);
		String suffix = result.substring(1);
		return prefix.toUpperCase() + suffix.toLowerCase();
	}
}
