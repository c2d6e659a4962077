/*
 * Caches the five views of one consult row so PatchConsultListAdapter can rebind a recycled row
 * without finding them again.
 */
package com.talvetor.talriro.search;

import android.widget.ImageView;
import android.widget.TextView;

class PatchConsultListAdapter$ViewHolder {
    public ImageView photoView;
    public TextView levelView;
    public TextView nameView;
    public TextView prosView;
    public TextView answerView;
    final PatchConsultListAdapter adapter;

    PatchConsultListAdapter$ViewHolder(PatchConsultListAdapter adapter) {
        this.adapter = adapter;
    }
}
