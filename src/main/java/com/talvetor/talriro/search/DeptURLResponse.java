/*
 * Wraps a JSON reply and reads its "url" field, keeping an empty string when the field is missing.
 */
package com.talvetor.talriro.search;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONObject;

public class DeptURLResponse extends JSONResponse {
    public String url = "";

    public DeptURLResponse(JSONObject responseJson) {
        super(responseJson);
        url = responseJson.optString("url", "");
    }
}
