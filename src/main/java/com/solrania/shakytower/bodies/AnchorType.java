package com.solrania.shakytower.bodies;

public enum AnchorType
{
	/** Sticks to the side of the object */
	EDGE(0),
	/** Sticks in the middle as usual */
	CENTER(1);
	
	private final int code;
	
	AnchorType(final int code)
	{
		// These codes are what fromCode() matches against, so changing them changes how stored
		// values decode.
		this.code = code;
	}
	
	/**
	 * Gets the anchor type corresponding to the requested index.
	 * @param code the values between [0-1]
	 * @return the AnchorType corresponding to the requested index
	 */
	public static AnchorType fromCode(final int code)
	{
		for (final AnchorType way : values())
			if (way.code == code)
				return way;
		// Any code other than 0 or 1 returns null, so callers must handle null.
		return null;
	}
	
	/**
	 * String representation of this type.
	 *
	 * @return the string
	 */
	@Override
	public final String toString()
	{
		// Example: EDGE becomes "Edge". A name must have at least one character, or substring(0,
		// 1) throws.
		final String current = super.toString();
		final String beginning = current.substring(0, 1);
		final String end = current.substring(1);
		return beginning.toUpperCase() + end.toLowerCase();
	}
}
