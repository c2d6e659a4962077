/*
 * Request for the contact count limit: it sends an empty JSON object to a fixed path and parses
 * the reply into GetLimitInfoResponse.
 */
package com.talvetor.talriro.contact.entity.request;

import com.talvetor.talriro.common.server.okhttp.JSONRequest;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;
import com.talvetor.talriro.contact.entity.response.GetLimitInfoResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取就诊人个数上限
 */
public class GetLimitInfoRequest extends JSONRequest {

    @Override
    protected String getUrl() {
        return "/user/contact/getlimitinfo.json";
    }

    @Override
    protected String getBody() throws JSONException {
        // The body is always the empty object, so no parameters are sent.
        return new JSONObject().toString();
    }

    @Override
    protected JSONResponse parseResponse(JSONObject obj) {
        // The declared type is JSONResponse, so callers cast the result to GetLimitInfoResponse to
        // read the limit.
        return new GetLimitInfoResponse(obj);
    }

    @Override
    protected void onSuccess(JSONResponse resp) {
    }

    @Override
    protected void onError(Exception e) {
    }
}
