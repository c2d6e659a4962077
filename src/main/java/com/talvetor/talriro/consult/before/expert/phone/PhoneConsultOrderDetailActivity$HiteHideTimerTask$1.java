/*
 * Calls hideHiteWithAnimation through the timer task's activity field.
 */
package com.talvetor.talriro.consult.before.expert.phone;

/**
 * Runs on the UI thread when the hint's timer ends and hides the hint with its animation.
 */
class PhoneConsultOrderDetailActivity$HiteHideTimerTask$1 implements Runnable {
	final PhoneConsultOrderDetailActivity$HiteHideTimerTask task;

	PhoneConsultOrderDetailActivity$HiteHideTimerTask$1(
			PhoneConsultOrderDetailActivity$HiteHideTimerTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// The hide touches views, so it must run on the UI thread and not on a timer's own thread.
		task.activity.hideHiteWithAnimation();
	}
}
