/*
 * Requests the doctors an order can be referred to. setOrderKey supplies the order before
 * starting, getBody sends the key, and the reply is decoded into a
 * ConsultCommonGetReferralDoctorListResponse holding one entity per listed doctor.
 */
package com.talvetor.talriro.consult.common;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 	获取可转诊的医生
 * @param : orderKey:订单key
 * as:
 */
public class ConsultCommonGetReferralDoctorListRequest extends SimplifyJSONRequest {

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
        return "/consult/referraldoctor/listbyorderkey.json";
    }
    @Override
    protected String getBody() throws JSONException{
        // If the key is null, JSONObject.put drops it and the body is "{}". Only the path differs
        // from the other single-key requests in this package.
        return new JSONObject().put("orderKey", orderKey)
                .toString();
    }
    /**
     * Overridable hook that decides which concrete response type the listener receives.
     */
    protected ConsultCommonGetReferralDoctorListResponse createResponse(JSONObject json){
        return new ConsultCommonGetReferralDoctorListResponse(json);
    }
}
