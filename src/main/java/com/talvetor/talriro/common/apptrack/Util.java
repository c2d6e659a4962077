/*
 * Static helpers that build a one-key JSON object and optionally add one more key. Each helper
 * logs and swallows JSONException, so a caller always gets an object back, even an empty or partly
 * filled one.
 */
package com.talvetor.talriro.common.apptrack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the small JSON messages that go with a track: a value under a key, optionally with its
 * rank in a list, the sort or the order in use.
 */
public class Util {

	public static JSONObject buildJson(String key, Object value) {
		JSONObject json = new JSONObject();
		try {
			// In Android's org.json, a null value removes the key. A null key, or a NaN or
			// infinite number, throws JSONException, and the empty object is returned.
			json.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public static JSONObject buildJsonInt(String key, int value) {
		// The int is boxed and stored as a number.
		return buildJson(key, value);
	}

	/**
	 * rank is the 0-based list position; it is sent 1-based.
	 */
	public static JSONObject buildJsonWithRank(String key, Object value, int rank) {
		JSONObject json = buildJson(key, value);
		try {
			// For example, rank 0 is sent as 1, and rank 4 as 5.
			json.put("rank", rank + 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public static JSONObject buildJsonWithSort(String key, Object value, Object sort) {
		JSONObject json = buildJson(key, value);
		try {
			json.put("sort", sort);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public static JSONObject buildJsonWithOrder(String key, Object value, Object order) {
		JSONObject json = buildJson(key, value);
		try {
			json.put("order", order);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
