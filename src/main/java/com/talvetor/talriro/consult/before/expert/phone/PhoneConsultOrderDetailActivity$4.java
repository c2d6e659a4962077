/*
 * Listener of the cancel-by-consult-id request.
 */
package com.talvetor.talriro.consult.before.expert.phone;

import android.app.Activity;

/**
 * Result of cancelling the consult: on success the screen closes with RESULT_OK so the order list
 * reloads; a failure leaves the screen as it is.
 */
class PhoneConsultOrderDetailActivity$4 implements
		CancelPhoneConsultByConsultIdTask.CancelPhoneConsultByConsultIdListener {

	final PhoneConsultOrderDetailActivity activity;

	PhoneConsultOrderDetailActivity$4(PhoneConsultOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancelSuccess(Boolean canceled) {
		// setResult must come before finish for the result to reach the caller.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	/**
	 * Empty: no message is shown, and ex is dropped.
	 */
	@Override
	public void onCancelFailed(Throwable ex) {
	}
}
