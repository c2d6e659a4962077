/*
 * Fetches the details of one consultation order. The constructor takes the order key, getBody
 * sends it as {"orderKey": ...}, and the reply is parsed into a
 * ConsultCommonGetOrderDetailResponse whose orderDetail holds the decoded order.
 */
package com.talvetor.talriro.consult.common;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 * @param : orderKey:订单key
 * as:
 */
public class ConsultCommonGetOrderDetailRequest extends SimplifyJSONRequest {


    public ConsultCommonGetOrderDetailRequest(String key){
        orderKey = key;
    }

    private String orderKey;
    @Override
    protected JSONResponse parseResponse(JSONObject json) {
        return createResponse(json);
    }

    @Override
    protected String getUrl() {
        return "/consult/consultorder/detailbyorderkey.json";
    }

    @Override
    protected String getBody() throws JSONException {
        // A null key is removed by JSONObject.put, which leaves an empty body.
        return new JSONObject()
                .put("orderKey", orderKey)
                .toString();
    }


    /**
     * Overridable hook, and its result is what parseResponse returns to the listener.
     */
    protected ConsultCommonGetOrderDetailResponse createResponse(JSONObject json){
        return new ConsultCommonGetOrderDetailResponse(json);
    }


}
