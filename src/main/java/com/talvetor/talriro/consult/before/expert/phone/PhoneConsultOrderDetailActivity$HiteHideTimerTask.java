/*
 * One-shot task that startHiteHideTimer schedules for three seconds later. When it fires, it
 * cancels and clears hiteTimer and passes the remaining work to a step posted on the UI thread.
 */
package com.talvetor.talriro.consult.before.expert.phone;

import java.util.TimerTask;

class PhoneConsultOrderDetailActivity$HiteHideTimerTask extends TimerTask {
	final PhoneConsultOrderDetailActivity activity;

	PhoneConsultOrderDetailActivity$HiteHideTimerTask(
			PhoneConsultOrderDetailActivity activity2) {
		activity = activity2;
	}

	@Override
	public void run() {
		activity.hiteTimer.cancel();
		activity.hiteTimer = null;
		activity.runOnUiThread(new PhoneConsultOrderDetailActivity$HiteHideTimerTask$1(
				this));
	}
}
