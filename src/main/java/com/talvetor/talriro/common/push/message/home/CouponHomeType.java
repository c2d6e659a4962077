/*
 * Home item with a fixed icon name, fixed label text and the type "Coupon", which is the same
 * string as its HomeTypes label.
 */
package com.talvetor.talriro.common.push.message.home;

import com.talvetor.talriro.common.push.message.BaseMessage;

public class CouponHomeType extends AbsHomeType {

	public CouponHomeType(BaseMessage message) {
		super(message);
	}

	@Override
	public String getIcon() {
		return "icon_coupon_message";
	}

	@Override
	public String getLabel() {
		return "优惠券提醒";
	}

	@Override
	public String getType() {
		return "Coupon";
	}
}
