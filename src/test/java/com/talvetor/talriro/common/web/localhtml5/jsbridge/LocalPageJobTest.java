/*
 * Starts the test web server once and runs the real home screen with a paused looper. Opening the
 * home page tab loads the bundled page into the pull-to-refresh web view. Building GuideActivity
 * leads to the package check and download, and the test waits until the web view loads from the
 * unpacked version folder. It then plays the page's part through the WebViewClient and finds the
 * app's tracking broadcast on the shadow application.
 */
package com.talvetor.talriro.common.web.localhtml5.jsbridge;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebViewClient;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.web.WebFileChooserActivity;
import com.talvetor.talriro.common.web.localhtml5.fragment.WeiyiFragment;
import com.talvetor.talriro.home.GuideActivity;
import com.talvetor.talriro.home.HomeActivity;
import com.talvetor.talriro.stub.server.TalriroServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the home screen's home page tab shows the bundled local H5 page; the start screen asks the
 * server for a newer package, which is downloaded and unpacked, and the page reloads from it; the
 * page's bridge call ("actionTracker") reaches the app, which tracks the click.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LocalPageJobTest {

    @BeforeClass
    public static void startServer() {
        TalriroServer.start();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downloadedPackageIsShownAndItsBridgeCallIsTracked() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_weiyi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.findViewById(R.id.tab_weiyi).isSelected());
        // The tab's fragment is looked up by its class name, used as its tag.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(WeiyiFragment.class.getName()).isVisible());
        android.view.View weiyi = home.getSupportFragmentManager().findFragmentByTag(WeiyiFragment.class.getName()).getView();
        com.talvetor.talriro.search.SearchJobTest.assertTextShowsWhole(weiyi.findViewById(R.id.editSearch));
        PullToRefreshJSWebView pull = (PullToRefreshJSWebView) home.findViewById(R.id.myPullRefreshView);
        final BridgeWebView webView = pull.getRefreshableView();
        // Before any download, the page comes from the app's assets.
        assertEquals("file:///android_asset/localh5/index.html", shadowOf(webView).getLastLoadedUrl());

        // Only building this screen is needed; the test then polls for the page from the new
        // package.
        Robolectric.buildActivity(GuideActivity.class).setup();
        // String.valueOf stops the check from failing on a null address while nothing is loaded.
        waitFor(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).endsWith("/localh5/2.0/index.html"));
        String page = shadowOf(webView).getLastLoadedUrl();
        assertTrue(page, page.startsWith("file://") && page.endsWith("/localh5/2.0/index.html"));

        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, page);
        // Finishing the page injects the bridge script into it.
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("window.WebViewJavascriptBridge"));
        // what the page's link sends through the bridge script
        String data = new JSONObject().put("clickCode", "wysy_zxzx").put("msg", "").toString();
        client.shouldOverrideUrlLoading(webView, "yy://__QUEUE_MESSAGE__/");
        // No callbackId, so the tracker call expects no answer.
        JSONArray queue = new JSONArray().put(new JSONObject().put("handlerName", "actionTracker").put("data", data));
        client.shouldOverrideUrlLoading(webView, "yy://return/_fetchQueue/" + Uri.encode(queue.toString()));

        // If several broadcasts carry this click code, the last one wins.
        Intent tracked = null;
        // a copy: other threads of the app may broadcast meanwhile
        for (Intent intent : new java.util.ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())) {
            if ("wysy_zxzx".equals(intent.getStringExtra("clickCode"))) {
                tracked = intent;
            }
        }
        assertTrue("no click tracked", tracked != null);
        // The action must start with the tracking prefix; whatever follows it is not checked.
        assertTrue(tracked.getAction(), tracked.getAction().startsWith("com.talvetor.echat.action_TRACK"));
    }

    /** The home page's upload link, its dom id last in the address, opens the file chooser. */
    @Test
    public void uploadLinkWithTheDomIdLastOpensTheFileChooser() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_weiyi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PullToRefreshJSWebView pull = (PullToRefreshJSWebView) home.findViewById(R.id.myPullRefreshView);
        BridgeWebView webView = pull.getRefreshableView();
        // The dom id is the last part of the address, and the link must start the file chooser for
        // a result.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "weiyi:uploadimage?domid=photo");
        assertEquals(WebFileChooserActivity.class.getName(),
                shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /**
     * Polls up to 200 times, with a main-looper idle and a 25 ms sleep between checks, about 5
     * seconds in all. A timeout is silent, so the assertion after each wait is what reports it.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
