/*
 * On top of the base JSONResponse fields, turns the reply's records array into hospital groups
 * through OfflineMedicalEntity.parseList.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The records a patient authorised a doctor to see in one consultation.
 */
public class AuthRecordResponse extends JSONResponse {
    public ArrayList<OfflineMedicalEntity> records;

    public AuthRecordResponse(JSONObject json) {
        super(json);
        // A missing records array yields an empty list, never null.
        records = OfflineMedicalEntity.parseList(json.optJSONArray("records"));
    }
}
