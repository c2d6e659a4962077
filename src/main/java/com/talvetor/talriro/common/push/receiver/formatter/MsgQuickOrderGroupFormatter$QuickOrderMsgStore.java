/*
 * Abstract source for a quick-order group row: the title, time, content and action strings, plus a
 * group name and group skill, which the holder combines into one styled line. Subclasses wrap a
 * BusinessMessage through AbsStore.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import com.talvetor.talriro.common.push.receiver.AbsStore;
import com.talvetor.talriro.dao.BusinessMessage;

public abstract class MsgQuickOrderGroupFormatter$QuickOrderMsgStore extends AbsStore {
	public MsgQuickOrderGroupFormatter$QuickOrderMsgStore(BusinessMessage exMb) {
		super(exMb);
	}

	public abstract String getTitle();

	public abstract String getTime();

	public abstract String getContent();

	public abstract String getAction();

	public abstract String groupName();

	public abstract String groupSkill();
}
