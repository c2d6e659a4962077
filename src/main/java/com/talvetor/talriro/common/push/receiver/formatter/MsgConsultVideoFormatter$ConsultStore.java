/*
 * Abstract data source for one consult-video message row. Subclasses wrap a BusinessMessage
 * through the AbsStore constructor and supply every string the consult holder binds, including the
 * head-image URL it loads as a thumbnail.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import com.talvetor.talriro.common.push.receiver.AbsStore;
import com.talvetor.talriro.dao.BusinessMessage;

public abstract class MsgConsultVideoFormatter$ConsultStore extends AbsStore {
	public MsgConsultVideoFormatter$ConsultStore(BusinessMessage exMb) {
		super(exMb);
	}

	public abstract String getTitle();

	public abstract String getTime();

	public abstract String getContent();

	public abstract String getAction();

	public abstract String getDepartment();

	public abstract String getDoctorName();

	public abstract String getDate();

	public abstract String getHeadImgUrl();
}
