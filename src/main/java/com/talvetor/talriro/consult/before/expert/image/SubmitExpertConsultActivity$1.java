/*
 * Closes the submit screen when the exit dialog's positive button is pressed; the dialog and the
 * button index are ignored.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.content.DialogInterface;

/**
 * Positive-button handler of the exit dialog: leaves the screen.
 */
class SubmitExpertConsultActivity$1 implements DialogInterface.OnClickListener {
	final SubmitExpertConsultActivity activity;

	SubmitExpertConsultActivity$1(SubmitExpertConsultActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only finish is called and no result is set, so the caller receives RESULT_CANCELED
		// unless a result was set earlier.
		activity.finish();
	}
}
