/*
 * Abstract source for a face-diagnose message row: the title, time, content, detail and action
 * strings plus an image URL. Subclasses wrap a BusinessMessage through the AbsStore constructor.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import com.talvetor.talriro.common.push.receiver.AbsStore;
import com.talvetor.talriro.dao.BusinessMessage;

public abstract class MsgFaceDiagnoseFormatter$FaceDiagnoseMsgStore extends AbsStore {
	public MsgFaceDiagnoseFormatter$FaceDiagnoseMsgStore(BusinessMessage exMb) {
		super(exMb);
	}

	public abstract String getTitle();

	public abstract String getTime();

	public abstract String getContent();

	public abstract String getImgUrl();

	public abstract String getDetail();

	public abstract String getAction();

}
