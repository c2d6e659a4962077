/*
 * Caches the name view of one related medicine row, with its adapter.
 */
package com.talvetor.talriro.search;

import android.widget.TextView;

class RelativeMedicineAdapter$ViewHolder {

    final RelativeMedicineAdapter adapter;

    TextView nameView;

    RelativeMedicineAdapter$ViewHolder(RelativeMedicineAdapter adapter) {
        this.adapter = adapter;
    }
}
