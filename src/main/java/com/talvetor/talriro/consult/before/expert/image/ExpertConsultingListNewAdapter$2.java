/*
 * Forwards the confirm click to the adapter's turnToQuanke; the clicked view is ignored.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.view.View;

/**
 * Confirm button of the switch-to-general-department dialog.
 */
class ExpertConsultingListNewAdapter$2 implements View.OnClickListener {
	/**
	 * Kept so the click reaches the adapter instance that showed the dialog.
	 */
	final ExpertConsultingListNewAdapter adapter;

	ExpertConsultingListNewAdapter$2(ExpertConsultingListNewAdapter parent) {
		this.adapter = parent;
	}

	@Override
	public void onClick(View v) {
		adapter.turnToQuanke();
	}
}
