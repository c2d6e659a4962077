/*
 * Reports whether external storage is mounted by comparing its state with MEDIA_MOUNTED.
 */
package com.talvetor.talriro.common.utils;

import android.os.Environment;

/**
 * Storage checks.
 */
public class Util {

	/**
	 * Whether the external storage (the card) is mounted for writing.
	 */
	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
