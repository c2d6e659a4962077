/*
 * Posts an order type and order number to the pay-way list endpoint and hands the parsed
 * GetPayChannelResponse to onPayChannelsLoaded, an empty hook for subclasses.
 */
package com.talvetor.talriro.common.pay.entity.request;

import com.talvetor.talriro.common.pay.entity.response.GetPayChannelResponse;
import com.talvetor.talriro.common.server.okhttp.JSONRequest;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPayChannelRequest extends JSONRequest {

    private int type;
    private String orderNo;

    public GetPayChannelRequest(int type, String orderNo) {
        this.type = type;
        this.orderNo = orderNo;
    }

    @Override
    protected String getUrl() {
        return "/pay/listpayway.json";
    }

    /**
     * Empty, so failures are dropped unless a subclass overrides it.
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
        // The cast holds because parseResponse builds the response through createResponse.
        onPayChannelsLoaded((GetPayChannelResponse) response);
    }

    @Override
    protected String getBody() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Type 1 with order "N1" gives {"type":1,"orderNo":"N1"}; a null orderNo leaves only the
        // type.
        jsonObject.put("type", type);
        jsonObject.put("orderNo", orderNo);
        return jsonObject.toString();
    }

    protected void onPayChannelsLoaded(GetPayChannelResponse response) {

    }

    protected GetPayChannelResponse createResponse(JSONObject json) {
        return new GetPayChannelResponse(json);
    }
}
