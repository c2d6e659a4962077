/*
 * Serializable base for the cashiers, holding the order id and an optional coupon set by the
 * caller; subclasses only supply the service type, and getCouponCode returns null when no coupon
 * was set.
 */
package com.talvetor.talriro.common.pay.cashier;

import com.talvetor.talriro.common.pay.ICashier;
import com.talvetor.talriro.common.pay.entity.Coupon;

import java.io.Serializable;

public abstract class Cashier implements ICashier, Serializable {
    private String orderId;
    private Coupon coupon;

    @Override
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public String getCouponCode() {
        return coupon == null ? null : coupon.getCouponId();
    }

}
