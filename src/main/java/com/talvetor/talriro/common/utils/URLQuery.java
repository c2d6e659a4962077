/*
 * Splits a query string into name and value pairs once, at construction, and keeps them in a map
 * that getValue reads.
 */
package com.talvetor.talriro.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of a URL's query ("a=1&b=2"), decoded.
 */
public class URLQuery {

	private final Map<String, String> values = new HashMap<String, String>();

	public URLQuery(String query) {
		if (query == null) {
			return;
		}
		for (String pair : query.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			// Only the first = splits, so "b=x=y" gives b -> "x=y", and "b" alone gives b -> empty
			// text. A repeated name keeps its last value.
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			values.put(decode(name), decode(value));
		}
	}

	/**
	 * URLDecoder also turns + into a space. Text with bad escapes is kept undecoded.
	 */
	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/**
	 * Null when the query has no such parameter.
	 */
	public String getValue(String name) {
		return values.get(name);
	}
}
