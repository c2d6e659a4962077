/*
 * Builds a PullToRefreshView around a 30-row ListView by hand and lays it out at 480 by 400, so
 * the list has real row positions for the top-of-list check. Header refresh callbacks are recorded
 * in events. The tests call isRefreshViewScroll directly with offsets of 30 and -30 and check the
 * header state and label around a refresh. The last test drives CircleLoading on its own.
 */
package com.talvetor.talriro.common.view;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.view.pullrefresh.CircleLoading;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * When PullToRefreshView takes a drag for itself, and what a finished refresh puts back.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshViewTest {

    private Activity activity;
    private PullToRefreshView refreshView;
    private ListView listView;
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        refreshView = new PullToRefreshView(activity);
        listView = new ListView(activity);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < 30; i++) {
            rows.add("row " + i);
        }
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        refreshView.addView(listView, new PullToRefreshView.LayoutParams(
                PullToRefreshView.LayoutParams.MATCH_PARENT, 400));
        // Called by hand because the view is built in code, not inflated, so the setup that
        // follows inflation has not run otherwise.
        refreshView.onFinishInflate();
        activity.setContentView(refreshView);
        // Measure and layout give the list real child positions; without them the top-of-list
        // check has nothing to read.
        refreshView.measure(0, 0);
        refreshView.layout(0, 0, 480, 400);
        refreshView.setOnHeaderRefreshListener(new PullToRefreshView$OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                events.add("header");
            }
        });
    }

    @Test
    public void pullDownCountsOnlyAtTheTopAndPullUpOnlyWithAFooterListener() {
        assertTrue(refreshView.isRefreshViewScroll(30));
        // A -30 offset is not taken, because no footer listener is set in setUp.
        assertFalse(refreshView.isRefreshViewScroll(-30));

        listView.setSelection(10);
        // Laying out again after setSelection(10) moves the first visible row past row 0, so the
        // list is no longer at its top.
        listView.layout(0, 0, 480, 400);
        assertFalse(refreshView.isRefreshViewScroll(30));
    }

    @Test
    public void refreshTellsTheListenerAndCompleteResetsTheHeader() {
        refreshView.headerRefreshing();
        assertEquals("[header]", events.toString());
        assertEquals(PullToRefreshView.REFRESHING, refreshView.headerState);
        // While the header is refreshing, a new pull is not taken, even at the top.
        assertFalse(refreshView.isRefreshViewScroll(30));

        refreshView.onHeaderRefreshComplete();
        assertEquals(PullToRefreshView.PULL_TO_REFRESH, refreshView.headerState);
        TextView label = (TextView) refreshView.findViewById(R.id.pull_to_refresh_text);
        assertEquals(activity.getString(R.string.pull_to_refresh_pull_label_my), label.getText().toString());
    }

    @Test
    public void circleLoadingLabelFollowsThePullAndTheRefresh() {
        CircleLoading loading = new CircleLoading(activity);
        // Sets a scale of 1 before pulling, so a pull of 1000 is enough to reach the release
        // point.
        loading.setScaleRefresh(1f);
        TextView label = (TextView) loading.findViewById(R.id.circle_loading_label);
        loading.onPull(1000);
        assertTrue(loading.isReleaseReady());
        assertEquals(activity.getString(R.string.pull_to_refresh_release_label), label.getText().toString());
        loading.onRefresh();
        assertEquals(activity.getString(R.string.pull_to_refresh_refreshing_label), label.getText().toString());
        loading.stop();
        // stop followed by reset puts the label back to the plain pull text and clears the
        // release-ready flag.
        loading.reset();
        assertFalse(loading.isReleaseReady());
        assertEquals(activity.getString(R.string.pull_to_refresh_pull_label), label.getText().toString());
    }
}
