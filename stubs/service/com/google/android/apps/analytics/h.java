// Stand-in for the Google Analytics tracker (obfuscated class com.google.android.apps.analytics.h).
// Sends nothing; keeps the page views it is given so tests can read them.
package com.google.android.apps.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class h {
	private static h instance;

	/** Page views tracked since the tracker was created. */
	public final List<String> pageViews = new ArrayList<String>();
	public boolean started;
	public int dispatches;

	/** The tracker instance. */
	public static h a() {
		if (instance == null) {
			instance = new h();
		}
		return instance;
	}

	/** Starts tracking for an account. */
	public void a(final String account, final Context context) {
		started = true;
	}

	/** Tracks a page view. */
	public void a(final String path) {
		pageViews.add(path);
	}

	/** Dispatches the collected data. */
	public void b() {
		dispatches++;
	}

	/** Stops the tracker. */
	public void d() {
		started = false;
	}
}
