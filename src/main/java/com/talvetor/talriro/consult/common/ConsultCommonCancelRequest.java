package com.talvetor.talriro.consult.common;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关闭电话和动态的回话
 * @param : orderKey:订单key
 * as:空
 */
public class ConsultCommonCancelRequest extends SimplifyJSONRequest<JSONResponse> {

    /**
     * Set through setOrderKey; if left null, JSONObject.put removes the key, so the body is then
     * "{}".
     */
    private String orderKey;

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    @Override
    protected String getUrl() {
        return "/consult/consultorder/cancelbyorderkey.json";
    }
    @Override
    protected String getBody() throws JSONException {
        return new JSONObject()
                .put("orderKey", orderKey)
                .toString();
    }
    @Override
    protected JSONResponse parseResponse(JSONObject json){
        // Wraps the reply as a plain JSONResponse; no fields are read, so success carries only
        // what the base class parses.
        JSONResponse response = new JSONResponse(json);

        return response;
    }
}
