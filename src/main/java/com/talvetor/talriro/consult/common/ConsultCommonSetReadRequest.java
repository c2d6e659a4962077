/*
 * Marks the conversation of one order as read. setOrderKey supplies the key, getBody sends it to
 * the set-read path, and the reply goes to the listener as a plain JSONResponse.
 */
package com.talvetor.talriro.consult.common;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将会话设置为已读
 * @param : orderKey:订单key
 * as:空
 */
public class ConsultCommonSetReadRequest extends SimplifyJSONRequest<JSONResponse> {
    /**
     * Set through setOrderKey; if left null the body becomes "{}".
     */
    private String orderKey ;

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    @Override
    protected String getUrl() {
        return "/consult/consultorder/setreadbyorderkey.json";
    }

    @Override
    protected String getBody() throws JSONException {
        return new JSONObject()
                .put("orderKey", orderKey)
                .toString();
    }

    @Override
    protected JSONResponse parseResponse(JSONObject json) {
        // No request-specific fields are parsed, so the listener gets only what the base
        // JSONResponse extracts.
        JSONResponse response = new JSONResponse(json);

        return response;
    }
}
