/*
 * Decodes an order detail reply by passing its required "item" object to
 * ConsultCommonOrderDetail.fillFromJSON.
 */
package com.talvetor.talriro.consult.common;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONObject;

/**
 * 订单详情
 * @param : orderKey:订单key
 * as:
 */
public class ConsultCommonGetOrderDetailResponse extends JSONResponse {
    /**
     * Created up front so that fillFromJSON fills this instance in place.
     */
    public ConsultCommonOrderDetail orderDetail = new ConsultCommonOrderDetail();

    public ConsultCommonGetOrderDetailResponse(JSONObject json) {
        super(json);
        try{
            // getJSONObject throws when item is missing or not an object. The exception leaves the
            // constructor unwrapped through sneakyThrow, so no partly filled response is returned.
            JSONObject itemObject = json.getJSONObject("item");
            orderDetail.fillFromJSON(itemObject);
        }catch (Throwable t){
            throw sneakyThrow(t);
        }
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
