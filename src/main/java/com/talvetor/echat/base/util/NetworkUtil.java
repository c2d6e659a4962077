/*
 * Keeps a cached connected flag that other code sets, and a separate live check that asks
 * ConnectivityManager directly; the two can disagree until the cache is updated.
 */
package com.talvetor.echat.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Last known network state, set from the system at init and by network change broadcasts.
 */
public class NetworkUtil {
	/**
	 * volatile, so a value set on one thread is seen by readers on other threads.
	 */
	private static volatile boolean isConnected = false;

	public static boolean isConnected() {
		return isConnected;
	}

	public static void setIsConnected(boolean connected) {
		isConnected = connected;
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service counts as no connection.
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
