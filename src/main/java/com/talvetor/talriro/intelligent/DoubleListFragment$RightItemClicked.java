/*
 * Forwards a tap in the right list of a DoubleListFragment to the fragment's onRightItemSelected,
 * passing the item the right adapter holds at the tapped position.
 */
package com.talvetor.talriro.intelligent;

import android.view.View;
import android.widget.AdapterView;

class DoubleListFragment$RightItemClicked implements AdapterView.OnItemClickListener
{
    final DoubleListFragment fragment;

    DoubleListFragment$RightItemClicked(DoubleListFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView parent, View view, int i, long l)
    {
        Object obj = fragment.rightAdapter.getItem(i);
        fragment.onRightItemSelected(obj);
    }
}
