/*
 * Posts a prepay id to the best-coupon endpoint and passes the parsed GetCouponInfoResponse to
 * onCouponLoaded, an empty hook for subclasses.
 */
package com.talvetor.talriro.common.pay.entity.request;

import com.talvetor.talriro.common.pay.entity.response.GetCouponInfoResponse;
import com.talvetor.talriro.common.server.okhttp.JSONRequest;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCouponInfoRequest extends JSONRequest {

    /**
     * Set only through setPrePayId, which has to run before the body is built.
     */
    private String prePayId;

    public void setPrePayId(String prePayId) {
        this.prePayId = prePayId;
    }

    @Override
    protected String getUrl() {
        return "/pay/coupon/getbestcoupon.json";
    }

    /**
     * Empty, so failures go nowhere unless a subclass overrides it.
     */
    @Override
    protected void onError(Exception e) {
    }

    @Override
    protected JSONResponse parseResponse(JSONObject json) {
        return createResponse(json);
    }

    @Override
    protected void onSuccess(JSONResponse response) {
        onCouponLoaded((GetCouponInfoResponse) response);
    }

    @Override
    protected String getBody() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // A prePayId of "P1" gives {"prePayId":"P1"}; if it was never set, put drops the null and
        // the body is {}.
        jsonObject.put("prePayId", prePayId);

        return jsonObject.toString();
    }

    protected void onCouponLoaded(GetCouponInfoResponse response) {

    }

    protected GetCouponInfoResponse createResponse(JSONObject json) {
        return new GetCouponInfoResponse(json);
    }
}
