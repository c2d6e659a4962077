/*
 * This is the listener that SearchEditFragment gives to the result adapter. It resets the history
 * preference and then asks the fragment to redraw.
 */
package com.talvetor.talriro.search;

import android.content.SharedPreferences;

/**
 * Clearing empties the stored history and shows the (now empty) history list again.
 */
class SearchEditFragment$HistoryClear implements SearchResultAdapter$ISearchClearListener {

    final SearchEditFragment fragment;

    SearchEditFragment$HistoryClear(SearchEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearchClear() {
        SharedPreferences sp = fragment.getActivity().getSharedPreferences(
                "com.talvetor.talriro.SearchActivity.SHARE_NAME", 0);
        // The key is kept with an empty value, not removed. commit writes it before showHistory
        // runs.
        sp.edit().putString("com.talvetor.talriro.SearchActivity.SHARE_KEY", "").commit();
        fragment.showHistory();
    }
}
