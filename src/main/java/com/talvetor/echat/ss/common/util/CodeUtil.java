/*
 * Turns bytes into uppercase hex, two digits each: {0x0A, -1} gives "0AFF".
 */
package com.talvetor.echat.ss.common.util;

public class CodeUtil {

	public static String byte2HexString(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (byte x : b) {
			sb.append(String.format("%02X", x & 0xFF));
		}
		return sb.toString();
	}
}
