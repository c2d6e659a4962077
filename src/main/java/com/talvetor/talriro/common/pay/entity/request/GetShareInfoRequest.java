/*
 * Posts an order type, an order number and an optional pack id to the coupon share endpoint, then
 * reports the parsed GetShareInfoResponse or the failure to the request's listener.
 */
package com.talvetor.talriro.common.pay.entity.request;

import com.talvetor.talriro.common.pay.entity.response.GetShareInfoResponse;
import com.talvetor.talriro.common.server.okhttp.JSONRequest;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetShareInfoRequest extends JSONRequest {
    private int orderType;
    private String orderNo;
    /**
     * Set only by the three-argument constructor; the two-argument form leaves it null.
     */
    private String packId;

    public GetShareInfoRequest(int orderType, String orderNo) {
        this.orderType = orderType;
        this.orderNo = orderNo;
    }

    public GetShareInfoRequest(int orderType, String orderNo, String packId) {
        this(orderType, orderNo);
        this.packId = packId;
    }

    @Override
    protected String getUrl() {
        return "/pay/coupon/share.json";
    }

    /**
     * The object getListener returns must implement GetShareInfoRequest$Listener, or this cast
     * throws ClassCastException; the same holds in onShareInfoLoaded.
     */
    @Override
    protected void onError(Exception e) {
        ((GetShareInfoRequest$Listener) getListener()).onShareInfoFailed(e);
    }

    @Override
    protected JSONResponse parseResponse(JSONObject json) {
        return createResponse(json);
    }

    @Override
    protected void onSuccess(JSONResponse response) {
        onShareInfoLoaded((GetShareInfoResponse) response);
    }

    @Override
    protected String getBody() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderType", orderType);
        jsonObject.put("orderNo", orderNo);
        // Without a pack id, put drops the null, so type 3 with order "N1" gives
        // {"orderType":3,"orderNo":"N1"}.
        jsonObject.put("packId", packId);
        return jsonObject.toString();
    }

    protected void onShareInfoLoaded(GetShareInfoResponse response) {
        ((GetShareInfoRequest$Listener) getListener()).onShareInfoLoaded(response);
    }

    protected GetShareInfoResponse createResponse(JSONObject json) {
        return new GetShareInfoResponse(json);
    }
}
