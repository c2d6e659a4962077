package com.talvetor.talriro.intelligent;

import android.view.View;
import android.widget.AdapterView;

/**
 * Click handler for the related doctor list; it does nothing, so taps on doctors have no effect.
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
	}
}
