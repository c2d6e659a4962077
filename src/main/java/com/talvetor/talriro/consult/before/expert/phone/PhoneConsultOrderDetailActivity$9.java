/*
 * Listener of the delete-order request.
 */
package com.talvetor.talriro.consult.before.expert.phone;

import android.app.Activity;

/**
 * Result of deleting the order: on success the screen closes with RESULT_OK so the order list
 * reloads; a failure leaves the screen as it is.
 */
class PhoneConsultOrderDetailActivity$9 implements DeletePhoneOrderTask.DeletePhoneOrderListener {

	final PhoneConsultOrderDetailActivity activity;

	PhoneConsultOrderDetailActivity$9(PhoneConsultOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDeleteSuccess() {
		// RESULT_OK is set before finish so it reaches the screen that started this one.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	/**
	 * A failure leaves no trace: there is no message and no retry, and ex is dropped.
	 */
	@Override
	public void onDeleteFailed(Throwable ex) {
	}
}
