/*
 * Builds order weeks from two day strings, binds the first week's row through OrderWeekAdapter and
 * taps the day cells. It checks each day's schedule state, the adapter's total and the listener
 * count. Each tap moves one day's state and calls the listener once.
 */
package com.talvetor.talriro.search;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.talvetor.talriro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The doctor filter's order-time rows: a tap on a day cell moves that day between "unchanged",
 * "to check" and "to uncheck", and the count follows what the cells show.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderWeekFilterTest {

    /**
     * Incremented by the adapter's listener on every change; three taps must give 3.
     */
    private int changes;

    @Test
    public void tappingDaysMovesTheirStatesAndTheCount() {
        List<OrderWeek> weeks = OrderWeek.createList(Arrays.asList("2026-12-14", "2026-12-15"));
        OrderTime monday = weeks.get(0).getTimes().get(0);
        OrderTime tuesday = weeks.get(0).getTimes().get(1);
        // Tuesday starts checked, so the total is 1 before any tap.
        tuesday.setChecked(true);
        OrderWeekAdapter adapter = new OrderWeekAdapter(weeks, RuntimeEnvironment.getApplication(),
                new OrderWeekAdapter$ICheckChangeListener() {
                    @Override
                    public void onCheckChange() {
                        changes++;
                    }
                });
        View row = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals(1, adapter.getTotalCount());

        // An unchecked day goes from 0 to 1 and adds one to the total: 1 becomes 2.
        row.findViewById(R.id.search_order_time_mon).performClick();
        assertEquals(1, monday.getScheduleState());
        assertEquals(2, adapter.getTotalCount());

        // A checked day goes to 2 and drops out of the total: 2 becomes 1.
        row.findViewById(R.id.search_order_time_tue).performClick();
        assertEquals(2, tuesday.getScheduleState());
        assertEquals(1, adapter.getTotalCount());

        // Tapping a day in state 1 again returns it to 0, so the total falls from 1 to 0.
        row.findViewById(R.id.search_order_time_mon).performClick();
        assertEquals(0, monday.getScheduleState());
        assertEquals(0, adapter.getTotalCount());
        assertEquals(3, changes);
    }
}
