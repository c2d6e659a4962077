/*
 * Callback interface that receives the position of a clicked list item.
 */
package com.talvetor.talriro.common.view;

public interface ListViewAdapterSimulation$OnListItemClickListener {
    void onItemClick(int position);
}
