/*
 * Returns true only when external storage reports the mounted state.
 */
package com.solrania.core.sort;

import android.os.Environment;

public final class StorageUtil {

	public static boolean isExternalStorageMounted() {
		String str = Environment.getExternalStorageState();
		return str.equals("mounted");
	}
}
