/*
 * Holds only what the JSONResponse base parses from the reply; no extra fields are read.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONObject;

/**
 * Answer to accepting the offline record clause.
 */
public class OpenMedicalRecordResponse extends JSONResponse {

    public OpenMedicalRecordResponse(JSONObject json) {
        super(json);
    }
}
