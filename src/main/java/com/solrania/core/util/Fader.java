package com.solrania.core.util;

/**
 * A float that moves linearly from its current value to a target over a given time. Time is
 * advanced by update; when the target is reached the listener, if any, is told.
 */
public final class Fader {

	public float value;
	public float target;

	private float start;
	private long duration;
	private long elapsed;
	private long delay;
	private boolean running = false;
	private FadeListener listener;

	public Fader(float initial) {
		value = initial;
		target = initial;
	}

	public final float getValue() {
		return value;
	}

	/**
	 * Starts a change from the current value to the given one, lasting ms milliseconds.
	 */
	public final void fadeTo(float to, int ms) {
		start = value;
		target = to;
		duration = ms;
		elapsed = 0;
		running = true;
	}

	/**
	 * Sets the value at once and stops any running change, without telling the listener.
	 */
	public final void setValue(float v) {
		value = v;
		target = v;
		running = false;
	}

	/**
	 * The next ms milliseconds given to update are skipped before the change moves on.
	 */
	public final void skip(long ms) {
		delay = ms;
	}

	public final void setListener(FadeListener l) {
		listener = l;
	}

	public final void update(long dt) {
		if (!running) {
			return;
		}
		if (delay > 0) {
			delay -= dt;
			if (delay >= 0) {
				return;
			}
			dt = -delay;
			delay = 0;
		}
		elapsed += dt;
		if (elapsed >= duration) {
			value = target;
			// Stopped before the listener runs, so the listener may start a new change.
			running = false;
			if (listener != null) {
				listener.onFinished();
			}
		} else {
			value = start + (target - start) * elapsed / duration;
		}
	}
}
