/*
 * Empty negative handler of the cancel dialog: no cancel request is made, and the order is left as
 * it was.
 */
package com.talvetor.talriro.consult.before.expert.phone;

import android.content.DialogInterface;

/**
 * Negative button of the cancel dialog; it only closes the dialog.
 */
class PhoneConsultOrderDetailActivity$3 implements DialogInterface.OnClickListener {

	final PhoneConsultOrderDetailActivity activity;

	PhoneConsultOrderDetailActivity$3(PhoneConsultOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
