package com.talvetor.talriro.common.pay.cashier;

import com.talvetor.talriro.common.pay.ICashier;
import com.talvetor.talriro.common.pay.entity.Coupon;

public abstract class Cashier implements ICashier {
    private String orderId;
    private Coupon coupon;

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public String getCouponCode() {
        return coupon == null ? null : coupon.getCouponId();
    }

}
