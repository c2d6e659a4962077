/*
 * Forwards a tap on the sort popup's blank area to the owner's listener as onBlankClick and does
 * nothing when no listener is set.
 */
package com.talvetor.talriro.consult.home.expert;

import android.view.View;

class ConsultExpertListPopupSortView$1 implements View.OnClickListener {
    final ConsultExpertListPopupSortView owner;

    ConsultExpertListPopupSortView$1(ConsultExpertListPopupSortView sortview) {
        owner = sortview;
    }

    public void onClick(View v) {
        if (owner.itemChangeListener != null) {
            owner.itemChangeListener.onBlankClick();
        }
    }
}
