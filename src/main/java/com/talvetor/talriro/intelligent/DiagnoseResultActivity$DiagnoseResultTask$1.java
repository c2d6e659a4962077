/*
 * Reaches the result activity through the owning task, so it reads relativeDoctors at click time
 * rather than a copy taken when the listener was set.
 */
package com.talvetor.talriro.intelligent;

import android.view.View;
import android.widget.AdapterView;

import com.talvetor.talriro.doctor.apply.video.DoctorVideoHomeActivity;

/**
 * Click handler for the related doctor list: a tap opens that doctor's page.
 */
class DiagnoseResultActivity$DiagnoseResultTask$1 implements AdapterView.OnItemClickListener
{
	
	final DiagnoseResultActivity$DiagnoseResultTask task;
	
	DiagnoseResultActivity$DiagnoseResultTask$1(
			DiagnoseResultActivity$DiagnoseResultTask paramDiagnoseResultTask) {
		this.task = paramDiagnoseResultTask;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row position indexes relativeDoctors directly; this holds because the adapter is
		// built from that same list.
		task.activity.startActivity(DoctorVideoHomeActivity.createIntent(task.activity,
				task.activity.relativeDoctors.get(position).getDoctorId()));
	}
}
