/*
 * Posts a prepay id and a coupon id to the QQ pay prepay endpoint and passes the parsed
 * GetPayParamsForQQResponse to onQQPayParamsLoaded, an empty hook for subclasses; onError is also
 * empty, so failures are dropped unless overridden.
 */
package com.talvetor.talriro.common.pay.entity.request;

import com.talvetor.talriro.common.pay.entity.response.GetPayParamsForQQResponse;
import com.talvetor.talriro.common.server.okhttp.JSONRequest;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPayParamsForQQRequest extends JSONRequest {
    private String prePayId;
    private String couponId;

    public GetPayParamsForQQRequest(String prePayId, String couponId) {
        this.prePayId = prePayId;
        this.couponId = couponId;
    }

    @Override
    protected String getUrl() {
        return "/pay/qqpay/prepay.json";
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
        // The cast holds for the response parseResponse produced, since parseResponse always
        // builds it through createResponse.
        onQQPayParamsLoaded((GetPayParamsForQQResponse) response);
    }

    @Override
    protected String getBody() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Prepay id "P2" with coupon "C1" gives {"prePayId":"P2","couponId":"C1"}; a null coupon
        // id leaves the key out.
        jsonObject.put("prePayId", prePayId);
        jsonObject.put("couponId", couponId);
        return jsonObject.toString();
    }

    protected void onQQPayParamsLoaded(GetPayParamsForQQResponse response) {

    }

    protected GetPayParamsForQQResponse createResponse(JSONObject json) {
        return new GetPayParamsForQQResponse(json);
    }
}
