/*
 * Reads the consultId field from a JSON text. It returns an empty string when the field is missing
 * or the text cannot be parsed as a JSON object.
 */
package com.talvetor.talriro.common.push.message;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageUtils {

    public static String parseConsultId(String context) {
        try {
            JSONObject jsonObject = new JSONObject(context);
            if (jsonObject != null) {
                return jsonObject.optString("consultId", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
