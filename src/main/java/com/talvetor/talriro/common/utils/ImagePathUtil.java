/*
 * Turns a picked picture's Uri into a file path through Utils.getPathFromUri, so the result may be
 * null.
 */
package com.talvetor.talriro.common.utils;

import android.content.Context;
import android.net.Uri;

/**
 * The file path of a picture the user picked.
 */
public class ImagePathUtil {

	public static String getImagePath(Context context, Uri uri) {
		return Utils.getPathFromUri(context, uri);
	}
}
