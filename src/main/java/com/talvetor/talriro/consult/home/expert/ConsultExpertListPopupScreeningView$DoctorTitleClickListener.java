/*
 * Updates the owner's shared doctorChecked array from the tapped view's Integer tag, then redraws
 * the title boxes through setItemCheckForDoctorTitle.
 */
package com.talvetor.talriro.consult.home.expert;

import android.view.View;

/**
 * Handles a tap on an academic title box: index 0 (no restriction) clears the others, any other
 * title is toggled.
 */
class ConsultExpertListPopupScreeningView$DoctorTitleClickListener implements View.OnClickListener {
    final ConsultExpertListPopupScreeningView owner;

    ConsultExpertListPopupScreeningView$DoctorTitleClickListener(ConsultExpertListPopupScreeningView screeningview) {
        owner = screeningview;
    }

    public void onClick(View v) {
        // A missing or non-Integer tag leaves index at 0, which is the clear-all case.
        int index = 0;
        try {
            index = ((Integer) v.getTag()).intValue();
        } catch (Exception e) {
        }
        // Tags outside the array are ignored and the state stays unchanged.
        if (index < 0 || index >= owner.doctorChecked.length) {
            return;
        }
        if (index == 0) {
            owner.doctorChecked[0] = true;
            for (int i = 1; i < owner.doctorChecked.length; i++) {
                owner.doctorChecked[i] = false;
            }
        } else {
            // Any specific title unchecks index 0; for example, {true,false,false} with a tap on
            // tag 2 gives {false,false,true}. Unchecking the last title leaves every flag false,
            // because index 0 is not set back.
            owner.doctorChecked[0] = false;
            owner.doctorChecked[index] = !owner.doctorChecked[index];
        }
        owner.setItemCheckForDoctorTitle(owner.doctorChecked);
    }
}
