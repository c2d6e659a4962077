/*
 * Posts an order type and a list of order numbers to the coupon receive-check endpoint, then
 * passes the parsed OrderCanShareResponse to onCanShareChecked, an empty hook for subclasses.
 */
package com.talvetor.talriro.common.pay.entity.request;

import com.talvetor.talriro.common.pay.entity.response.OrderCanShareResponse;
import com.talvetor.talriro.common.server.okhttp.JSONRequest;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderCanShareRequest extends JSONRequest {
    private int orderType;
    private List<String> orderNos;

    public OrderCanShareRequest(int orderType, List<String> orderNos) {
        this.orderType = orderType;
        this.orderNos = orderNos;
    }

    @Override
    protected String getUrl() {
        return "/pay/coupon/checkreceive.json";
    }

    /**
     * Empty, so a failed check reports nothing unless a subclass overrides it.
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
        onCanShareChecked((OrderCanShareResponse) response);
    }

    @Override
    protected String getBody() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        // Order numbers are copied in list order, duplicates included; an empty list sends [] and
        // a null list throws NullPointerException.
        for (String orderNO : orderNos) {
            jsonArray.put(orderNO);
        }

        JSONObject jsonObject = new JSONObject();
        // Type 2 with orders "A" and "B" gives {"orderType":2,"orderNos":["A","B"]}.
        jsonObject.put("orderType", orderType);
        jsonObject.put("orderNos", jsonArray);
        return jsonObject.toString();
    }

    protected void onCanShareChecked(OrderCanShareResponse response) {
    }

    protected OrderCanShareResponse createResponse(JSONObject json) {
        return new OrderCanShareResponse(json);
    }
}
