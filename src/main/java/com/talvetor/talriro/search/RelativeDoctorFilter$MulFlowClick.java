/*
 * Handles clicks on a multi-select row of filter checkboxes. It edits a shared selection list in
 * place, then asks the owning RelativeDoctorFilter to re-sync every checkbox in the row and
 * refresh the summary text.
 */
package com.talvetor.talriro.search;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

class RelativeDoctorFilter$MulFlowClick implements android.view.View.OnClickListener
{

    private FlowLayout layout;
    private TextView title;
    private List<SearchFilterEntity> items;
    private SearchFilterEntity defaultEntity;
    final RelativeDoctorFilter filter;

    public RelativeDoctorFilter$MulFlowClick(RelativeDoctorFilter filter, FlowLayout flow, TextView textView, List default_tag, 
            SearchFilterEntity d)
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
        // The CheckBox has already toggled by the time onClick runs, so isChecked is the new
        // state. Unchecking the id -1 entry changes nothing, and the sync below checks it again.
        if(!ck.isChecked())
        {
            boolean ret = true;
            if(e.getId() == -1)
                ret = false;
            if(ret)
            {
                items.remove(e);
                // The list is not left empty. Removing the last pick, for example going from [id
                // 5] to [], puts the default entry back.
                if(items.size() == 0)
                    items.add(defaultEntity);
            }
        } else
        {
            boolean ret = true;
            if(e.getId() == -1)
                ret = false;
            if(ret)
            {
                ck.setChecked(true);
                // Picking a real entry replaces a lone default, so [-1] becomes [5] and then [5,
                // 7]. Picking the -1 entry clears every other pick.
                if(items.size() == 1 && items.get(0).getId() == -1)
                    items.clear();
                items.add(e);
            } else
            {
                items.clear();
                items.add(e);
            }
        }
        filter.syncCheckStates(layout, items);
        filter.refreshSelectedText();
    }

}
