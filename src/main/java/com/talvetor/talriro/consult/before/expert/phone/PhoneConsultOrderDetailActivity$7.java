/*
 * Calls deleteOrder on the activity only once the user confirms in the delete dialog; the dialog
 * and the button index are ignored.
 */
package com.talvetor.talriro.consult.before.expert.phone;

import android.content.DialogInterface;

/**
 * Confirm button of the delete dialog.
 */
class PhoneConsultOrderDetailActivity$7 implements DialogInterface.OnClickListener {

	final PhoneConsultOrderDetailActivity activity;

	PhoneConsultOrderDetailActivity$7(PhoneConsultOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteOrder();
	}
}
