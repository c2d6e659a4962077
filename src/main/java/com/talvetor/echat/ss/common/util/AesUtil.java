/*
 * Encrypts text with AES in ECB mode with PKCS5 padding and returns Base64 without line breaks;
 * decrypt reverses this with a key given by the caller.
 */
package com.talvetor.echat.ss.common.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5 of a packet body, Base64 text on the wire.
 */
public class AesUtil {
	private static final String DEFAULT_KEY = "abcdefghabcdefgh";

	/**
	 * Always uses the built-in key, so decrypt must be passed that same key to read the result.
	 */
	public static String encrypt(String content) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(DEFAULT_KEY.getBytes("UTF-8"), "AES"));
			return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			// Every failure, null content included, comes out as an unchecked
			// IllegalStateException.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The key must be 16, 24 or 32 bytes in UTF-8, or init fails.
	 */
	public static String decrypt(String content, String key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
			return new String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
