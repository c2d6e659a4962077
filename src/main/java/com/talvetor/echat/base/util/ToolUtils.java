/*
 * Two helpers: this package's version name from PackageManager, or an empty string when it can't
 * be found, and whether external storage is mounted.
 */
package com.talvetor.echat.base.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

public class ToolUtils {

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static boolean hasSDCard() {
		// Read-only storage counts as absent, because only MEDIA_MOUNTED matches.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
