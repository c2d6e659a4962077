/*
 * Handles a tap on a hospital-level box: it reads the box's array position from its tag, stores
 * the paired level value and the resolved label text in the owning view, shows the label and
 * leaves only that box checked.
 */
package com.talvetor.talriro.consult.home.expert;

import android.view.View;

class ConsultExpertListPopupScreeningView$LevelClickListener implements View.OnClickListener {
    final ConsultExpertListPopupScreeningView owner;

    ConsultExpertListPopupScreeningView$LevelClickListener(ConsultExpertListPopupScreeningView screeningview) {
        owner = screeningview;
    }

    public void onClick(View v) {
        int i = 0;
        int index = 0;
        try {
            index = ((Integer) v.getTag()).intValue();
        } catch (Exception e) {
        }
        // The index is bounded by the shorter of the two parallel arrays, the same count
        // createLevelBoxes used, so a label and a value exist for each box.
        if (owner.levelLabels.length < owner.levelValues.length) {
            i = owner.levelLabels.length;
        } else {
            i = owner.levelValues.length;
        }
        if (index >= 0 && index <= i) {
            owner.levelValue = owner.levelValues[index];
            // levelLabels holds string resource ids, so the text is loaded through the context.
            owner.levelName = owner.getContext().getString(owner.levelLabels[index]);
            owner.levelCurrentView.setText(owner.levelName);
            owner.checkOnly(owner.levelBoxes, index);
        }
    }
}
