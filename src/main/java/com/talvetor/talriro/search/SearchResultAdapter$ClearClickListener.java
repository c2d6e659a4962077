/*
 * Click listener tied to one adapter. It reads the adapter's clearListener field only at click
 * time, so a listener set later still gets the click.
 */
package com.talvetor.talriro.search;

import android.view.View;

/**
 * The "clear history" row tells the adapter's clear listener.
 */
class SearchResultAdapter$ClearClickListener implements View.OnClickListener {

    final SearchResultAdapter adapter;

    SearchResultAdapter$ClearClickListener(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // With no listener registered, the click does nothing.
        if (adapter.clearListener != null) {
            adapter.clearListener.onSearchClear();
        }
    }
}
