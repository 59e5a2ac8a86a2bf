package com.solrania.shakytower.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.UserSettings;
import com.solrania.shakytower.scenario.challenge.GameScene;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages tilt sensors and their configurations.
 * 
 */
public final class TiltSensorController {
	
	/** The actual rotation sensor we are using. */
	private RotationTiltSensor rotationSource;

	/** The list of rotation sensors we are using. */
	private Sensor[] sensors = new Sensor[2];

	/** The list of listeners for the rotation sensors. */
	private SensorEventListener[] listeners = new SensorEventListener[2];

	/** An object to manage sensor configurations. */
	private SensorManager sensorManager;

	/** The scene that uses this sensor. */
	private GameScene config;

	/** The orientation-sensor based tilt source, if used. */
	private AccelerometerTiltSensor accelerometerSource;
	
	/** Indicates whether we have switched to using the rotation sensor instead of the orientation sensor. */
	private boolean usingFallback = false;

	/** Indicates whether this listener is being created as part of a calibration flow. */
	private boolean manualMode;
	
	/**
	 * Initializes the sensor controller.
	 * 
	 * @param config The instance of the scene that is using this controller.
	 * @param isCalibrator Defines whether we are creating this instance for a calibration process.
	 */
	public TiltSensorController(GameScene config, boolean isCalibrator) {

		this.config = config;
		this.manualMode = isCalibrator;
		// Requires a current activity; otherwise this throws NullPointerException.
		sensorManager = (SensorManager) STActivity.getCurrentActivity().getSystemService(Context.SENSOR_SERVICE);
		// Calibration always tries the orientation sensor first and clears the saved fallback
		// choice.
		if(isCalibrator) UserSettings.getInstance().setSnsNew(false);
		// Outside calibration, a saved fallback choice skips the orientation sensor entirely.
		usingFallback = isCalibrator ? false : UserSettings.getInstance().isSnsNew();
	}
	
	/**
	 * Registers listeners to the orientation sensor.
	 * 
	 * @param isRetry Indicates whether this is the first time we are trying this or not.
	 * 
	 * @return Whether the listeners were registered or not.
	 */
	private boolean registerAccelerometer(boolean isRetry) {

		// Starts the sensor and listener for the orientation sensor, if we can.
		List<Sensor> accelSensors = new ArrayList<Sensor>(sensorManager.getSensorList(Sensor.TYPE_ORIENTATION));
		// Some devices list nothing but still report a default orientation sensor.
		if(accelSensors.isEmpty()) {
			
			Sensor s = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
			if(s != null) accelSensors.add(s);
		}
		// On a non-retry call with a source already present, this returns false, and startSensing
		// treats that as failure.
		if(accelerometerSource == null || isRetry) {
			
			if(!accelSensors.isEmpty()) {

				accelerometerSource = new AccelerometerTiltSensor(config,
						STActivity.getRotation(), manualMode, this);
				boolean registered = false;
				for(Sensor as : accelSensors) {
					
					// Up to 10 attempts per sensor, 25 ms apart, blocking the caller for up to
					// about 250 ms. The same listener is registered on every listed sensor.
					for(int i = 0; i < 10; i++) {
	
						if(!sensorManager.registerListener(accelerometerSource, as, SensorManager.SENSOR_DELAY_GAME)) {
	
							// Interruption is swallowed and the thread's interrupt flag stays
							// cleared.
							try { Thread.sleep(25); } catch(InterruptedException e) { /* Ignore and continue */ }
						}
						else {
	
							registered = true;
							break;
						}
					}
				}
				if(!registered) accelerometerSource = null;
				return registered;
			}
		}
		return false;
	}

	/**
	 * Shows a dialog informing the user they cannot play the game.
	 */
	private void showNoSensorDialog() {

		// Shows the error dialog on the UI thread.
		STActivity.getCurrentActivity().runOnUiThread(new NoSensorDialog(this));
	}

	/**
	 * Register listeners to the orientation sensors.
	 * 
	 * @return Whether the listeners were registered or not.
	 */
	private boolean registerRotationSensors() {
		
		// A new source is built on every call, so earlier rotation listeners must be unregistered
		// first.
		rotationSource = new RotationTiltSensor(config, STActivity.getRotation(), manualMode);
		int loChanged = 0;
		// getDefaultSensor returns null when the sensor is absent; that slot is then skipped.
		sensors[0] = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensors[1] = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		listeners[0] = rotationSource.getAccelerometerListener();
		listeners[1] = rotationSource.getAxisMap();
		for (int i = 0; i < 2; i++) {
			
			boolean result = true;
			if(sensors[i] != null) {
	
				// Retry several times to avoid errors.
				for (int use = 0; use < 5; use++) {
	
					// Register to the sensor.
					result = sensorManager.registerListener(listeners[i],
							sensors[i], SensorManager.SENSOR_DELAY_GAME);
					if(!result) {
	
						try { Thread.sleep(25); } catch (InterruptedException e) { }
					}
					else {
	
						loChanged++;
						break;
					}
				}
			}
		}
		// True if either sensor registered, even when only one of the two succeeded.
		return loChanged > 0;
	}
	
	/**
	 * Sets the axis mode for reading the tilt.
	 * 
	 * @param axisMode The axis mode (based on screen orientation).
	 */
	public final void setAxis(final AxisMode axisMode) {

		// Only one source is normally present; the orientation source takes precedence.
		if(accelerometerSource != null) {
			
			accelerometerSource.setAxisMode(axisMode);
		}
		else if(rotationSource != null) {
			
			rotationSource.setAxisMode(axisMode);
		}
	}

	/**
	 * Starts obtaining sensor info from the hardware.
	 * 
	 * @param isRetry <code>true</code> if this is not the first call since this instance was created.
	 */
	public final void startSensing(boolean isRetry) {
		
        if(!usingFallback) {
        	
			if(!registerAccelerometer(isRetry)) {
        		
				// The fallback is saved so later sessions go straight to the rotation sensors.
				usingFallback = true;
				UserSettings.getInstance().setSnsNew(true);
        		// The error dialog appears only when both sensor paths fail.
        		if(!registerRotationSensors()) showNoSensorDialog();
        	}
        	else UserSettings.getInstance().setSnsNew(false);
        }
        else if(!registerRotationSensors()) showNoSensorDialog();
	}

	/**
	 * Indicates whether the sensor is listening to the tilt or not.
	 * 
	 * @return Whether the sensor listener was started or not.
	 */
	public final boolean isListening() {
		
		// False until calibration completes; sources built outside calibration are ready at once.
		return (accelerometerSource != null && accelerometerSource.isReady())
				|| (rotationSource != null && rotationSource.isReady());
	}

	/**
	 * Resets the sensor. Used when the old sensor reports a stuck value,
	 * switching to the rotation sensors instead.
	 */
	public final void resetSensing() {
		
		// Order matters: the choice is saved, old listeners and sources are dropped, then with
		// usingFallback set, startSensing registers only the rotation sensors.
		UserSettings.getInstance().setSnsNew(true);
		unregisterListeners(true);
		usingFallback = true;
		startSensing(true);
	}
	
	/**
	 * Removes the registered listeners from the system.
	 * 
	 * @param reset Indicates whether we are to reset the sources as well.
	 */
	public final void unregisterListeners(boolean reset) {
		
		if(accelerometerSource != null) sensorManager.unregisterListener(accelerometerSource);
		if(rotationSource != null) {
			
			sensorManager.unregisterListener(rotationSource.getAccelerometerListener());
			sensorManager.unregisterListener(rotationSource.getAxisMap());
		}
		// Without reset, the sources remain and a later startSensing(false) will not rebuild the
		// orientation source.
		if(reset) {
			
			accelerometerSource = null;
			rotationSource = null;
		}
	}
	
	/**
	 * Gets the X axis value.
	 * 
	 * @return The X axis angle.
	 */
	public final float getAngleX() {
		
		// Returns 0 when no source exists; the same precedence applies to the getters below.
		return accelerometerSource != null ? accelerometerSource.getAngleX() : rotationSource != null ? rotationSource.getAngleX() : 0;
	}

	/**
	 * Enables or disables the sensor smoothing.
	 * 
	 * @param enabled If <code>true</code>, values returned by the sensor will have extra smoothing.
	 */
	public final void setSmoothing(final boolean enabled) {
		
		if(accelerometerSource != null) accelerometerSource.setSmoothing(enabled);
		if(rotationSource != null) rotationSource.setSmoothing(enabled);
	}
	
	/**
	 * Gets the Y axis value.
	 * 
	 * @return The Y axis angle.
	 */
	public final float getAngleY() {
		
		return accelerometerSource != null ? accelerometerSource.getAngleY() : rotationSource != null ? rotationSource.getAngleY() : 0;
	}

	/**
	 * Gets the tilt information from whichever sensor we are using and applies
	 * corrections set by the user and constants defined for the game.
	 * 
	 * @return The value to lean the tower at.
	 * @see BaseTiltSensor#getTilt()
	 */
	public final float getTilt() {
		
		return accelerometerSource != null ? accelerometerSource.getTilt() : rotationSource != null ? rotationSource.getTilt() : 0;
	}
}
