/*
 * The Android entry activity. Its constructor installs a LoadingScreen as the scene and publishes
 * it in the static game field, which other code reads. onCreate logs the version and display
 * rotation, then starts settings, analytics and the web network helper. onDestroy shuts WebNet and
 * analytics down and kills the process. The back key, pause and resume are passed on to the
 * current scene.
 */
package com.solrania.shakytower;

import java.lang.reflect.Method;

import android.app.Activity;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.WindowManager;

import com.solrania.core.game.BaseScene;
import com.solrania.core.game.GameActivity;
import com.solrania.shakytower.billing.Analytics;
import com.solrania.shakytower.billing.WebNetManager;
import com.solrania.shakytower.full.tencent.R;
import com.solrania.shakytower.scenario.challenge.GameScene;

/**
 * <code>STActivity</code> is application's entry point class.
 */
public class STActivity extends GameActivity {
	
	public static LoadingScreen game;
	public static boolean demo;
	public static String packageName;
	public static boolean enabled = true;
	public static boolean debug = false;
	private static String versionName = null;
	private static int rotation = 0;

	/**
	 * Constructs a ShakyTower Activity.
	 */
	public STActivity() {
		// This runs at construction, before onCreate, so game is already set when any lifecycle
		// callback uses it.
		setScene(new LoadingScreen());
		game = (LoadingScreen) getScene();
		// The package name follows the value of demo at the moment the activity is constructed.
		packageName = demo ? "com.solrania.shakytower.demo" : "com.solrania.shakytower.full.tencent";
	}
	
	public static boolean isValidRotation(int rotation) {
		// Only the upper bound is checked, so negative values pass; for example, -1 returns true.
		return 3 >= rotation;
	}
	
	public static String getVersionName () {
		// Cached after the first call and read through game, so an activity must already have been
		// constructed.
		if (versionName == null) versionName = game.getStringRes(R.string.versionName);
		return versionName;
	}
	
	public static Activity getCurrentActivity() {
		return game.getActivity();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		final String versionName = getString(R.string.versionName);
		Log.i("**********", "****");
		Log.i("ST version", versionName);
		Log.i("**********", "****");
		
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        String rotationStr = "";
        if (display != null) {
        	// Display.getRotation is looked up by reflection only on SDK 8 and above. Below that,
        	// or if the lookup or call throws, getOrientation supplies the value.
        	if (GameActivity.getSdkVersion() >= 8) {
		        Class<?> clazz = display.getClass();
		        Method method;
				try {
					method = clazz.getMethod("getRotation");
					rotation = (Integer) method.invoke(display);
				} catch (Exception e) {
					// getRotation() is not available, fall back to getOrientation()
					Log.i("rotation", "via getOrientation");
					rotation = display.getOrientation();
				}
	    		// This line also runs after the fallback, so both rotation messages are logged in
	    		// that case.
	    		Log.i("rotation", "via getRotation");
	        } else {
	        	Log.i("rotation", "via getOrientation");
	        	rotation = display.getOrientation();
	        }
	        // A value outside the four Surface constants leaves rotationStr empty.
	        switch (rotation) {
	        case Surface.ROTATION_0:
	        	rotationStr = "no rotation";
	        	break;
	        case Surface.ROTATION_90:
	        	rotationStr = "90";
	        	break;
	        case Surface.ROTATION_180:
	        	rotationStr = "180";
	        	break;
	        case Surface.ROTATION_270:
	        	rotationStr = "270";
	        	break;
	        }
	        Log.i("rotation", rotationStr);
        }
        
		// The returned instance is discarded; the call is made here only for its side effects.
		UserSettings.getInstance();
		
		Analytics.startTracker(getApplicationContext());
		Analytics.trackPageView("/version/" + versionName);

		// WEBNET
		WebNetManager.initWebNet();
		
		System.gc();
	}

	@Override
	protected void onDestroy() {
		// WebNet is torn down before the superclass and analytics after it. The process is then
		// killed, so static fields such as game and versionName start fresh on the next launch.
		WebNetManager.destroyWebNet();

		super.onDestroy();

		Analytics.finishTracker();

		// Kill the application process
		Process.killProcess(Process.myPid());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;

		// Only the back key is offered to the current scene first. If updateScene returns true the
		// key is consumed; otherwise the superclass handles it.
		if (KeyEvent.KEYCODE_BACK == keyCode)
		{
			BaseScene scene = game.getScene();
			if (scene != null) consumed = scene.updateScene();
		}
		return (consumed ? consumed : super.onKeyDown(keyCode, event));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A running GameScene is paused before the scene's onEnter hook runs. onResume pairs with
		// this by calling onExit.
		if (game.getScene() instanceof GameScene) ((GameScene) game.getScene()).pauseGame();
		if (game.getScene() != null) game.getScene().onEnter();
	}

	@Override
	protected void onResume() {
		// Registers this activity with WebNetManager before super.onResume runs.
		WebNetManager.setCurActivity(this);
		super.onResume();
		if (game.getScene() != null) game.getScene().onExit();
	}

	public static int getRotation() {
		return rotation;
	}
}
