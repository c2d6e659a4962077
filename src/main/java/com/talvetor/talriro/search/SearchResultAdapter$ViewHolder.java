/*
 * Caches a row's disease name view and clear view, with the owning adapter.
 */
package com.talvetor.talriro.search;

import android.widget.TextView;

class SearchResultAdapter$ViewHolder {

    final SearchResultAdapter adapter;
    TextView diseaseNameView;
    TextView clearView;

    SearchResultAdapter$ViewHolder(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }
}
