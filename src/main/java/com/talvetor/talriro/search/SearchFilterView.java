/*
 * A filter panel with two groups of checkable options, each with a title view, a flow layout, a
 * current flag string and a default flag. Clicks on the cancel and confirm views go to the
 * registered IFilterClick listener, and confirm passes both current flags.
 */
package com.talvetor.talriro.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;

import org.apmem.tools.layouts.FlowLayout;

public class SearchFilterView extends LinearLayout implements View.OnClickListener {
    TextView oneTitleView;
    FlowLayout oneFlowLayout;
    String oneFlag;
    TextView twoTitleView;
    FlowLayout twoFlowLayout;
    String twoFlag;
    String oneDefaultFlag;
    String twoDefaultFlag;
    private SearchFilterView$IFilterClick filterListener;

    /**
     * Every child of the group must be a CheckBox or the cast fails. All of them end up unchecked.
     */
    final void clearChecked(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ((CheckBox) viewGroup.getChildAt(i)).setChecked(false);
        }
    }

    public String getOneFlag() {
        return this.oneFlag;
    }

    public String getTwoFlag() {
        return this.twoFlag;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.search_sort_cancle) {
            // With no listener set, cancel and confirm clicks do nothing.
            if (this.filterListener != null) {
                this.filterListener.onCancel();
            }
        } else if (id == R.id.search_sort_sure && this.filterListener != null) {
            // Both flags are passed as they currently stand, whatever the selection state.
            this.filterListener.onConfirm(this.oneFlag, this.twoFlag);
        }
    }

    public void setFilterListener(SearchFilterView$IFilterClick listener) {
        this.filterListener = listener;
    }

    protected SearchFilterView() {
        super(null);
    }
}
