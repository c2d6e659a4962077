package com.talvetor.talriro.consult.common;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 	转诊
 * @param : orderKey:订单key
 * as: orderKey
 */
public class ConsultCommonReferralRequest extends SimplifyJSONRequest{
    /**
     * No setter or constructor sets orderKey here; if left null the body becomes "{}".
     */
    private String orderKey;

    @Override
    protected JSONResponse parseResponse(JSONObject json) {
        return createResponse(json);
    }
    @Override
    protected String getUrl() {
        // This refers the order to a department and returns the orderKey.
        return "/consult/referraldept/referbyorderkey.json";
    }
    @Override
    protected String getBody() throws JSONException{
        return new JSONObject().put("orderKey", orderKey)
                .toString();
    }


    /**
     * Subclasses may override this to return a different response type.
     */
    protected ConsultCommonReferralResponse createResponse(JSONObject json){
        return new ConsultCommonReferralResponse(json);
    }
}
