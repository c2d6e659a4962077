/*
 * Receives the outcome of the task started by the adapter's turnToQuanke. On success it builds a
 * consulting list intent for the new consult id returned by the task and starts it from the
 * adapter's activity.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.content.Intent;

import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultingListActivity;

class ExpertConsultingListNewAdapter$4 implements
		TurnToQuankeConsultTask$TurnToQuankeConsultListener {
	final ExpertConsultingListNewAdapter adapter;

	ExpertConsultingListNewAdapter$4(ExpertConsultingListNewAdapter parent) {
		this.adapter = parent;
	}

	@Override
	public void onTurnToQuankeSuccess(String newConsultId) {
		Intent intent = BeforeConsultingListActivity.createIntent(
				adapter.context, newConsultId, true);
		adapter.context.startActivity(intent);
	}

	@Override
	public void onTurnToQuankeFailed(Exception e) {
	}
}
