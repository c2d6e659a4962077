package com.handmark.pulltorefresh.library.internal;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's flip header under a pulled view: past the header's height it offers release, on
 * release it refreshes, and when the refresh is done it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class FlipLoadingLayoutTest {

    /** A view at its top that takes touches, as a list scrolled to its first row is. */
    static class PullToRefreshPlainView extends PullToRefreshBase<View> {
        PullToRefreshPlainView(Context context) {
            super(context);
        }

        @Override
        protected View createRefreshableView(Context context, AttributeSet attrs) {
            View view = new View(context);
            view.setClickable(true);
            return view;
        }

        @Override
        protected boolean isReadyForPullDown() {
            return true;
        }

        @Override
        protected boolean isReadyForPullUp() {
            return false;
        }
    }

    @Test
    public void pullPastTheHeaderRefreshesAndCompletionClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshPlainView view = new PullToRefreshPlainView(activity);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        AtomicInteger refreshes = new AtomicInteger();
        view.setOnRefreshListener(refreshView -> refreshes.incrementAndGet());
        TextView label = view.findViewById(R.id.pull_to_refresh_text);

        touch(view, MotionEvent.ACTION_DOWN, 10);
        touch(view, MotionEvent.ACTION_MOVE, 60);
        touch(view, MotionEvent.ACTION_MOVE, 600);
        assertEquals(activity.getString(R.string.pull_to_refresh_release_label), label.getText().toString());

        touch(view, MotionEvent.ACTION_UP, 600);
        assertEquals(1, refreshes.get());
        assertEquals(activity.getString(R.string.pull_to_refresh_refreshing_label), label.getText().toString());

        view.onRefreshComplete();
        assertEquals(activity.getString(R.string.pull_to_refresh_pull_label), label.getText().toString());
        assertEquals(0, view.getScrollY());
    }

    @Test
    public void aShortPullDoesNotRefresh() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshPlainView view = new PullToRefreshPlainView(activity);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        AtomicInteger refreshes = new AtomicInteger();
        view.setOnRefreshListener(refreshView -> refreshes.incrementAndGet());

        touch(view, MotionEvent.ACTION_DOWN, 10);
        touch(view, MotionEvent.ACTION_MOVE, 40);
        touch(view, MotionEvent.ACTION_MOVE, 50);
        touch(view, MotionEvent.ACTION_UP, 50);

        assertEquals(0, refreshes.get());
        assertEquals(0, view.getScrollY());
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 50, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
