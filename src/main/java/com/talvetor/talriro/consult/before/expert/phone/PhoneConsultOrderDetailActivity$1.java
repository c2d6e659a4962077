/*
 * Handles a tap in the contact dialog's list by its position.
 */
package com.talvetor.talriro.consult.before.expert.phone;

import android.view.View;
import android.widget.AdapterView;

import com.talvetor.talriro.common.view.PopWindowDialog;

/**
 * Item listener for the contact dialog: its one choice, contacting customer service, opens the
 * call dialog. Every choice closes the list.
 */
class PhoneConsultOrderDetailActivity$1 implements AdapterView.OnItemClickListener {

	final PhoneConsultOrderDetailActivity activity;
	final PopWindowDialog dialog;

	PhoneConsultOrderDetailActivity$1(PhoneConsultOrderDetailActivity activity, PopWindowDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the only choice acted on; any other position only dismisses the list.
		if (position == 0) {
			activity.showComplaintDialog();
		}
		// Runs after showComplaintDialog, so the new dialog opens while the list is still up, and
		// the list closes after it.
		dialog.dismiss();
	}
}
