/*
 * Forwards the complaint dialog's call button to the activity's callCustomerService; the dialog
 * and the button index are ignored.
 */
package com.talvetor.talriro.consult.before.expert.phone;

import android.content.DialogInterface;

/**
 * Call button of the complaint dialog: dials customer service.
 */
class PhoneConsultOrderDetailActivity$5 implements DialogInterface.OnClickListener {

	/**
	 * Held so the click reaches the activity that opened the dialog.
	 */
	final PhoneConsultOrderDetailActivity activity;

	PhoneConsultOrderDetailActivity$5(PhoneConsultOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.callCustomerService();
	}
}
