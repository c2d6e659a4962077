/*
 * Turns a radio selection in the sort popup into a sort key and a localized label, and passes both
 * to the owner's listener through onSortSelected. The three button ids map to "default",
 * "hospital_level" and "consult_fee"; any other id is ignored.
 */
package com.talvetor.talriro.consult.home.expert;

import android.widget.RadioGroup;

import com.talvetor.talriro.R;

class ConsultExpertListPopupSortView$2 implements RadioGroup.OnCheckedChangeListener {
    final ConsultExpertListPopupSortView owner;

    ConsultExpertListPopupSortView$2(ConsultExpertListPopupSortView sortview) {
        owner = sortview;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.consult_expert_list_popup_sort_default) {
            // The callback is skipped when no listener is set or when sortKey is the same string
            // as this key's literal. The owner's sortKey is not changed here.
            if (owner.sortKey != "default" && owner.itemChangeListener != null) {
                String sortId = "default";
                String sortName = owner.getContext().getString(R.string.consult_expert_list_sort_default_talriro);
                owner.itemChangeListener.onSortSelected(sortId, sortName);
            }
        } else if (checkedId == R.id.consult_expert_list_popup_sort_level) {
            if (owner.sortKey != "hospital_level" && owner.itemChangeListener != null) {
                String sortId = "hospital_level";
                String sortName = owner.getContext().getString(R.string.consult_expert_list_sort_level);
                owner.itemChangeListener.onSortSelected(sortId, sortName);
            }
        } else if (checkedId == R.id.consult_expert_list_popup_sort_fee) {
            if (owner.sortKey != "consult_fee" && owner.itemChangeListener != null) {
                String sortId = "consult_fee";
                String sortName = owner.getContext().getString(R.string.consult_expert_list_sort_fee);
                owner.itemChangeListener.onSortSelected(sortId, sortName);
            }
        }
    }
}
