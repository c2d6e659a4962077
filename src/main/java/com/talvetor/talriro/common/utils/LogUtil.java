/*
 * d, log and debug all lead to one debug call. Debug and info lines depend on AppConfig.isDebug;
 * error lines do not.
 */
package com.talvetor.talriro.common.utils;

import android.util.Log;

import com.talvetor.talriro.base.config.AppConfig;

/**
 * Log lines written only in debug builds (AppConfig.isDebug); errors are always written.
 */
public class LogUtil {

	public static void d(String tag, String msg) {
		debug(tag, msg);
	}

	public static void log(String tag, String msg) {
		debug(tag, msg);
	}

	public static void debug(String tag, String msg) {
		if (AppConfig.isDebug) {
			// String.valueOf turns a null message into the text "null".
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void info(String tag, String msg) {
		if (AppConfig.isDebug) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
