package com.solrania.shakytower.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Listens for changes in angles read from the accelerometer or magnetometer sensors,
 * and stores this value in an accessible internal array.
 * 
 */
final class SensorValueListener implements SensorEventListener {

	/**
	 * Placeholder until the first event, so getValues never returns null.
	 */
	private float values[] = new float[] { 1, 1, 1 };

	private int sensorType;
	
	private RotationTiltSensor owner;
	
	public SensorValueListener(final int sensorType, final RotationTiltSensor owner) {
		
		this.sensorType = sensorType;
		this.owner = owner;
	}

	public final float[] getValues() {
		
		return this.values;
	}

	@Override
	public final void onAccuracyChanged(final Sensor sensor, final int accuracy) { }

	@Override
	public final void onSensorChanged(final SensorEvent event) {
		
		// Ignores events from any other sensor type this listener might be registered on.
		if(event.sensor.getType() == sensorType) {
			
			// Copied because the platform may reuse the event's values array between events.
			this.values = event.values.clone();
			// Only accelerometer events drive an orientation update; magnetometer events are just
			// stored.
			if(sensorType == Sensor.TYPE_ACCELEROMETER) owner.updateOrientation();
		}
	}
}
