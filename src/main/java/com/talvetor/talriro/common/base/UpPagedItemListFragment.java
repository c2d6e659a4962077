/*
 * Loads a list in the opposite direction. Rows stack from the bottom, each loaded page is inserted
 * above the existing items, and the selection moves down by the number of rows added so that the
 * row the user was reading stays in place.
 */
package com.talvetor.talriro.common.base;

import android.os.Bundle;
import android.view.View;

import java.util.List;

/**
 * A paged list that reads backwards, as a conversation does: it opens at the newest page at the
 * bottom, and each older page is put above the items already shown, keeping the visible row in
 * place.
 */
public abstract class UpPagedItemListFragment<E> extends PagedItemListFragment<E> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rows stack from the bottom, so a short first page sits at the bottom of the screen.
        getListView().setStackFromBottom(true);
    }

    @Override
    public void onLoadFinished(android.support.v4.content.Loader<List<E>> loader, List<E> data) {
        Exception exception = getLoaderException(loader);
        int before = items.size();
        if (exception != null) {
            showError(exception);
            getPagedListView().onLoadFinished();
        } else {
            if (data != null && data != items) {
                // Inserts the page at index 0, so older items go above the ones already shown.
                items.addAll(0, data);
            }
            getPagedListView().onPageLoaded();
        }
        getItemAdapter().notifyDataSetChanged();
        // Zero after a failure or an empty page, which leaves the position alone.
        int added = items.size() - before;
        if (before > 0 && added > 0) {
            // For example, 20 items shown and 20 older ones added selects row 20, the row that was
            // on top before.
            getListView().setSelection(added);
        }
        setListShown(true, false);
    }
}
