/*
 * Hides the hint layout and its arrow once the animation ends; start and repeat are ignored.
 */
package com.talvetor.talriro.consult.before.expert.phone;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the hint and its arrow once the hide animation ends.
 */
class PhoneConsultOrderDetailActivity$11 implements Animation.AnimationListener {

	final PhoneConsultOrderDetailActivity activity;

	PhoneConsultOrderDetailActivity$11(PhoneConsultOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Hidden only at the end, so both views stay visible while the animation plays; GONE also
		// frees the space they took.
		activity.hiteLayout.setVisibility(View.GONE);
		activity.hiteArrow.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
