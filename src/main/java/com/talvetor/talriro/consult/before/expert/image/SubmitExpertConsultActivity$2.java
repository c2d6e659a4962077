/*
 * Confirm-button handler for the server's result dialog. It stores the result on the activity,
 * then goes to payment when payStatus is 1 and an order id exists; otherwise it opens the
 * consulting list for the result's consult id.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.content.DialogInterface;

import com.talvetor.talriro.message.StringUtils;

class SubmitExpertConsultActivity$2 implements DialogInterface.OnClickListener {
	final SubmitExpertConsultActivity activity;
	final SubmitExpertConsultResultEntity result;

	SubmitExpertConsultActivity$2(SubmitExpertConsultActivity parent,
			SubmitExpertConsultResultEntity result) {
		this.activity = parent;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		String consultId = result.consultId;
		activity.resultEntity = result;
		if (result.payStatus == 1
				&& !StringUtils.isEmpty(result.orderId)) {
			activity.onSubmitResult(result);
		} else {
			activity.openConsultingList(consultId);
		}
	}
}
