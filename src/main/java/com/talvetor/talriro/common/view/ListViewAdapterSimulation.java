/*
 * Abstract LinearLayout base that holds one item-click listener and asks subclasses for their item
 * count.
 */
package com.talvetor.talriro.common.view;

import android.widget.LinearLayout;

public abstract class ListViewAdapterSimulation extends LinearLayout {

    protected ListViewAdapterSimulation() {
        super(null);
    }

    /**
     * Package-private so SimulatedItemClickListener can read it; null means item clicks are
     * ignored.
     */
    ListViewAdapterSimulation$OnListItemClickListener itemClickListener;

    public void setOnListItemClickListener(ListViewAdapterSimulation$OnListItemClickListener listener){
        this.itemClickListener = listener;
    }

    public abstract int getCount();

}
