/*
 * Sends a chosen set of offline medical record item ids, together with a doctor user id and a
 * consult id, to the offline-record authority endpoint as a JSON body. getUrl and getBody describe
 * the call, and parseResponse wraps the reply in an AuthOfflineMedicalResponse. onSuccess and
 * onError cast the listener to AuthOfflineMedicalRequest$Listener and forward the result, so the
 * listener given to the request must implement that interface or the cast fails.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import com.talvetor.talriro.common.server.okhttp.JSONRequest;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthOfflineMedicalRequest extends JSONRequest {
    private ArrayList<Long> ehrItemIds;
    private long doctorUserId;
    private long consultId;

    public AuthOfflineMedicalRequest(ArrayList<Long> ehrItemIds,long doctorUserId,long consultId) {
        this.ehrItemIds = ehrItemIds;
        this.doctorUserId =doctorUserId;
        this.consultId =consultId;
    }

    @Override
    protected String getUrl() {
        return "/patientmedical/ehroffline/authority.json";
    }

    @Override
    protected String getBody() throws JSONException {
        JSONObject params = new JSONObject();
        JSONArray array = new JSONArray();
        // Each boxed id is unboxed into the array in list order, so a null entry throws here; an
        // empty list sends an empty array.
        for (Long i : ehrItemIds) {
            array.put(i.longValue());
        }
        params.put("ehrItemIds", array);
        params.put("doctorUserId", doctorUserId);
        params.put("consultId", consultId);
        return params.toString();
    }

    @Override
    protected JSONResponse parseResponse(JSONObject json) {
        return createResponse(json);
    }

    /**
     * Overriding this changes the response object without touching parseResponse; dispatchResponse
     * still receives it as an AuthOfflineMedicalResponse.
     */
    protected AuthOfflineMedicalResponse createResponse(JSONObject json) {
        return new AuthOfflineMedicalResponse(json);
    }

    protected void dispatchResponse(AuthOfflineMedicalResponse response) {
        ((AuthOfflineMedicalRequest$Listener) getListener()).onSuccess(response);
    }

    @Override
    protected void onSuccess(JSONResponse response) {
        dispatchResponse((AuthOfflineMedicalResponse) response);
    }

    @Override
    protected void onError(Exception e) {
        ((AuthOfflineMedicalRequest$Listener) getListener()).onError(e);
    }
}
