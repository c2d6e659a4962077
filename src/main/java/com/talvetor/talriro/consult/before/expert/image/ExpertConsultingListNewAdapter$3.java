/*
 * Has an empty onClick, so the cancel button does nothing beyond what the dialog does by itself.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.view.View;

/**
 * Cancel button of the switch-to-general-department dialog; the dialog closes itself.
 */
class ExpertConsultingListNewAdapter$3 implements View.OnClickListener {
	final ExpertConsultingListNewAdapter adapter;

	ExpertConsultingListNewAdapter$3(ExpertConsultingListNewAdapter parent) {
		this.adapter = parent;
	}

	/**
	 * Empty: any closing is left to the dialog.
	 */
	@Override
	public void onClick(View v) {
	}
}
