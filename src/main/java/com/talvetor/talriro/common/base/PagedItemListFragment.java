/*
 * Shows a PagedItemListView backed by items and loads its pages through one loader with id 0. When
 * the view asks for more, or on refresh, the loader is restarted. Each result goes through
 * onLoadFinished, which reads and clears the loader's exception, appends a new page, or shows the
 * error toast. The list, empty text and progress views are swapped after each result. View
 * references are cleared in onDestroyView, while items outlive the view, so every view access
 * first checks isUsable.
 */
package com.talvetor.talriro.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.server.exception.ExceptionUtils;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.PagedItemListView;
import com.talvetor.talriro.common.view.PagedItemListView$LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that loads page by page: the loader (createLoader) reads the page after
 * getPagedListView().getCurrentPage() and sets the total of pages; each loaded page is added to
 * items. The layout holds a PagedItemListView (android:id/list), a TextView for an empty list
 * (android:id/empty) and a progress view (R.id.pb_loading).
 */
public abstract class PagedItemListFragment<E> extends BaseFragment implements
        LoaderManager.LoaderCallbacks<List<E>>, PagedItemListView$LoadMoreListener {

    protected List<E> items = new ArrayList<E>();
    protected PagedItemListView listView;
    protected TextView emptyView;
    protected View progressBar;
    /**
     * Whether the list rather than the progress view was last shown; it is reset when the view is
     * destroyed.
     */
    protected boolean listShown;
    /**
     * The last page object that was added; it keeps a page the loader delivers a second time from
     * being added again.
     */
    private List<E> lastPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the view.
        return inflater.inflate(R.layout.activity_paged_item_list, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Items survive when the view is recreated, so a non-empty list is shown at once, without
        // waiting for the loader.
        if (!items.isEmpty()) {
            setListShown(true, false);
        }
        // initLoader reconnects to an existing loader with id 0, which may deliver its last page
        // again; lastPage catches that repeat.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        listView = (PagedItemListView) view.findViewById(android.R.id.list);
        emptyView = (TextView) view.findViewById(android.R.id.empty);
        progressBar = view.findViewById(R.id.pb_loading);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                onListItemClick((ListView) parent, v, position, id);
            }
        });
        listView.setLoadMoreListener(this);
        // Runs after the listeners are set; the adapter is created here around the same items list
        // that loads append to.
        configureList(getActivity(), listView);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Sets the adapter; subclasses add headers or dividers here.
     */
    protected void configureList(Activity activity, ListView listView) {
        listView.setAdapter(createAdapter(items));
    }

    @Override
    public void onDestroyView() {
        listShown = false;
        emptyView = null;
        progressBar = null;
        listView = null;
        super.onDestroyView();
    }

    protected abstract BaseItemListAdapter<E> createAdapter(List<E> items);

    public abstract ThrowableLoader<List<E>> createLoader(int id, Bundle args);

    @Override
    public Loader<List<E>> onCreateLoader(int id, Bundle args) {
        return createLoader(id, args);
    }

    /**
     * Adds the loaded page (the loader returns the list it was given on failure) and shows the
     * failure, if any.
     */
    @Override
    public void onLoadFinished(Loader<List<E>> loader, List<E> data) {
        // This reads and clears the exception, so each failure is shown only once.
        Exception exception = getLoaderException(loader);
        if (exception != null) {
            showError(exception);
            // The view is told that loading has ended, but not that a page has loaded.
            getPagedListView().onLoadFinished();
        } else if (data == null || data == items || data != lastPage) {
            lastPage = data;
            // Null, or the items list returned as a fallback, counts as a loaded page but adds
            // nothing.
            if (data != null && data != items) {
                items.addAll(data);
            }
            getPagedListView().onPageLoaded();
        }
        // Runs on every result, including repeats and failures, so the list and the empty text
        // stay current.
        getItemAdapter().notifyDataSetChanged();
        showList();
    }

    @Override
    public void onLoaderReset(Loader<List<E>> loader) {
    }

    /** Not while a page is still loading: restarting the loader would drop that page. */
    @Override
    public void onLoadMore(int page) {
        // Does nothing while the view is gone or any loader is still running.
        if (isUsable() && !getLoaderManager().hasRunningLoaders()) {
            getLoaderManager().restartLoader(0, null, this);
        }
    }

    /**
     * Starts again from the first page.
     */
    public void refresh() {
        if (!isUsable()) {
            return;
        }
        items.clear();
        getItemAdapter().notifyDataSetChanged();
        // Resets the page index to 0, so the restarted loader reads the first page.
        getPagedListView().setCurrentPage(0);
        getLoaderManager().restartLoader(0, null, this);
    }

    protected Exception getLoaderException(Loader<List<E>> loader) {
        if (loader instanceof ThrowableLoader) {
            // clearException hands over the exception and forgets it, so the next delivery of the
            // same loader shows no error.
            return ((ThrowableLoader<List<E>>) loader).clearException();
        }
        return null;
    }

    protected String getErrorMessage(Exception exception) {
        return ExceptionUtils.getErrorMessage(exception);
    }

    protected void showError(Exception exception) {
        if (getActivity() != null) {
            ToastUtils.show(getActivity(), getErrorMessage(exception));
        }
    }

    protected String getEmptyText() {
        return "";
    }

    public void onListItemClick(ListView l, View v, int position, long id) {
    }

    public PagedItemListView getPagedListView() {
        return listView;
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * Unwraps a HeaderViewListAdapter, which the list uses once headers or footers are added, so
     * callers always get the adapter that createAdapter made.
     */
    @SuppressWarnings("unchecked")
    protected BaseItemListAdapter<E> getItemAdapter() {
        if (listView == null) {
            // Null once the view is destroyed; callers that use the result must run while the view
            // exists.
            return null;
        }
        android.widget.ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return (BaseItemListAdapter<E>) adapter;
    }

    protected boolean isUsable() {
        return getActivity() != null && listView != null;
    }

    private void showList() {
        // Fades in only while the fragment is resumed, so a list built in the background does not
        // animate.
        setListShown(true, isResumed());
    }

    /**
     * Shows the list (or the empty text when there are no items) instead of the progress view.
     */
    public PagedItemListFragment<E> setListShown(boolean shown, boolean animate) {
        if (!isUsable()) {
            return this;
        }
        listShown = shown;
        if (shown) {
            hide(progressBar);
            updateEmpty(animate);
        } else {
            // Hides the list and the empty text and shows the progress view; each step skips null
            // views.
            hide(listView).hide(emptyView).show(progressBar);
        }
        return this;
    }

    private void updateEmpty(boolean animate) {
        // Shows the empty view with getEmptyText when there are no items, and the list otherwise.
        if (items.isEmpty()) {
            if (emptyView != null) {
                emptyView.setText(getEmptyText());
            }
            hide(listView).fadeIn(emptyView, animate).show(emptyView);
        } else {
            hide(emptyView).fadeIn(listView, animate).show(listView);
        }
    }

    protected PagedItemListFragment<E> fadeIn(View view, boolean animate) {
        if (view != null) {
            if (animate) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            } else {
                // clearAnimation stops a fade that is still running, so the view appears at once.
                view.clearAnimation();
            }
        }
        return this;
    }

    protected PagedItemListFragment<E> show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        return this;
    }

    protected PagedItemListFragment<E> hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        return this;
    }
}
