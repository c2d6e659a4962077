/*
 * Wraps a coupon response: the common response parsing runs first, then the nested coupon object
 * is handed to Coupon to build it.
 */
package com.talvetor.talriro.common.pay.entity.response;

import com.talvetor.talriro.common.pay.entity.Coupon;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONObject;

/**
 * 获取优惠券信息响应实体
 */
public class GetCouponInfoResponse extends JSONResponse{

    Coupon coupon;
    public GetCouponInfoResponse(JSONObject jsonObject){
        super(jsonObject);
        coupon = new Coupon(jsonObject.optJSONObject("coupon"));
    }
}
