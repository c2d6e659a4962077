/*
 * Handles a tap in the left list of a DoubleListFragment. It marks the tapped row as selected,
 * then shows the right-hand items cached for that row, or starts a RightLoadTask to fetch them
 * when nothing is cached or useCache is false.
 */
package com.talvetor.talriro.intelligent;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class DoubleListFragment$LeftItemClicked implements AdapterView.OnItemClickListener{
    final DoubleListFragment fragment;

    DoubleListFragment$LeftItemClicked(DoubleListFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView parent, View view, int i, long l)
    {
        // Selection is set before any load starts, so a RightLoadTask that finishes later can
        // compare its row with it.
        fragment.leftAdapter.setSelectedPosition(i);
        if(fragment.cache.containsKey(Integer.valueOf(i)) && fragment.useCache)
        {
            ArrayList items = (ArrayList)fragment.cache.get(Integer.valueOf(i));
            fragment.showRightItems(items);
            return;
        } else
        {
            Object obj = fragment.leftAdapter.getItem(i);
            (new DoubleListFragment$RightLoadTask(fragment, obj, i, fragment.getActivity(), true, false)).execute();
            return;
        }
    }
}
