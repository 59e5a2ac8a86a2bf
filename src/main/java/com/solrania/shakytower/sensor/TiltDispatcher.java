package com.solrania.shakytower.sensor;

import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.hud.BalanceMeter;
import com.solrania.shakytower.scenario.challenge.GameScene;

/**
 * Represents a filter that we apply to the tilt before dispatching it
 * to the actual meter in the class <code>BalanceMeter</code>.
 * 
 */
public final class TiltDispatcher implements Runnable {
	
	/** The tower that receives the tilt value. */
	private final BrickTower controller;

	/** The balance meter that displays the tilt. */
	private final BalanceMeter world;
	
	/** The current actual tilt value as read from the sensor. */
	public float angle = 0;
	
	/** Not used. */
	float lastAngle = 0;
	
	/** Indicates whether the sensor is still calibrating. */
	public boolean calibrating;

	/** Indicates whether the smoothing filter is enabled or not. */
	public boolean smoothingEnabled = false;

	/** The recent angle values averaged by the smoothing filter. */
	private float[] angleHistory = new float[4];
	
	/**
	 * The constructor of the filter.
	 * 
	 * @param config The game configuration class.
	 */
	public TiltDispatcher(final GameScene config) {
		
		super();
		this.controller = config.world;
		this.world = config.fadeOverlay;
	}
	
	/**
	 * Initializes the history array for the smoothing filter.
	 */
	public final void resetHistory() {
		
		// Copies the newest slot into the older ones, so the next average starts from that value
		// instead of blending in stale ones.
		for(int i = 0; i < angleHistory.length - 1; i++) {
			
			angleHistory[i] = angleHistory[angleHistory.length - 1];
		}
	}
	
	@Override
	public final void run() {
		
		float ret = angle;
		if(smoothingEnabled) {
			
			// If the value varies more than 20 degrees from the last value,
			// we automatically limit the change to 20 degrees to fight noise.
			float clamped = angle;
			// Example: newest slot 10 and angle 50 give a difference of -40, so 30 is stored. The
			// result is the mean of the four slots.
			float lastDiff = angleHistory[angleHistory.length - 1] - clamped;
			if(lastDiff > 20) clamped = angleHistory[angleHistory.length - 1] - 20;
			else if(lastDiff < -20) clamped = angleHistory[angleHistory.length - 1] + 20;
			
			// Includes this sample and averages the history.
			for(int i = 0; i < angleHistory.length - 1; i++) angleHistory[i] = angleHistory[i + 1];
			angleHistory[angleHistory.length - 1] = clamped;
			ret = 0;
			for(int i = 0; i < angleHistory.length; i++) ret += angleHistory[i];
			ret /= angleHistory.length;
		}
		
		// 0.0111 is about 1/90; the clamped maximum of 87 maps to about 0.966.
		world.setTilt(0.0111f * ret); // Normalized to 1 from -90 to 90
		world.setPressed(calibrating);
		// The cast truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
		controller.setState((int) ret);
	}
}
