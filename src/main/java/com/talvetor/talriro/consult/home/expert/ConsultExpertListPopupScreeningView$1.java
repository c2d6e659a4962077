/*
 * OK-button handler of the screening popup. It turns the owner's parallel arrays of title check
 * flags and title entities into id and name lists, then reports them with the consult type and
 * hospital level. After that it reports a dismissal.
 */
package com.talvetor.talriro.consult.home.expert;

import android.view.View;

import java.util.ArrayList;

/**
 * The OK button: hands the chosen consult type, checked titles and hospital level to the listener,
 * then closes the panel.
 */
class ConsultExpertListPopupScreeningView$1 implements View.OnClickListener {
    final ConsultExpertListPopupScreeningView owner;

    ConsultExpertListPopupScreeningView$1(ConsultExpertListPopupScreeningView screeningview) {
        owner = screeningview;
    }

    public void onClick(View v) {
        // Without a listener nothing is collected or reported.
        if (owner.itemChangeListener == null) {
            return;
        }
        ArrayList<Integer> titleIds = new ArrayList<Integer>();
        ArrayList<String> titleNames = new ArrayList<String>();
        // doctorChecked and academicTitles are parallel by index, so academicTitles needs at least
        // as many entries as there are flags; for example, flags {false,true,true} add the id and
        // name at indexes 1 and 2.
        for (int i = 0; i < owner.doctorChecked.length; i++) {
            if (owner.doctorChecked[i]) {
                titleIds.add(owner.academicTitles.get(i).getId());
                titleNames.add(owner.academicTitles.get(i).getName());
            }
        }
        owner.itemChangeListener.onItemSelected(owner.consultTypeId, owner.consultName, titleIds, titleNames,
                owner.levelValue, owner.levelName);
        // Dismissal is reported after the selection, so the listener already has the new values
        // when it handles onDismiss.
        owner.itemChangeListener.onDismiss();
    }
}
