/*
 * Holds the hot-search text view and a reference to the adapter that made it, set once in the
 * constructor.
 */
package com.talvetor.talriro.search;

import android.widget.TextView;

/**
 * Views of one hot-search cell, kept in the cell's tag.
 */
class SearchEditFragment$SearchHotAdapter$ViewHolder {
    final SearchEditFragment$SearchHotAdapter adapter;
    TextView hotTextView;

    SearchEditFragment$SearchHotAdapter$ViewHolder(SearchEditFragment$SearchHotAdapter adapter) {
        this.adapter = adapter;
    }
}
