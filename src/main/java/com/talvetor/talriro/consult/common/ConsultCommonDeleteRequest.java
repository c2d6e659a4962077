/*
 * Deletes one consultation order. The constructor captures the order key, getBody wraps it as
 * {"orderKey": ...} and sends it to the fixed delete path, and the reply is handed to the listener
 * as a plain JSONResponse through SimplifyJSONRequest.
 */
package com.talvetor.talriro.consult.common;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除回话
 * @param : orderKey:订单key
 * as:空
 */
public class ConsultCommonDeleteRequest extends SimplifyJSONRequest<JSONResponse> {

    public ConsultCommonDeleteRequest(String key){
        orderKey = key;
    }

    private String orderKey;
    @Override
    protected String getUrl() {
        return "/consult/consultorder/deletebyorderkey.json";
    }
    @Override
    protected String getBody() throws JSONException {
        // A null key is dropped by JSONObject.put, so the body then becomes "{}".
        return new JSONObject().put("orderKey", orderKey)
                .toString();
    }
    @Override
    protected JSONResponse parseResponse(JSONObject json){
        JSONResponse response = new JSONResponse(json);

        return response;
    }

}
