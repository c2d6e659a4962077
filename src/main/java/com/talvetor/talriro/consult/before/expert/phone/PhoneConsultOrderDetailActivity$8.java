/*
 * Empty negative handler of the delete dialog, so declining keeps the order and sends no delete
 * request.
 */
package com.talvetor.talriro.consult.before.expert.phone;

import android.content.DialogInterface;

/**
 * Negative button of the delete dialog; it only closes the dialog.
 */
class PhoneConsultOrderDetailActivity$8 implements DialogInterface.OnClickListener {

	final PhoneConsultOrderDetailActivity activity;

	PhoneConsultOrderDetailActivity$8(PhoneConsultOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
