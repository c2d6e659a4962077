/*
 * Fills a ListView page by page on a background task and appends each page to items, which the
 * adapter shows. onCreate calls initData, then initViews, which builds the adapter, and then
 * refresh, which loads page 1. Scrolling near the end asks for the next page. The loading flag
 * keeps at most one request running, and the generation counter throws away answers that arrive
 * after a refresh. After each page the list's page counters are updated and it is told that the
 * page has loaded.
 */
package com.talvetor.talriro.common.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.roboguice.util.RoboAsyncTask;
import com.talvetor.talriro.common.view.PagedItemListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen with one list that loads page by page (PAGE_SIZE items) as the user scrolls to its end.
 * Subclasses read a page in loadItems (pages count from 1) and say when to stop through
 * getTotalPage or, when they know only the number of items, getTotalCount.
 */
public abstract class PagedItemListActivity<E> extends BaseActivity implements AdapterView.OnItemClickListener {

    public static final int PAGE_SIZE = 20;

    protected List<E> items = new ArrayList<E>();
    protected ListView listView;
    private BaseAdapter adapter;
    /**
     * Counts pages from 1, so 0 means nothing has been loaded since the last refresh.
     */
    private int loadedPage = 0;
    private boolean loading = false;
    /**
     * Raised by each refresh; a page request remembers the value it started with and is dropped if
     * the value has since changed.
     */
    private int generation = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initViews();
        // Runs after initViews because refresh notifies the adapter that initViews creates.
        refresh();
    }

    public void initData() {
    }

    protected void initViews() {
        setContentView(R.layout.activity_paged_item_list);
        listView = (ListView) findViewById(android.R.id.list);
        findViewById(R.id.pb_loading).setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        listView.setEmptyView(findViewById(android.R.id.empty));
        adapter = createAdapter(items);
        listView.setAdapter(adapter);
        setupListView(listView);
    }

    /**
     * Loads the next page when the end of the list comes into view.
     */
    protected void setupListView(ListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires once the last visible row is within two of the end: with total 20, first
                // 15 and visible 3, 18 >= 18 loads the next page.
                if (total > 0 && first + visible >= total - 2) {
                    loadNextPage();
                }
            }
        });
    }

    public abstract BaseAdapter createAdapter(List<E> list);

    /**
     * Runs off the main thread.
     */
    public abstract List<E> loadItems(int pageNo, int pageSize) throws Exception;

    /** The number of pages, or -1 when the subclass counts items instead. */
    public int getTotalPage() {
        return -1;
    }

    /** The number of items, or -1 when unknown. */
    public int getTotalCount() {
        return -1;
    }

    protected boolean hasMore() {
        // The first page is always requested, before any total is known.
        if (loadedPage == 0) {
            return true;
        }
        int totalPage = getTotalPage();
        if (totalPage >= 0) {
            // For example, with totalPage 3 and loadedPage 3 there are no more pages.
            return loadedPage < totalPage;
        }
        // When the subclass reports neither total, -1 makes this false, so only the first page is
        // loaded.
        return items.size() < getTotalCount();
    }

    /**
     * Starts again from the first page.
     */
    public void refresh() {
        generation++;
        // Clears the flag so that the new first page can start while an older request is still
        // running; the older request is later dropped by its generation.
        loading = false;
        loadedPage = 0;
        items.clear();
        adapter.notifyDataSetChanged();
        loadNextPage();
    }

    private void loadNextPage() {
        if (loading || !hasMore()) {
            return;
        }
        loading = true;
        // The page number and the generation are captured as finals because the background call
        // and the callbacks run later.
        final int page = loadedPage + 1;
        final int gen = generation;
        new RoboAsyncTask<List<E>>(this) {
            @Override
            public List<E> call() throws Exception {
                return loadItems(page, PAGE_SIZE);
            }

            @Override
            protected void onSuccess(List<E> result) {
                // The answer belongs to a request made before a refresh, so it is dropped and
                // leaves the new items untouched.
                if (gen != generation) {
                    return;
                }
                loadedPage = page;
                if (result != null) {
                    // A null page counts as loaded but adds nothing.
                    items.addAll(result);
                }
                adapter.notifyDataSetChanged();
                // The cast needs the layout's list view to be a PagedItemListView.
                PagedItemListView pagedList = (PagedItemListView) listView;
                // The view's page index counts from 0, while loadItems counts from 1.
                pagedList.setCurrentPage(page - 1);
                // While more pages remain, the view is told that there is one page beyond this
                // one, so it keeps asking for more.
                pagedList.setTotalPageNumber(hasMore() ? page + 1 : page);
                pagedList.onPageLoaded();
            }

            @Override
            protected void onFinally() {
                // Only a current request clears the flag; a dropped one must not unlock a request
                // that started after the refresh.
                if (gen == generation) {
                    loading = false;
                }
            }
        }.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
