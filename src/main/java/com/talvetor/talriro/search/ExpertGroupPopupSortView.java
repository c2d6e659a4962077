/*
 * Builds a sort chooser from an inflated layout, fills this LinearLayout with it, and reports
 * choices to a listener. The constructor calls initView, so defaultRadio is looked up during
 * construction. A change in the radio group maps the checked id to a sort key and label. The
 * listener is told only when a key was mapped, the key is not currentSort, and a listener is set.
 * setCurrentSort records the key and checks the default radio.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talvetor.talriro.R;

/**
 * Sort popup for expert groups. Only the "default" sort is wired. A tap on the blank area cancels
 * the popup.
 */
public class ExpertGroupPopupSortView extends LinearLayout {
    String currentSort = "default";
    private RadioButton defaultRadio;
    ExpertGroupPopupSortView$IItemChangeListener itemChangeListener;

    public ExpertGroupPopupSortView(Context context) {
        super(context);

        this.initView();
    }

    public void setItemChangeListener(ExpertGroupPopupSortView$IItemChangeListener listener) {
        this.itemChangeListener = listener;
    }

    /**
     * The default radio is the one checked whatever key is passed. currentSort is set first, so
     * any check event compares against the new key.
     */
    public void setCurrentSort(String sort) {
        this.currentSort = sort;
        if(this.defaultRadio != null) {
            this.defaultRadio.setChecked(true);
        }

    }

    private void initView() {
        // Inflating with a null root drops the XML root's layout params. addView below supplies
        // match-parent params instead.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.expert_group_sort_popwindow, null);
        RadioGroup sortRadioList = (RadioGroup)view.findViewById(R.id.expert_group_popup_sort_rg);
        this.defaultRadio = (RadioButton)view.findViewById(R.id.expert_group_popup_sort_default);
        View blankView = view.findViewById(R.id.expert_group_popup_sort_blank);
        blankView.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if(itemChangeListener != null) {
                    itemChangeListener.onCancel();
                }

            }
        });
        sortRadioList.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup radioId, int id) {
                String text = null;
                String key = null;
                // Only the default id is mapped. Any other id leaves key null, so no callback
                // fires. Example: checking the default radio while currentSort is "default" sends
                // nothing.
                switch(id) {
                    case R.id.expert_group_popup_sort_default:
                        key = "default";
                        text = "默认排序 ";
                }

                if(key != null && key != currentSort && itemChangeListener != null) {
                    itemChangeListener.onSortSelected(key, text);
                }

            }
        });
        // -1 is MATCH_PARENT, so the inflated content fills this view both ways.
        this.addView(view, new LayoutParams(-1, -1));
    }

}
