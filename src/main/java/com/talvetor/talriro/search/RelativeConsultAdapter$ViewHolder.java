/*
 * Caches the views of one consultation row so that a recycled row can be rebound without repeated
 * findViewById lookups; it keeps a reference to its adapter.
 */
package com.talvetor.talriro.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class RelativeConsultAdapter$ViewHolder {
    public ImageView photo;

    public TextView doctorName;

    public TextView hospitalLevel;

    public TextView doctorPros;

    public TextView doctorAnswer;

    public View itemSpace;

    final RelativeConsultAdapter adapter;

    RelativeConsultAdapter$ViewHolder(RelativeConsultAdapter adapter) {
        this.adapter = adapter;
    }
}
