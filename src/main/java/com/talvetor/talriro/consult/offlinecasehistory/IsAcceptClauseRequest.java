/*
 * Queries whether the offline-record clause has been accepted, posting an empty JSON object
 * because the request carries no parameters. The reply becomes an IsAcceptClauseResponse. Success
 * and error reach the listener through onAcceptClauseSuccess and onAcceptClauseError, names
 * distinct from the onSuccess and onError used by the other listeners here.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import com.talvetor.talriro.common.server.okhttp.JSONRequest;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONObject;

public class IsAcceptClauseRequest extends JSONRequest {


    @Override
    protected String getUrl() {
        return "/patientmedical/ehroffline/isacceptclause.json";
    }

    @Override
    protected String getBody() {
        // An empty object serializes to {}, so the body is never empty text.
        JSONObject params = new JSONObject();
        return params.toString();
    }

    @Override
    protected JSONResponse parseResponse(JSONObject json) {
        return createResponse(json);
    }

    protected IsAcceptClauseResponse createResponse(JSONObject json) {
        return new IsAcceptClauseResponse(json);
    }

    protected void dispatchResponse(IsAcceptClauseResponse response) {
        ((IsAcceptClauseRequest$Listener) getListener()).onAcceptClauseSuccess(response);
    }

    @Override
    protected void onSuccess(JSONResponse response) {
        dispatchResponse((IsAcceptClauseResponse) response);
    }

    @Override
    protected void onError(Exception e) {
        ((IsAcceptClauseRequest$Listener) getListener()).onAcceptClauseError(e);
    }
}
