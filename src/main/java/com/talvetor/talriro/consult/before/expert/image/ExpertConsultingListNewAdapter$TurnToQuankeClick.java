/*
 * Turns a click on the bottom bar's info link into a call to the adapter's showTurnToQuankeDialog;
 * the clicked view is ignored.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.view.View;

/**
 * Click handler for the bottom bar's info link once the consult closed for lack of a reply:
 * asks to switch to the general department.
 */
class ExpertConsultingListNewAdapter$TurnToQuankeClick implements
		View.OnClickListener
{
	/**
	 * The owning adapter, fixed at construction, so one handler can be set on any of its rows.
	 */
	final ExpertConsultingListNewAdapter adapter;

	ExpertConsultingListNewAdapter$TurnToQuankeClick(
			ExpertConsultingListNewAdapter parent)
	{
		super();
		this.adapter = parent;
	}

	@Override
	public void onClick(View arg0)
	{
		adapter.showTurnToQuankeDialog();
	}
}
