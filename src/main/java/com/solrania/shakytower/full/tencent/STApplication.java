/*
 * Application subclass whose startup only runs the platform's default initialization.
 */
package com.solrania.shakytower.full.tencent;

import android.app.Application;

public final class STApplication extends Application {
	
	@Override
	public final void onCreate() {
		
		super.onCreate();
	}
}
