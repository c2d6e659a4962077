/*
 * Drives the pull-to-refresh web view with synthetic touch events under Robolectric and checks its
 * header label, the page's reload count and the final scroll position. One test pulls far,
 * releases and finishes the load by reporting progress 100; the other makes a short pull that must
 * not reload.
 */
package com.handmark.pulltorefresh.library.internal;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.R;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.PullToRefreshJSWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's flip header on its pull-to-refresh web page: pulled past the header it offers
 * release, on release the page reloads, and when the page has loaded the header closes.
 */
@RunWith(RobolectricTestRunner.class)
public class FlipLoadingLayoutTest {

    @Test
    public void pullPastTheHeaderReloadsThePageAndTheLoadedPageClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshJSWebView view = new PullToRefreshJSWebView(activity);
        activity.setContentView(view);
        // Runs any work queued on the main looper before the first touch.
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = view.getRefreshableView();
        ShadowWebView shadowPage = shadowOf(page);
        // The header's text view; its label shows which step of the pull the view is in.
        TextView label = view.findViewById(R.id.pull_to_refresh_text);

        touch(view, MotionEvent.ACTION_DOWN, 10);
        touch(view, MotionEvent.ACTION_MOVE, 60);
        // The finger goes from y 10 to 600, 590 px in all, and the header then offers release.
        touch(view, MotionEvent.ACTION_MOVE, 600);
        assertEquals(activity.getString(R.string.pull_to_refresh_release_label), label.getText().toString());

        touch(view, MotionEvent.ACTION_UP, 600);
        // Release causes exactly one reload of the WebView and shows the refreshing label.
        assertEquals(1, shadowPage.getReloadInvocations());
        assertEquals(activity.getString(R.string.pull_to_refresh_refreshing_label), label.getText().toString());

        // Reports a full page load through the WebChromeClient the view has set; after it the
        // header closes and shows the pull label again.
        shadowPage.getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(activity.getString(R.string.pull_to_refresh_pull_label), label.getText().toString());
        assertEquals(0, view.getScrollY());
    }

    @Test
    public void aShortPullDoesNotReload() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshJSWebView view = new PullToRefreshJSWebView(activity);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();

        touch(view, MotionEvent.ACTION_DOWN, 10);
        touch(view, MotionEvent.ACTION_MOVE, 40);
        touch(view, MotionEvent.ACTION_MOVE, 50);
        // Only 40 px from down to up: no reload, and the view ends back at scroll 0.
        touch(view, MotionEvent.ACTION_UP, 50);

        assertEquals(0, shadowOf(view.getRefreshableView()).getReloadInvocations());
        assertEquals(0, view.getScrollY());
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; x stays at 50, so only y changes between events,
        // and meta state is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, 50, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
