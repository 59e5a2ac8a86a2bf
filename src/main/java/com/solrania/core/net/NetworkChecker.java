/*
 * Reports whether an active network exists and is connected, looking it up through the
 * ConnectivityManager of STActivity's game activity; no active network yields false.
 */
package com.solrania.core.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solrania.shakytower.STActivity;

public final class NetworkChecker {

	public static boolean isNetworkConnected(){
		ConnectivityManager connectivityManager = (ConnectivityManager)STActivity.game.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
}
