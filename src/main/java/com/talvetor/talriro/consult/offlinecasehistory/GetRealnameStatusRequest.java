/*
 * Looks up one patient by id at the patient lookup endpoint. The reply is wrapped in a
 * GetRealnameStatusResponse and passed, on success or failure, to the listener cast to
 * GetRealnameStatusRequest$Listener.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import com.talvetor.talriro.common.server.okhttp.JSONRequest;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRealnameStatusRequest extends JSONRequest {
    private long patientId;

    public GetRealnameStatusRequest(long patientId) {
        this.patientId = patientId;
    }

    @Override
    protected String getUrl() {
        return "/patient/getpatientbyid.json";
    }

    @Override
    protected String getBody() throws JSONException {
        JSONObject params = new JSONObject();
        // The id is sent under the key id, unlike the patientId key that
        // GetOfflineMedicalListRequest uses.
        params.put("id", patientId);
        return params.toString();
    }

    @Override
    protected JSONResponse parseResponse(JSONObject json) {
        return createResponse(json);
    }

    protected GetRealnameStatusResponse createResponse(JSONObject json) {
        return new GetRealnameStatusResponse(json);
    }

    protected void dispatchResponse(GetRealnameStatusResponse response) {
        ((GetRealnameStatusRequest$Listener) getListener()).onSuccess(response);
    }

    @Override
    protected void onSuccess(JSONResponse response) {
        dispatchResponse((GetRealnameStatusResponse) response);
    }

    /**
     * Errors go to the listener's onFailure, not to an onError method.
     */
    @Override
    protected void onError(Exception e) {
        ((GetRealnameStatusRequest$Listener) getListener()).onFailure(e);
    }
}
