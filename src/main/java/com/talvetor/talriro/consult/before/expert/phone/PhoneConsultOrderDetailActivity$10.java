/*
 * Both callbacks are empty, so the access result, success or failure, never changes the screen.
 */
package com.talvetor.talriro.consult.before.expert.phone;

/**
 * Result of the access request sent when the entry countdown starts; the countdown runs on either
 * way.
 */
class PhoneConsultOrderDetailActivity$10 implements AccessPhoneConsultTask.AccessPhoneConsultListener {

	final PhoneConsultOrderDetailActivity activity;

	PhoneConsultOrderDetailActivity$10(PhoneConsultOrderDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * accessed is ignored, even when it is false.
	 */
	@Override
	public void onAccessSuccess(Boolean accessed) {
	}

	@Override
	public void onAccessFailed(Throwable ex) {
	}
}
