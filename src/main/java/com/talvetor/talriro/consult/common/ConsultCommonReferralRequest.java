/*
 * Refers a consultation order onward. setOrderKey supplies the order, getBody sends it to the
 * referral path, and the reply must carry a top-level orderKey, which
 * ConsultCommonReferralResponse reads.
 */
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
     * Set through setOrderKey; if left null the body becomes "{}".
     */
    private String orderKey;

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    @Override
    protected JSONResponse parseResponse(JSONObject json) {
        return createResponse(json);
    }
    @Override
    protected String getUrl() {
        return "/consult/referraldept/referbyorderkey.json";
    }
    @Override
    protected String getBody() throws JSONException{
        // A null key is dropped by JSONObject.put, which leaves the body as "{}".
        return new JSONObject().put("orderKey", orderKey)
                .toString();
    }


    /**
     * Overridable hook, and its result is what the listener receives through
     * SimplifyJSONRequest.onSuccess.
     */
    protected ConsultCommonReferralResponse createResponse(JSONObject json){
        return new ConsultCommonReferralResponse(json);
    }
}
