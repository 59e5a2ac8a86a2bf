/*
 * Base for namespaced settings: each subclass reads its values in onLoad and writes them in
 * onSave, using typed getters and putters that prefix every key. Reads go straight to the shared
 * SharedPreferences. Writes collect in this store's editor until commit runs onSave and then
 * writes them synchronously.
 */
package com.solrania.core.prefs;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class PreferenceStore {
	private final String prefix;
	private SharedPreferences.Editor editor;
	static SharedPreferences preferences;

	public PreferenceStore(String prefix) {
		this.prefix = prefix;
		// Fails with a null dereference if PreferenceHolder has not yet supplied the preferences.
		editor = preferences.edit();
	}

	/**
	 * For example, prefix "audio" and key "vol" map to "audio_vol".
	 */
	private String prefixedKey(String key) {
		return prefix + "_" + key;
	}

	protected final float getFloat(String key, float defValue) {
		return preferences.getFloat(prefixedKey(key), defValue);
	}

	protected final int getInt(String key, int defValue) {
		return preferences.getInt(prefixedKey(key), defValue);
	}

	protected final String getString2(String key, String defValue) {
		return preferences.getString(prefixedKey(key), defValue);
	}

	protected final Set getStringSet(String key) {
		HashSet set = new HashSet();
		// A set is stored as one string with the separator after each value; empty pieces are
		// dropped, so a missing key gives an empty set.
		String[] parts = preferences.getString(prefixedKey(key), "").split(
				"aJ34x");
		int count = parts.length;
		for (int j = 0; j < count; j++) {
			String part = parts[j];
			if (!part.equals("")) {
				set.add(part);
			}
		}
		return set;
	}

	protected abstract void onLoad();

	protected final void reload() {
		onLoad();
	}

	protected abstract void onSave();

	protected final boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(prefixedKey(key), defValue);
	}

	protected final void putStringSet(String key, Set<String> values) {
		String joined = "";
		Iterator it = values.iterator();
		while (it.hasNext()) {
			// For example, {"a","b"} becomes "a", separator, "b", separator, in the set's
			// iteration order.
			joined = joined + (String) it.next() + "aJ34x";
		}
		editor.putString(prefixedKey(key), joined);
	}

	/**
	 * The editor is recreated if it is null, so onSave always has somewhere to write before the
	 * synchronous commit.
	 */
	public final void commit() {
		if (editor == null) {
			editor = preferences.edit();
		}
		onSave();
		editor.commit();
	}

	protected final void putFloat(String key, float defValue) {
		editor.putFloat(prefixedKey(key), defValue);
	}

	protected final void putInt(String key, int defValue) {
		editor.putInt(prefixedKey(key), defValue);
	}

	protected final void putString(String key, String value) {
		editor.putString(prefixedKey(key), value);
	}

	protected final void putBoolean(String key, boolean value) {
		editor.putBoolean(prefixedKey(key), value);
	}
}
