/*
 * Listener for the popup's exit animation. When it starts it marks the activity as animating, so
 * touches are swallowed; when it ends it hides the popup, finishes the activity and plays the
 * back-out transition.
 */
package com.talvetor.talriro.common.widget;

import android.view.View;
import android.view.animation.Animation;

import com.talvetor.talriro.R;

class PopupPhotoActivity$1 implements Animation.AnimationListener {

    final PopupPhotoActivity activity;

    PopupPhotoActivity$1(PopupPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation arg0) {
        this.activity.animating = true;
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        this.activity.popupLayout.setVisibility(View.GONE);
        this.activity.finish();
        // The 0 gives the screen shown underneath no enter animation.
        this.activity.overridePendingTransition(0, R.anim.area_select_back_out);
    }
}
