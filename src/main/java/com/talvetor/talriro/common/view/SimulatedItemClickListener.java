/*
 * Click listener that forwards a click to its owner's item listener with the stored position, and
 * does nothing when no listener is set.
 */
package com.talvetor.talriro.common.view;

import android.view.View;

class SimulatedItemClickListener implements android.view.View.OnClickListener {
    int position;
    /**
     * owner must be assigned before any click, since onClick dereferences it directly.
     */
    ListViewAdapterSimulation owner;

    @Override
    public void onClick(View v) {
        if (owner.itemClickListener != null)
            owner.itemClickListener.onItemClick(position);
    }
}
