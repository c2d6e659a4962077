/*
 * Checks HeadFootAdapter's position mapping with a three-row inner adapter, two headers and one
 * footer, so the wrapper reports 6 items. Positions 0 and 1 are the headers, 2 to 4 are inner rows
 * 0 to 2, and 5 is the footer. Holders for header and footer positions must hold the given view as
 * the first child of a ViewGroup. Binding a row must reach the inner adapter with the header count
 * subtracted, and notifyItem must shift inner positions the other way.
 */
package com.talvetor.widget;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Rows of the wrapped adapter sit between the header and footer views; its positions are shifted
 * by the header count.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadFootAdapterTest {

    /**
     * Inner adapter with a fixed 3 rows. It records each position it is asked to bind, so the test
     * can see which inner position a wrapper position became.
     */
    static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<Integer> bound = new ArrayList<Integer>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bound.add(position);
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }

    @Test
    public void rowsAreShiftedByTheHeaders() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Rows rows = new Rows();
        HeadFootAdapter adapter = new HeadFootAdapter(activity, rows);
        View header1 = new View(activity);
        View header2 = new View(activity);
        View footer = new View(activity);
        adapter.addHeaderViews(header1, header2);
        adapter.addFooterViews(footer);
        assertEquals(6, adapter.getItemCount());

        FrameLayout parent = new FrameLayout(activity);
        RecyclerView.ViewHolder second = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        assertSame(header2, ((ViewGroup) second.itemView).getChildAt(0));
        RecyclerView.ViewHolder last = adapter.onCreateViewHolder(parent, adapter.getItemViewType(5));
        assertSame(footer, ((ViewGroup) last.itemView).getChildAt(0));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2));
        // Wrapper position 4 minus 2 headers gives inner position 2, the last row, which is why
        // the log reads [2].
        adapter.onBindViewHolder(row, 4);
        assertEquals("[2]", rows.bound.toString());

        final List<Integer> changed = new ArrayList<Integer>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                changed.add(positionStart);
            }
        });
        // Inner position 0 plus 2 headers must be reported as a change at wrapper position 2.
        // Inner positions 3 and -1 fall outside rows 0 to 2 and must report nothing.
        adapter.notifyItem(0);
        adapter.notifyItem(3);
        adapter.notifyItem(-1);
        assertEquals("[2]", changed.toString());
    }
}
