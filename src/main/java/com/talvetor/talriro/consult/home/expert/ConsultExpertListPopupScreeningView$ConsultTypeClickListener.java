/*
 * Handles a tap on a consult-type box: it reads the box's list position from its tag, copies that
 * entry's id and name into the owning view, shows the name and leaves only that box checked.
 */
package com.talvetor.talriro.consult.home.expert;

import android.view.View;

class ConsultExpertListPopupScreeningView$ConsultTypeClickListener implements View.OnClickListener {
    final ConsultExpertListPopupScreeningView owner;

    ConsultExpertListPopupScreeningView$ConsultTypeClickListener(ConsultExpertListPopupScreeningView screeningview) {
        owner = screeningview;
    }

    public void onClick(View v) {
        int i = 0;
        int index = 0;
        try {
            // The tag is the position set by createConsultBoxes; a null or non-Integer tag throws,
            // the exception is caught, and index stays 0.
            index = ((Integer) v.getTag()).intValue();
        } catch (Exception e) {
        }
        i = owner.consultTypes.size();
        if (index >= 0 && index <= i) {
            owner.consultTypeId = owner.consultTypes.get(index).getId();
            owner.consultName = owner.consultTypes.get(index).getName();
            owner.consultCurrentView.setText(owner.consultName);
            owner.checkOnly(owner.consultBoxes, index);
        }
    }
}
