/*
 * Click listener that bindBottomBar puts on the last row while the consult is open and the last
 * message is not the user's. It opens the doctor page through the adapter.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.view.View;

class ExpertConsultingListNewAdapter$TurnToDoctorHomeClick implements
		View.OnClickListener
{
	final ExpertConsultingListNewAdapter adapter;

	ExpertConsultingListNewAdapter$TurnToDoctorHomeClick(
			ExpertConsultingListNewAdapter parent)
	{
		super();
		this.adapter = parent;
	}

	@Override
	public void onClick(View arg0)
	{
		adapter.openDoctorHome();
	}
}
