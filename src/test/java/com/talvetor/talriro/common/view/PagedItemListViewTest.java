/*
 * Builds a PagedItemListView with three rows inside a real activity and records every page its
 * load-more listener asks for. onPageLoaded and onScroll are called by hand in place of the
 * server's answers and the user's scrolling.
 */
package com.talvetor.talriro.common.view;

import android.app.Activity;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Paging of PagedItemListView: one request for the next page at a time, the loading footer only
 * while pages remain.
 */
@RunWith(RobolectricTestRunner.class)
public class PagedItemListViewTest {

    private PagedItemListView list;
    /**
     * Pages asked for, in order; the assertions compare its printed form.
     */
    private final List<Integer> asked = new ArrayList<Integer>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new PagedItemListView(activity);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < 3; i++) {
            rows.add("row " + i);
        }
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        list.setLoadMoreListener(new PagedItemListView$LoadMoreListener() {
            @Override
            public void onLoadMore(int page) {
                asked.add(page);
            }
        });
        activity.setContentView(list);
        // Measured and laid out so the list has a real size, though onScroll is still driven by
        // hand.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void nextPageIsAskedOnceUntilItArrives() {
        list.setTotalPageNumber(3);
        // The first load makes the current page 1 of 3, as the later check of page 2 shows.
        list.onPageLoaded();
        // Four visible of four total means the end of the list is on screen (three rows plus the
        // footer), so page 2 is asked for. The repeated call asks nothing while that page is
        // pending.
        list.onScroll(list, 0, 4, 4);
        list.onScroll(list, 0, 4, 4);
        assertEquals("[2]", asked.toString());

        list.onPageLoaded();
        assertEquals(2, list.getCurrentPage());
        list.onScroll(list, 0, 4, 4);
        assertEquals("[2, 3]", asked.toString());
    }

    @Test
    public void footerGoesWhenTheLastPageIsIn() {
        // The loading footer is there from the start.
        assertEquals(1, list.getFooterViewsCount());
        list.setTotalPageNumber(2);
        list.onPageLoaded();
        list.onPageLoaded();
        assertEquals(0, list.getFooterViewsCount());
        // With the last page in and the footer gone, the same end-of-list scroll asks for nothing.
        list.onScroll(list, 0, 3, 3);
        assertEquals("[]", asked.toString());
    }
}
