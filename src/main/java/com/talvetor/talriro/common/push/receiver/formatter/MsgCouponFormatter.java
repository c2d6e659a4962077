/*
 * Formatter for coupon rows. createViewHolder is public here and returns a new
 * PreciseOrderUITypeHolder typed to T, passing this formatter in.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import com.talvetor.talriro.common.push.receiver.AbsFormatter;
import com.talvetor.talriro.common.push.receiver.IViewHolder;

public class MsgCouponFormatter<T extends MsgCouponFormatter$CouponMsgStore> extends AbsFormatter<T>{

    @Override
    public IViewHolder<T> createViewHolder() {
        return new MsgCouponFormatter$PreciseOrderUITypeHolder<T>(this);
    }
}
