/*
 * Builds the picture and cache folder paths under the external storage root once, when the class
 * loads; the folders themselves are not created here.
 */
package com.talvetor.talriro.common.utils;

import android.os.Environment;

/**
 * Folders the app keeps its pictures in on the external storage.
 */
public class FileUtil {

	private static final String ROOT = Environment.getExternalStorageDirectory() + "/talriro";

	/** Pictures taken or saved by the user (ends with a slash). */
	public static final String IMAGE_DIR = ROOT + "/image/";

	/** Compressed copies made before upload. */
	public static final String IMAGE_CACHE_DIR = ROOT + "/cache/image";

	/** Other cached files. */
	public static final String cachePath = ROOT + "/cache";
}
