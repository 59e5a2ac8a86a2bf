package com.solrania.shakytower.billing;

import android.content.Context;
import android.util.Log;

/**
 * Collects Google Analytics data.
 */
public final class Analytics {
	/**
	 * Stays null until startTracker() gets an instance; every other method does nothing while it
	 * is null.
	 */
	private static com.google.android.apps.analytics.h tracker;

	/**
	 * Send analytics
	 */
	public static void dispatch() {
		try {
			// Calls made before startTracker(), or after it failed early, are skipped silently.
			if (tracker != null) {
				tracker.b();
			}
		}
		catch (final Exception e) {
			// Failures are only logged at info level, so analytics never interrupts the game.
			Log.i("analytics", "exception in send: " + e.getMessage());
		}
	}

	/**
	 * Start tracker.
	 * 
	 * @param context
	 *            the context
	 */
	public static void startTracker(final Context context) {
		try {
			// If this throws, the tracker keeps its previous value. If the next line throws, the
			// tracker is already set.
			tracker = com.google.android.apps.analytics.h.a();
			tracker.a("UA-00000000-0", context);
		}
		catch (final Exception e) {
			Log.i("analytics", "exception in trackEvent: " + e.getMessage());
		}
	}

	/**
	 * Track page view.
	 * 
	 * @param path
	 *            the path
	 */
	public static void trackPageView(final String path) {
		try {
			// For example "/menu/Main Menu-2" becomes "/menu/main_menu_2". A null path ends up in
			// the catch below.
			final String tpath = path.replace(' ', '_').replace('-', '_').toLowerCase();
			if (tracker != null) {
				tracker.a(tpath);
			}
		}
		catch (final Exception e) {
			Log.i("analytics", "exception in trackPageView: " + e.getMessage());
		}
	}

	/** Terminate tracker */
	public static void finishTracker() {
		try {
			if (tracker != null) {
				tracker.d();
			}
		}
		catch (final Exception e) {
			Log.i("analytics", "exception in finish: " + e.getMessage());
		}
	}

	/**
	 * Track menu.
	 * 
	 * @param tag
	 *            the tag
	 */
	public static void trackMenu(final String tag) {
		// Every track helper just adds a fixed prefix to the tag and sends it as a page view.
		trackPageView("/menu/" + tag);
	}

	/**
	 * Track purchase.
	 * 
	 * @param tag
	 *            the tag
	 */
	public static void trackPurchase(final String tag) {
		trackPageView("/purchase/" + tag);
	}

	/**
	 * Track game.
	 * 
	 * @param tag
	 *            the tag
	 */
	public static void trackGame(final String tag) {
		trackPageView("/game/" + tag);
	}

	/**
	 * Track world selection.
	 * 
	 * @param tag
	 *            the tag
	 */
	public static void trackWorldSelection(final String tag) {
		trackPageView("/world_selection/" + tag);
	}
}
