/*
 * Posts an empty JSON body to the clause-acceptance endpoint, wraps the reply in
 * OpenMedicalRecordResponse and hands success or error to the Listener.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import com.talvetor.talriro.common.server.okhttp.JSONRequest;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONObject;

public class OpenMedicalRecordRequest extends JSONRequest {
    @Override
    protected void onSuccess(JSONResponse resp) {
        onSuccess((OpenMedicalRecordResponse) resp);
    }

    @Override
    protected JSONResponse parseResponse(JSONObject json) {
        return parseRecordResponse(json);
    }

    @Override
    protected String getUrl() {
        return "/patientmedical/ehroffline/acceptclause.json";
    }

    @Override
    protected String getBody() {
        // The request carries no fields; an empty object is sent.
        JSONObject jsonObject = new JSONObject();

        return jsonObject.toString();
    }

    protected OpenMedicalRecordResponse parseRecordResponse(JSONObject json) {
        return new OpenMedicalRecordResponse(json);
    }


    protected void onSuccess(OpenMedicalRecordResponse resp) {
        // The cast requires that start was given a Listener of this type; the activity passes
        // itself.
        Listener l = (Listener)getListener();
        l.onSuccess(resp);
    }

    @Override
    protected void onError(Exception error) {
    	Listener l = (Listener) getListener();
    	l.onError(error);
    }

    public static interface Listener extends BaseListener {
        public void onSuccess(OpenMedicalRecordResponse resp);
        public void onError(Exception error);
    }
}
