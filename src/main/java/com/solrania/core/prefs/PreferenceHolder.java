/*
 * Installs the SharedPreferences that every PreferenceStore reads and edits; it must run before
 * any store is constructed.
 */
package com.solrania.core.prefs;

import android.content.SharedPreferences;

public final class PreferenceHolder {

	public static final void setSharedPreferences(SharedPreferences prefs) {
		PreferenceStore.preferences = prefs;
	}

}
