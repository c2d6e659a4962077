/*
 * Callback the result adapter uses when its clear row is clicked.
 */
package com.talvetor.talriro.search;

public interface SearchResultAdapter$ISearchClearListener {

    void onSearchClear();
}
