/*
 * Keeps the sign string from the response's nested payData object, read with optString so that an
 * absent sign gives an empty string; getSign returns it.
 */
package com.talvetor.talriro.common.pay.entity.response;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONObject;

public class GetPayParamsForAliResponse extends JSONResponse {
    private String sign;

    public GetPayParamsForAliResponse(JSONObject jsonObj) {
        super(jsonObj);
        JSONObject itemObj = jsonObj.optJSONObject("payData");
        this.sign = itemObj.optString("sign");
    }

    public String getSign() {
        return this.sign;
    }
}
