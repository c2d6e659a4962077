package com.talvetor.talriro.common.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import android.webkit.WebViewClient;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.BridgeWebView;
import com.talvetor.talriro.home.HomeActivity;
import com.talvetor.talriro.stub.server.TalriroServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the discovery tab's good-medicine card (a menu entry of the server) opens the web screen,
 * which asks the server for its web host, loads the card's page and answers the page's bridge call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebShareJobTest {

    @BeforeClass
    public static void startServer() {
        TalriroServer.start();
    }

    @Test
    public void discoveryCardOpensItsPageAndThePageCallIsAnswered() throws Exception {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_discovery).performClick();
        waitFor(() -> home.findViewById(R.id.home_discovery_weiyi_good_medicine_title) != null
                && "好药".equals(title(home).getText().toString()));
        assertEquals("好药", title(home).getText().toString());
        home.findViewById(R.id.home_discovery_weiyi_good_medicine_layout).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WebShareActivity.class.getName(), next.getComponent().getClassName());

        WebShareActivity web = Robolectric.buildActivity(WebShareActivity.class, next).setup().get();
        final BridgeWebView webView = (BridgeWebView) web.findViewById(R.id.webView);
        final String page = TalriroServer.baseUrl() + "/h5/good-medicine";
        waitFor(() -> page.equals(shadowOf(webView).getLastLoadedUrl()));
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        // the page asks for the IM status through the bridge script
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, page);
        client.shouldOverrideUrlLoading(webView, "yy://__QUEUE_MESSAGE__/");
        JSONArray queue = new JSONArray().put(new JSONObject().put("handlerName", "getEChatStatus")
                .put("data", "").put("callbackId", "cb_2_1"));
        client.shouldOverrideUrlLoading(webView, "yy://return/_fetchQueue/" + Uri.encode(queue.toString()));
        String answer = shadowOf(webView).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative("));
        assertTrue(answer, answer.contains("cb_2_1") && answer.contains("\\\"responseData\\\":\\\""
                + TalriroApplication.schemaVersion + "\\\""));
    }

    @Test
    public void aMissingOrNonWebAddressShowsTheErrorPage() throws Exception {
        for (String url : new String[]{null, "mailto:doctor@127.0.0.1"}) {
            WebShareActivity web = Robolectric.buildActivity(WebShareActivity.class,
                    WebShareActivity.createIntent(TalriroApplication.getInstance(), url, false, 0)).setup().get();
            final BridgeWebView webView = (BridgeWebView) web.findViewById(R.id.webView);
            waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
            assertEquals("file:///android_asset/pages/pageforUrlError.html", shadowOf(webView).getLastLoadedUrl());
        }
    }

    private static TextView title(HomeActivity home) {
        return (TextView) home.findViewById(R.id.home_discovery_weiyi_good_medicine_title);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
