/*
 * Blank-area tap handler of the screening popup; it reports only onDismiss, so no title or level
 * choice is passed on from here.
 */
package com.talvetor.talriro.consult.home.expert;

import android.view.View;

/**
 * A tap on the blank area closes the panel without a new choice.
 */
class ConsultExpertListPopupScreeningView$2 implements View.OnClickListener {
    final ConsultExpertListPopupScreeningView owner;

    ConsultExpertListPopupScreeningView$2(ConsultExpertListPopupScreeningView screeningview) {
        owner = screeningview;
    }

    public void onClick(View v) {
        // The listener is looked up per click; with none set the tap has no effect.
        if (owner.itemChangeListener != null) {
            owner.itemChangeListener.onDismiss();
        }
    }
}
