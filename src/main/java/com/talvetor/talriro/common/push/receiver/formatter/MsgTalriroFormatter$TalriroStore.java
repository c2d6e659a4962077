/*
 * Abstract source of all the text for a Talriro message row, covering time, title, content,
 * action, hospital, department, doctor and date, plus the image choice. getResId returns a
 * drawable resource to show directly, or 0 to make the holder show the default icon and load
 * getImgUrl instead.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import com.talvetor.talriro.common.push.receiver.AbsStore;
import com.talvetor.talriro.dao.BusinessMessage;

public abstract class MsgTalriroFormatter$TalriroStore extends AbsStore {
	public MsgTalriroFormatter$TalriroStore(BusinessMessage exMb) {
		super(exMb);
	}

	public abstract String getTitle();

	public abstract String getTime();

	public abstract String getContent();

	public abstract String getAction();

	public abstract String getHospital();

	public abstract String getDepartment();

	public abstract String getDoctorName();

	public abstract String getDate();

	public abstract String getImgUrl();

	public abstract int getResId();
}
