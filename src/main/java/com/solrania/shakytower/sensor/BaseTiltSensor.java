package com.solrania.shakytower.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;

import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.scenario.challenge.GameScene;

/**
 * Abstract base class to read the angle values of the device.
 * 
 */
public abstract class BaseTiltSensor implements SensorEventListener {

	/** The history of sensor angle samples.
	 * For the first dimension, index 1 holds the Y axis and index 2 the X axis.
	 * Index 0 is unused.
	 */
	private final float[][] history = new float[3][7];
	
	/** The next position in the history where we will store the next samples. */
	private int historyCount = 0;
	
	/** The current raw value read from the selected axis. */
	protected float currentValue;

	/** The reference (calibration) angle of each axis. */
	protected static float[] angles = new float[3];

	/** Indicates which of the two axes is going to be used to measure the tilt of the device. */
	protected int axis;

	/** A sign to apply to the angle read from the selected axis. */
	private int sign;
	
	/** Used to ensure the tilt value is a valid one (not zero at the beginning). */
	private int skippedSamples = 0;
	
	/** Not used. */
	private int reserved = 0;
	
	/** The dispatcher that forwards the tilt to the game. */
	private TiltDispatcher filter;

	/** The game scene using this sensor. */
	protected final GameScene config;
	
	/** The axis mode to use. */
	private final int mode;
	
	/** Indicates whether the sensor is in the calibration mode or not. */
	protected boolean calibrating;
	
	/**
	 * The constructor of the base tilt sensor.
	 * 
	 * @param config The game configuration class.
	 * @param axisMode A constant value to indicate which axis to use.
	 * @param calibrating Indicates whether the sensor is going to be operating in the calibration mode or not.
	 */
	public BaseTiltSensor(GameScene config, final int axisMode, final boolean calibrating) {
		
		// The filter exists only with a scene; without one, pushToGame and setSmoothing do
		// nothing.
		this.config = config;
		if(config != null) this.filter = new TiltDispatcher(config);
		this.mode = axisMode;
		// Calibration uses the constructor's mode. Otherwise the user's saved axis applies, and
		// AUTODETECT in that setting falls back to the constructor's mode.
		if(calibrating) applyMode();
		else setAxisMode(UserSettings.getInstance().getSnsAxis());
		this.calibrating = calibrating;
		// angles is static, so creating any sensor resets the reference for every live instance.
		// Calibration starts from 0, and play starts from the saved corrections.
		angles[2] = calibrating ? 0 : UserSettings.getInstance().getSnsCorrectionX();
		angles[1] = calibrating ? 0 : UserSettings.getInstance().getSnsCorrectionY();
	}
	
	/**
	 * Calculates the sensor angle average.
	 * 
	 * @param index The index from the <code>history</code> array to read values from.
	 * @return A float value indicating the average angle value.
	 */
	private float averageAxis(final int index) {
		
		// Result is limited to [-30, 30]. For example, samples 40, 50 and 30 average 40, which is
		// stored as 30. With no samples it returns 0.
		float avg = 0;
		for(int i = 0; i < historyCount; i++) {
			
			avg += history[index][i];
		}
		if(historyCount > 0) {
			
			avg = avg / historyCount;
			if(avg < -30) avg = -30;
			if(avg > 30) avg = 30;
		}
		return avg;
	}

	/**
	 * Applies a <code>AxisMode</code> depending on the currently selected mode.
	 */
	private void applyMode() {

		// A mode outside 0..3 leaves axis and sign at 0, so getTilt always returns 0.
		switch(mode) {

		// Applies the accelerometer sensor normally.
		case 0:
			axis = 2;
			sign = 1;
			break;

		// Switches axes around.
		case 1:
			axis = 1;
			sign = 1;
			break;

			// Invert direction of axis 2.
		case 2:
			axis = 2;
			sign = -1;
			break;

			// Invert direction of axis 1.
		case 3:
			axis = 1;
			sign = -1;
			break;
		}
	}
	
	/**
	 * Adds a sample of the current angle values to the <code>history</code> array.
	 * 
	 * @param angleX The angle for the axis X.
	 * @param angleY The angle for the axis Y.
	 */
	protected final void addSample(final float angleX, final float angleY) {
		
		// Up to 12 all-zero readings are dropped in total, never reset. After that, zeros are
		// accepted as real samples.
		if(angleX == 0f && angleY == 0f && skippedSamples < 12) {
			
			skippedSamples++;
			return;
		}
		history[2][historyCount] = angleX;
		history[1][historyCount] = angleY;
		historyCount++;
		// history.length is the row count (3), so calibration ends after three stored samples and
		// only columns 0..2 are ever written.
		if(historyCount >= history.length) {
			
			calibrating = false;
			angles[1] = averageAxis(1);
			angles[2] = averageAxis(2);
			// Reseeds the smoothing window so the new reference does not mix with old averages.
			if(filter != null) filter.resetHistory();
		}
	}

	/**
	 * Sets the axis and direction for reading sensor values.
	 * 
	 * @param axisMode One of the possible values of an <code>AxisMode</code> enumeration.
	 */
	public final void setAxisMode(final AxisMode axisMode) {
		
		// A null mode, which AxisMode.fromCode returns for unknown codes, makes this switch throw
		// NullPointerException.
		switch(axisMode) {
		
		case AUTODETECT:
			applyMode();
			break;
		case X:
			this.axis = 2;
			this.sign = 1;
			break;
		case Y:
			this.axis = 1;
			this.sign = 1;
			break;
		case REVERSE_X:
			this.axis = 2;
			this.sign = -1;
			break;
		case REVERSE_Y:
			this.axis = 1;
			this.sign = -1;
			break;
		}
	}
	
	/**
	 * Enables or disables smoothing.
	 *  
	 * @param enabled Indicates if smoothing is enabled or not.
	 */
	public final void setSmoothing(final boolean enabled) {
		
		if(filter != null) filter.smoothingEnabled = enabled;
	}
	
	/**
	 * Indicates whether the sensor is ready or not.
	 * @return <code>true</code> if the sensor is done calibrating.
	 */
	public final boolean isReady() {
		
		return !calibrating;
	}
	
	/**
	 * Gets the current X angle value.
	 * 
	 * @return A float value representing the X angle.
	 */
	public final float getAngleX() {
		
		// Until calibration finishes, the shared reference is recomputed from the samples so far.
		// With none, 0 is stored over any loaded correction.
		if(historyCount < history.length) angles[2] = averageAxis(2);
		return angles[2];
	}
	
	/**
	 * Gets the current Y angle value.
	 * 
	 * @return A float value representing the Y angle.
	 */
	public final float getAngleY() {
		
		if(historyCount < history.length) angles[1] = averageAxis(1);
		return angles[1];
	}

	/**
	 * Sends the current angle value to the engine.
	 */
	protected final void pushToGame() {
		
		if(filter != null) {
			
			filter.angle = getTilt();
			filter.calibrating = calibrating;
			com.solrania.core.graphics.opengl2d.skeleton.GameScene.queueGlEvent(filter);
		}
	}
	
	/**
	 * Gets the angle the tower must lean at. Includes the user's sensitivity
	 * and zoom configuration.
	 * 
	 * @return A float value representing the angle.
	 */
	public final float getTilt() {
		
		// Calculates the correction of the angle according to the settings.
		float ret = sign * (currentValue - angles[axis]);
		// Example: sign 1, currentValue 20, reference 5, zoom 2 gives 30. The scene's zoom takes
		// precedence over the sensitivity setting.
		ret *= config != null ? config.zoom : UserSettings.getInstance().getSensitivity();

		// Limits the maximum angle.
		if(ret > 87) ret = 87;
		else if(ret < -87) ret = -87;
		
		return ret;
	}
	
	/**
	 * Callback for when the accuracy of the sensor changes. Does nothing by default.
	 * 
	 * @param sensor The sensor that reported a change in accuracy.
	 * @param accuracy The new sensor accuracy value.
	 * @see android.hardware.SensorEventListener#onAccuracyChanged(android.hardware.Sensor, int)
	 */
	@Override
	public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
		
		// Do nothing
	}
}
