/*
 * Each getter reads one system service or setting and turns a missing value into a fixed text, so
 * callers never get null.
 */
package com.talvetor.talriro.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device facts sent along with logins and statistics.
 */
public class ToolUtil {

	/**
	 * The device's Android id; empty when there is none.
	 */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/**
	 * "wifi", "mobile", or "none" when offline.
	 */
	public static String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "none";
		}
		// Any connected network that is not Wi-Fi counts as mobile.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	/**
	 * The mobile operator's name; empty when unknown.
	 */
	public static String getNetworkOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A missing telephony service and a missing operator name both give an empty string.
		String name = tm == null ? null : tm.getNetworkOperatorName();
		return name == null ? "" : name;
	}
}
