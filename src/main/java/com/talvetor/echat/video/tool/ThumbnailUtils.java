/*
 * Turns a head image url into its thumbnail url by putting a suffix before the extension.
 */
package com.talvetor.echat.video.tool;

import android.text.TextUtils;

public class ThumbnailUtils {

	private static final String HEAD_THUMBNAIL_SUFFIX = "_200x200";

	/** The 200x200 thumbnail of a head image url ("a/b.jpg" gives "a/b_200x200.jpg"). */
	public static String getThumbnailUrlForHeadImage(String url) {
		if (TextUtils.isEmpty(url)) {
			return url;
		}
		int slash = url.lastIndexOf('/');
		int dot = url.lastIndexOf('.');
		// A url with no extension after the last slash, or one that already has the suffix, comes
		// back unchanged.
		if (dot <= slash || url.contains(HEAD_THUMBNAIL_SUFFIX)) {
			return url;
		}
		return url.substring(0, dot) + HEAD_THUMBNAIL_SUFFIX + url.substring(dot);
	}
}
