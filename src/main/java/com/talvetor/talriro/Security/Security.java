/*
 * Security keeps one process-wide signer. init builds it from a key string, getInstance hands it
 * out, and sign produces the signature for a token and body. init must run before getInstance,
 * which otherwise returns null. A later init replaces the earlier instance.
 */
package com.talvetor.talriro.Security;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs request bodies with the key the application hands to init. The sign is the Base64 of
 * HmacSHA256 over the login token (empty when there is none) followed by the body; the key is the
 * UTF-8 bytes of the string given to init, used as it stands.
 */
public class Security {

	private static final String ALGORITHM = "HmacSHA256";
	private static final Charset UTF8 = Charset.forName("UTF-8");

	private static Security instance;

	private final Context context;
	private final byte[] key;

	private Security(Context context, String key) {
		this.context = context;
		// The key bytes are taken once, here; a null key string throws NullPointerException.
		this.key = key.getBytes(UTF8);
	}

	public static synchronized void init(Context context, String key) {
		// The application context is kept when there is one, so the singleton does not hold on to
		// an Activity.
		instance = new Security(context.getApplicationContext() != null ? context.getApplicationContext() : context, key);
	}

	/**
	 * Null until init has run.
	 */
	public static synchronized Security getInstance() {
		return instance;
	}

	/**
	 * Returns null when the body is null or the signing fails.
	 */
	public String sign(String token, String body) {
		if (body == null) {
			return null;
		}
		try {
			// A new Mac for every call keeps sign free of shared Mac state between threads.
			Mac mac = Mac.getInstance(ALGORITHM);
			mac.init(new SecretKeySpec(key, ALGORITHM));
			// For example, token "t1" and body "{}" sign the string "t1{}", and a null token signs
			// just "{}".
			String data = (token == null ? "" : token) + body;
			// Base64.DEFAULT breaks long output into lines and ends it with a newline, and that
			// newline is part of the returned sign.
			return Base64.encodeToString(mac.doFinal(data.getBytes(UTF8)), Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
