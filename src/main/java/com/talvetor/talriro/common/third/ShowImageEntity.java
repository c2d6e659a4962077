/*
 * Turns the JSON text that a web page sends into a list of picture URLs, the index to show first
 * and a display mode.
 */
package com.talvetor.talriro.common.third;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A web page's request to show pictures: {"images":[urls], "index":first shown, "mode":how}.
 */
public class ShowImageEntity {

	public ArrayList<String> images = new ArrayList<String>();
	public int index;
	public int mode;

	/**
	 * Null when the text is no such request or names no picture.
	 */
	public static ShowImageEntity parse(String data) {
		// Invalid JSON prints its stack trace and gives null; a NullPointerException also gives
		// null rather than being thrown.
		try {
			JSONObject json = new JSONObject(data);
			ShowImageEntity entity = new ShowImageEntity();
			JSONArray images = json.optJSONArray("images");
			if (images != null) {
				for (int i = 0; i < images.length(); i++) {
					entity.images.add(images.getString(i));
				}
			}
			if (entity.images.isEmpty()) {
				return null;
			}
			// index is not checked against the list size. A missing or non-numeric index or mode
			// becomes 0.
			entity.index = json.optInt("index", 0);
			entity.mode = json.optInt("mode", 0);
			return entity;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		} catch (NullPointerException e) {
			return null;
		}
	}
}
