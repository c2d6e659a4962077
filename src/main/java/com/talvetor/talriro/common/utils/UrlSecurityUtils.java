/*
 * encrypt and decode are the two directions of the same Base64 coding. Null passes through encrypt
 * as null but decodes to empty text.
 */
package com.talvetor.talriro.common.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Packs a query string into one URL-safe value (Base64 of its UTF-8 bytes) and unpacks it.
 */
public class UrlSecurityUtils {

	private static final Charset UTF8 = Charset.forName("UTF-8");
	/**
	 * URL_SAFE uses - and _ in place of + and /, and NO_WRAP keeps the value on one line, so it
	 * can sit in a URL.
	 */
	private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;

	public static String encrypt(String text) {
		return text == null ? null : Base64.encodeToString(text.getBytes(UTF8), FLAGS);
	}

	/**
	 * Empty for null or a value that is no Base64.
	 */
	public static String decode(String value) {
		if (value == null) {
			return "";
		}
		try {
			return new String(Base64.decode(value, FLAGS), UTF8);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}
}
