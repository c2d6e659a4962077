/*
 * Receives the result of the detail load started by loadDetail. On success it stores the entity on
 * the activity first, then has bindDetail redraw the screen from it.
 */
package com.talvetor.talriro.consult.before.expert.phone;

class PhoneConsultOrderDetailActivity$12 implements
		GetPhoneConsultOrderDetailTask.GetPhoneConsultOrderDetailListener {

	final PhoneConsultOrderDetailActivity activity;

	PhoneConsultOrderDetailActivity$12(
			PhoneConsultOrderDetailActivity activity2) {
		activity = activity2;
	}

	@Override
	public void onGetDetailSuccess(PhoneConsultOrderDetailEntity entity) {
		activity.detailEntity = entity;
		activity.bindDetail(entity);
	}

	@Override
	public void onGetDetailFailed(Throwable e) {

	}
}
