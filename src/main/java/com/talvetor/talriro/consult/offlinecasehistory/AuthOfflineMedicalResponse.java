/*
 * Carries only what the JSONResponse base parses; this answer reads no fields of its own.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONObject;

/**
 * Answer to sending the picked records to a doctor.
 */
public class AuthOfflineMedicalResponse extends JSONResponse {

    public AuthOfflineMedicalResponse(JSONObject json) {
        super(json);
    }
}
