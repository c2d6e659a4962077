/*
 * Forwards every click to the owning adapter's openDoctorHome, which opens the doctor page only
 * when a doctor id is set.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.view.View;

class ExpertConsultingListNewAdapter$1 implements View.OnClickListener {
	final ExpertConsultingListNewAdapter adapter;

	ExpertConsultingListNewAdapter$1(ExpertConsultingListNewAdapter parent) {
		this.adapter = parent;
	}

	@Override
	public void onClick(View v) {
		adapter.openDoctorHome();
	}
}
