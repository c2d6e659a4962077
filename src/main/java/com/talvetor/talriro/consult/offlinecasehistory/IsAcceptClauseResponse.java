/*
 * Adds the clause status flag to what the base JSONResponse parses.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONObject;

/**
 * Whether the user accepted the offline record clause ("status").
 */
public class IsAcceptClauseResponse extends JSONResponse {

    public int status;

    public IsAcceptClauseResponse(JSONObject json) {
        super(json);
        // An absent status reads as 0.
        status = json.optInt("status", 0);
    }
}
