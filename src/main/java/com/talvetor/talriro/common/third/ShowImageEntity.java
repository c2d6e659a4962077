package com.talvetor.talriro.common.third;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * What a web page asks the app to show with its "showImage" call: the image URLs, the one shown
 * first and the viewer's mode.
 */
public class ShowImageEntity {
    public ArrayList<String> images = new ArrayList<String>();
    public int index;
    public int mode;

    /**
     * Returns null when the data is not a JSON object or names no image.
     */
    public static ShowImageEntity parse(String data) {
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
            entity.index = json.optInt("index", 0);
            entity.mode = json.optInt("mode", 0);
            return entity;
        } catch (Exception e) {
            return null;
        }
    }
}
