/*
 * Returns true for null or a zero-length string; a string of spaces is not empty.
 */
package com.talvetor.echat.base.util;

public class EChatStrUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
