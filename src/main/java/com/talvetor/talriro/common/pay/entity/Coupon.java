/*
 * Coupon details read from one JSON object; of these fields only the coupon id has a getter.
 */
package com.talvetor.talriro.common.pay.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class Coupon implements Serializable {
    private String couponId;
    private int totalAmount;
    private int reduceAmount;
    private int amount;
    private int allowChange;
    private String couponListUrl;

    /**
     * Missing keys give an empty string or 0 rather than throwing.
     */
    public Coupon(JSONObject json) {
        couponId = json.optString("couponId");
        totalAmount = json.optInt("totalAmount");
        reduceAmount = json.optInt("reduceAmount");
        amount = json.optInt("amount");
        allowChange = json.optInt("allowChange");
        couponListUrl = json.optString("couponListUrl");
    }

    public String getCouponId() {
        return couponId;
    }
}
