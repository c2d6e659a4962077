/*
 * Inserts a size prefix before the last path segment of http and https URLs. The two named sizes
 * use the small_ and head_ prefixes.
 */
package com.talvetor.talriro.common.utils;

import android.text.TextUtils;

/**
 * Server pictures come in sizes: a size is the picture's file name with a prefix, in the same
 * folder ("http://host/a/small_b.jpg" for "http://host/a/b.jpg"). Local paths and empty values
 * stay as they are.
 */
public class ThumbnailUtils {

	private static final String SMALL = "small_";
	private static final String HEAD = "head_";

	public static String getThumbnailUrl(String url) {
		return getThumbnailUrl(url, SMALL);
	}

	public static String getThumbnail(String url) {
		return getThumbnailUrl(url, SMALL);
	}

	public static String getThumbnailUrlForHeadImage(String url) {
		return getThumbnailUrl(url, HEAD);
	}

	public static String getThumbnailUrl(String url, String prefix) {
		if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
			return url;
		}
		int slash = url.lastIndexOf('/');
		if (slash < url.indexOf("//") + 2 || slash == url.length() - 1) {
			return url;
		}
		String name = url.substring(slash + 1);
		// A name that already has the prefix is kept, so calling twice never gives small_small_.
		if (name.startsWith(prefix)) {
			return url;
		}
		return url.substring(0, slash + 1) + prefix + name;
	}
}
