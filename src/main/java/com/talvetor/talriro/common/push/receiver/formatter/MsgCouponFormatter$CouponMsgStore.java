/*
 * Abstract source of the title, time, content and URL strings for a coupon message row. Subclasses
 * wrap a BusinessMessage through the AbsStore constructor.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import com.talvetor.talriro.common.push.receiver.AbsStore;
import com.talvetor.talriro.dao.BusinessMessage;

public abstract class MsgCouponFormatter$CouponMsgStore extends AbsStore {
	public MsgCouponFormatter$CouponMsgStore(BusinessMessage exMb) {
		super(exMb);
	}

	public abstract String getTitle();

	public abstract String getTime();

	public abstract String getContent();

	public abstract String getUrl();

}
