/*
 * Tests whether a string carries no usable text, and counts the literal word null, in any case, as
 * empty.
 */
package com.talvetor.echat.video.tool;

public class StringUtils {

	/** True for null, empty, blank or the text "null". */
	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
	}
}
