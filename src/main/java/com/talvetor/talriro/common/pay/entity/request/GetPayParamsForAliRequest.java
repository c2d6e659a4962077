/*
 * Posts a prepay id and a coupon id to the Alipay prepay endpoint and hands the parsed
 * GetPayParamsForAliResponse to onAliPayParamsLoaded, an empty hook for subclasses; failures reach
 * only onError, which is empty as well.
 */
package com.talvetor.talriro.common.pay.entity.request;

import com.talvetor.talriro.common.pay.entity.response.GetPayParamsForAliResponse;
import com.talvetor.talriro.common.server.okhttp.JSONRequest;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPayParamsForAliRequest extends JSONRequest {
    private String prePayId;
    private String couponId;

    public GetPayParamsForAliRequest(String prePayId, String couponId) {
        this.prePayId = prePayId;
        this.couponId = couponId;
    }

    @Override
    protected String getUrl() {
        return "/pay/alipay/prepay.json";
    }

    @Override
    protected void onError(Exception e) {

    }

    @Override
    protected JSONResponse parseResponse(JSONObject json) {
        return createResponse(json);
    }

    @Override
    protected void onSuccess(JSONResponse response) {
        // The cast is valid for any response that parseResponse built, since it always builds
        // through createResponse.
        onAliPayParamsLoaded((GetPayParamsForAliResponse) response);
    }

    @Override
    protected String getBody() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // With prepay id "P1" and a null coupon id the body is {"prePayId":"P1"}, because put
        // drops null values.
        jsonObject.put("prePayId", prePayId);
        jsonObject.put("couponId", couponId);
        return jsonObject.toString();
    }

    protected void onAliPayParamsLoaded(GetPayParamsForAliResponse response) {

    }

    protected GetPayParamsForAliResponse createResponse(JSONObject json) {
        return new GetPayParamsForAliResponse(json);
    }
}
