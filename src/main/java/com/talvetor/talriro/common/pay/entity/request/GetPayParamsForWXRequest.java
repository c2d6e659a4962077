/*
 * Posts a prepay id and a coupon id to the WeChat prepay endpoint and passes the parsed
 * GetPayParamsForWxResponse to onWxPayParamsLoaded, an empty hook for subclasses. WxpayTask sends
 * the cashier's order id and coupon code this way and reads the response from execute.
 */
package com.talvetor.talriro.common.pay.entity.request;

import com.talvetor.talriro.common.pay.entity.response.GetPayParamsForWxResponse;
import com.talvetor.talriro.common.server.okhttp.JSONRequest;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPayParamsForWXRequest extends JSONRequest {
    private String prePayId;
    private String couponId;

    public GetPayParamsForWXRequest(String prePayId, String couponId) {
        this.prePayId = prePayId;
        this.couponId = couponId;
    }

    @Override
    protected String getUrl() {
        return "/pay/wxpay/prepay.json";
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
        // The cast matches what createResponse builds, which is what parseResponse returns.
        onWxPayParamsLoaded((GetPayParamsForWxResponse) response);
    }

    @Override
    protected String getBody() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Order id "P3" with a null coupon code gives {"prePayId":"P3"}, because put drops null
        // values.
        jsonObject.put("prePayId", prePayId);
        jsonObject.put("couponId", couponId);
        return jsonObject.toString();
    }

    protected void onWxPayParamsLoaded(GetPayParamsForWxResponse response) {

    }

    protected GetPayParamsForWxResponse createResponse(JSONObject json){
        return new GetPayParamsForWxResponse(json);
    }
}
