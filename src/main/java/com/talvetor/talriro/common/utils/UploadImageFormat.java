/*
 * split and join convert between a comma-joined string and a list of entries; the other four
 * methods are aliases of them.
 */
package com.talvetor.talriro.common.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Several images travel as one string, their paths or URLs joined by commas.
 */
public class UploadImageFormat {

	private static final String SEPARATOR = ",";

	/**
	 * Empty entries are dropped; null or empty text gives an empty list. The list is an
	 * ArrayList.
	 */
	public static List<String> split(String images) {
		List<String> list = new ArrayList<String>();
		if (TextUtils.isEmpty(images)) {
			return list;
		}
		// Entries are trimmed, so " a, ,b" gives [a, b]. An entry that itself holds a comma comes
		// back as two.
		for (String s : images.split(SEPARATOR)) {
			if (!TextUtils.isEmpty(s.trim())) {
				list.add(s.trim());
			}
		}
		return list;
	}

	/**
	 * Null for an empty or null list.
	 */
	public static String join(List<String> images) {
		if (images == null || images.isEmpty()) {
			return null;
		}
		// Entries are joined as they are, without trimming or dropping empty ones.
		return TextUtils.join(SEPARATOR, images);
	}

	public static List<String> splitImages(String images) {
		return split(images);
	}

	public static String joinImages(List<String> images) {
		return join(images);
	}

	public static List<String> parseImages(String images) {
		return split(images);
	}

	public static List<String> parseUrls(String images) {
		return split(images);
	}
}
