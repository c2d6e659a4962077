/*
 * Handles clicks on a single-select row of filter checkboxes. It rewrites the shared selection
 * list to hold the clicked entry or the row default, then has the owning filter re-sync the
 * checkboxes and summary text.
 */
package com.talvetor.talriro.search;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

class RelativeDoctorFilter$SingleFlowClick
    implements android.view.View.OnClickListener
{

    private FlowLayout layout;
    private TextView title;
    private List<SearchFilterEntity> items;
    private SearchFilterEntity defaultEntity;
    final RelativeDoctorFilter filter;

    public RelativeDoctorFilter$SingleFlowClick(RelativeDoctorFilter filter, FlowLayout flow, TextView textView, List default_tag, SearchFilterEntity d)
    {
        this.filter = filter;
        layout = flow;
        title = textView;
        items = default_tag;
        defaultEntity = d;
    }

    @Override
    public void onClick(View view)
    {
        CheckBox ck = (CheckBox)view;
        SearchFilterEntity e = (SearchFilterEntity)view.getTag();
        // Unchecking the current pick falls back to the default, so unchecking id 33 leaves only
        // the id -1 entry. Unchecking the default itself removes it and adds it back.
        if(!ck.isChecked())
        {
            items.remove(e);
            items.add(defaultEntity);
        } else
        {
            ck.setChecked(true);
            items.clear();
            items.add(e);
        }
        filter.syncCheckStates(layout, items);
        filter.refreshSelectedText();
    }

}
