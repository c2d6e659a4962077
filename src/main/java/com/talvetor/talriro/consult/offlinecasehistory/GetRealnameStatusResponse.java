/*
 * After the base JSONResponse parsing, copies the contact's identity fields and verification state
 * from the reply onto public fields.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONObject;

/**
 * A patient's real-name state and identity (authStatus 1: verified).
 */
public class GetRealnameStatusResponse extends JSONResponse {
    public long contactId;
    public String name;
    public String cardNo;
    public String cardType;
    public int authStatus;

    public GetRealnameStatusResponse(JSONObject json) {
        super(json);
        // The contact id comes from the reply's "id" key.
        contactId = json.optLong("id");
        name = json.optString("name");
        cardNo = json.optString("cardNo");
        cardType = json.optString("cardType");
        // A missing authStatus reads as 0, which is not the verified value 1.
        authStatus = json.optInt("authStatus");
    }
}
