/*
 * Abstract source of the time, title, content, detail and action strings for the fallback message
 * row. Subclasses wrap a BusinessMessage through the AbsStore constructor.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import com.talvetor.talriro.common.push.receiver.AbsStore;
import com.talvetor.talriro.dao.BusinessMessage;

public abstract class MsgDefaultFormatter$DefaultStore extends AbsStore {
	public MsgDefaultFormatter$DefaultStore(BusinessMessage exMb) {
		super(exMb);
	}

	public abstract String getTitle();

	public abstract String getTime();

	public abstract String getContent();

	public abstract String getDetail();

	public abstract String getAction();
}
