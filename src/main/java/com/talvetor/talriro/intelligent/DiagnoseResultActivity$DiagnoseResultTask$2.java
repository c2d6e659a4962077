/*
 * Scrolls the result screen's scroll view back to the top with animation; the task posts it so it
 * runs after the lists have been filled.
 */
package com.talvetor.talriro.intelligent;

class DiagnoseResultActivity$DiagnoseResultTask$2 implements Runnable
{
	final DiagnoseResultActivity$DiagnoseResultTask task;
	DiagnoseResultActivity$DiagnoseResultTask$2(
			DiagnoseResultActivity$DiagnoseResultTask paramDiagnoseResultTask) {
		this.task = paramDiagnoseResultTask;
	}

	@Override
	public void run() {
		this.task.activity.scrollContainer.smoothScrollTo(0, 0);
	}
}
