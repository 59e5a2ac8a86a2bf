package com.solrania.shakytower.sensor;

import android.hardware.SensorEvent;
import android.util.Log;

import com.solrania.shakytower.scenario.challenge.GameScene;

/** @see com.solrania.shakytower.sensor.BaseTiltSensor */
public final class AccelerometerTiltSensor extends BaseTiltSensor {

	/** The callback to reset when the sensor value is stuck. */
	private TiltSensorController callback;
	
	/** The number of samples for the sensor to wait until considering the value to be stuck. */
	private int maxStuckSamples;
	
	/** The number of samples for the sensor to wait until considering the value to be stuck (zero case). */
	private int maxStuckZeroSamples;
	
	/** Indicates whether the stuck-check has started or not. */
	private boolean started = false;
	
	
	/** The value of the sensor when the stuck-check started. */
	private float initialValue = 0;
	
	/** The number of consecutive ticks the sensor has had the same value. */
	private int stuckCount = 0;
	
	private boolean checkingStuck = true;
	
	/**
	 * The constructor of the orientation-based tilt sensor.
	 * 
	 * @param config The game configuration class.
	 * @param axisMode A constant value to indicate which axis to use.
	 * @param calibrating Indicates whether the sensor is going to be operating in the calibration mode or not.
	 * @param callback The callback to reset when the sensor value is stuck.
	 */
	public AccelerometerTiltSensor(GameScene config, int axisMode, boolean calibrating, TiltSensorController callback) {

		super(config, axisMode, calibrating);
		this.callback = callback;
		// The stuck check only runs once calibrating is false. A sensor built for calibration
		// checks with these lower limits after calibrating ends.
		this.maxStuckSamples = calibrating ? 30 : 60;
		this.maxStuckZeroSamples = calibrating ? 35 : 70;
	}

	/**
	 * Callback for when we have a new event value reported from the orientation sensor.
	 * 
	 * @param event The sensor event information. Contains the new value for the selected axis.
	 * @see android.hardware.SensorEventListener#onSensorChanged(android.hardware.SensorEvent)
	 */
	@Override
	public final void onSensorChanged(SensorEvent event) {
		
		// Index 0 is read only when axis was left at 0 by an unknown mode.
		currentValue = event.values[axis];
		if(calibrating) {
			
			// Collects samples for the calibration average.
			addSample(event.values[2], event.values[1]);
		}
		else if(checkingStuck) {
			
			if(!started) {
				
				// Starts the stuck-check process.
				started = true;
				// The first event after calibration is the reference; later events are compared
				// with exact float equality.
				initialValue = currentValue;
			}
			else {
				
				// Counts how many times the same value has been received consecutively.
				if(initialValue == currentValue) stuckCount++;
				else {
					
					stuckCount = 0;
					// The first differing value ends the stuck check for good.
					checkingStuck = false;
				}
				// Example: outside calibration, more than 60 repeats of a non-zero value trigger a
				// reset; a zero value needs more than 70.
				if((stuckCount > maxStuckSamples && currentValue != 0) ||
						(stuckCount > maxStuckZeroSamples && currentValue == 0)) {
					
					Log.i("Sensor event", "Stuck value detected (" + currentValue + ")");
					// resetSensing unregisters this listener and switches to the rotation sensors.
					// callback must be non-null whenever the check can fire.
					callback.resetSensing();
				}
			}
		}
		// Same rule as the rotation sensor: while calibrating, the tilt sent to the game is 0.
		if(calibrating) currentValue = angles[axis];
		if(config != null) pushToGame();
	}
}
