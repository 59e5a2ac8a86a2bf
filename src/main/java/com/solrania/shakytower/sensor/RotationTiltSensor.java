/*
 * Derives the tilt from accelerometer and magnetic field readings instead of from events delivered
 * to this object. Two SensorValueListener instances keep the latest readings, and each
 * accelerometer update calls updateOrientation. That method builds a rotation matrix, extracts the
 * orientation angles, scales the chosen axis and pushes the tilt to the game.
 */
package com.solrania.shakytower.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.solrania.shakytower.scenario.challenge.GameScene;

/**
 * @see com.solrania.shakytower.sensor.BaseTiltSensor
 */
public final class RotationTiltSensor extends BaseTiltSensor {
	
	private float[] rotationMatrix = new float[9];
	
	/**
	 * Holds the azimuth, pitch and roll from getOrientation, in radians; indices 1 and 2 line up
	 * with the base class's Y and X axes.
	 */
	private float[] orientationAngles = new float[3];
	
	private SensorValueListener accelerometerListener = new SensorValueListener(Sensor.TYPE_ACCELEROMETER, this);
	
	private SensorValueListener magnetometerListener = new SensorValueListener(Sensor.TYPE_MAGNETIC_FIELD, this);

    public RotationTiltSensor(GameScene config, final int axisMode, final boolean calibrating) {

		super(config, axisMode, calibrating);
	}
    
    public final SensorEventListener getAccelerometerListener() {

    	return accelerometerListener;
	}
    
    public final SensorEventListener getAxisMap() {
    	
    	return magnetometerListener;
    }
    
    final void updateOrientation() {
    	
    	// Get the latest values from both sensors.
        float[] accelerometerValues = this.accelerometerListener.getValues();
        float[] magneticFieldValues = this.magnetometerListener.getValues();
        // Make sure both sensors have reported values.
        if(magneticFieldValues != null && accelerometerValues != null) { 
        	
        	// Apply the getRotationMatrix method.
            SensorManager.getRotationMatrix(rotationMatrix, null,
                    accelerometerValues, magneticFieldValues);
            // Radians are scaled by -60, so an angle of 0.5 gives a currentValue of -30.
            SensorManager.getOrientation(rotationMatrix, orientationAngles);
            // Scales the orientation angle of the selected axis.
            currentValue = -orientationAngles[axis] * 60;
        }
        if(calibrating) {
        	
        	// X (index 2) goes first to match addSample's parameter order.
        	addSample(-orientationAngles[2] * 60, -orientationAngles[1] * 60);
        }
        // During calibration the value equals its own reference angle, so getTilt yields zero.
        if(calibrating) currentValue = angles[axis];
		if(config != null) pushToGame();
    }
    
	/**
	 * The accelerometer listener drives updates instead.
	 */
	@Override
	public final void onSensorChanged(SensorEvent event) {
		
		// Do nothing here. We read the sensor values elsewhere.
	}
}
