/*
 * Asks the authorized-list endpoint for the records shared under one authorization id within a
 * consult, posting both ids as a JSON object. createResponse wraps the reply in an
 * AuthRecordResponse. On success or error, the result goes to the listener cast to
 * AuthRecordRequest$Listener, so the caller passed to start must implement that interface.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import com.talvetor.talriro.common.server.okhttp.JSONRequest;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthRecordRequest extends JSONRequest {
    private long authId;
    private long consultId;

    public AuthRecordRequest(long authId,long consultId) {
        this.authId = authId;
        this.consultId =consultId;
    }

    @Override
    protected String getUrl() {
        return "/patientmedical/ehroffline/authorizedlist.json";
    }

    @Override
    protected String getBody() throws JSONException {
        JSONObject params = new JSONObject();
        params.put("authId", authId);
        params.put("consultId", consultId);
        return params.toString();
    }

    @Override
    protected JSONResponse parseResponse(JSONObject json) {
        return createResponse(json);
    }

    /**
     * Overriding this changes the response object without touching parseResponse; dispatchResponse
     * still receives it as an AuthRecordResponse.
     */
    protected AuthRecordResponse createResponse(JSONObject json) {
        return new AuthRecordResponse(json);
    }

    protected void dispatchResponse(AuthRecordResponse response) {
        ((AuthRecordRequest$Listener) getListener()).onSuccess(response);
    }

    @Override
    protected void onSuccess(JSONResponse response) {
        dispatchResponse((AuthRecordResponse) response);
    }

    @Override
    protected void onError(Exception e) {
        ((AuthRecordRequest$Listener) getListener()).onError(e);
    }
}
