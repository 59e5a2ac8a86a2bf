package com.solrania.shakytower.sensor;

/**
 * Enumeration holding the possible axis configurations.
 * 
 * @see com.solrania.shakytower.sensor.BaseTiltSensor#setAxisMode(AxisMode)
 */
public enum AxisMode {
	
	/** Constant to indicate the axis is chosen from the device rotation. */
	AUTODETECT (0),
	
	/** Use the sensor for tilting along the X axis. */
	X (1),
	
	/** Use the sensor for tilting along the Y axis. */
	Y (2),
	
	/** Invert the direction of the X axis. */
	REVERSE_X (3),
	
	/** Invert the direction of the Y axis. */
	REVERSE_Y (4);

	/** An integer value for the setting. */
	private final int code;
	
	/**
	 * These codes differ from the int mode given to BaseTiltSensor, where 1 means the Y axis.
	 * Codes must stay unique for fromCode.
	 */
	private AxisMode(final int value) { this.code = value; }
	
	/**
	 * Gets the axis mode according to an integer value.
	 * 
	 * @param value The integer value.
	 * @return The corresponding <code>AxisMode</code> value.
	 */
	public static AxisMode fromCode(final int value) {
		
		// Returns null for an unknown code, which setAxisMode cannot accept.
		for(AxisMode a : AxisMode.values()) if(a.getCode() == value) return a;
		return null;
	}
	
	/**
	 * Gets the integer value of the axis mode.
	 * 
	 * @return The integer value.
	 */
	public final int getCode() { return this.code; }
}
