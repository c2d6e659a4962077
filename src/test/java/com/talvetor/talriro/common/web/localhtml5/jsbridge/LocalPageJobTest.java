package com.talvetor.talriro.common.web.localhtml5.jsbridge;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebViewClient;

import com.talvetor.talriro.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the home page's pull-to-refresh web view loads the bundled local H5 page, the page's bridge
 * call ("actionTracker") reaches the app and is answered.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalPageJobTest {

    @Test
    public void localPageLoadsAndItsBridgeCallIsAnswered() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View content = LayoutInflater.from(activity).inflate(R.layout.fragment_weiyi_main, null);
        activity.setContentView(content);
        PullToRefreshJSWebView pull = (PullToRefreshJSWebView) content.findViewById(R.id.myPullRefreshView);
        BridgeWebView webView = pull.getRefreshableView();
        WebViewClient client = shadowOf(webView).getWebViewClient();

        final List<String> calls = new ArrayList<String>();
        webView.registerHandler("actionTracker", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                calls.add(data);
                function.onCallBack("tracked");
            }
        });
        String page = "file:///android_asset/localh5/index.html";
        webView.loadUrl(page);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        assertTrue(activity.getAssets().list("localh5").length > 0);
        client.onPageFinished(webView, page);
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("window.WebViewJavascriptBridge"));

        // What index.html's track('wysy_zxzx') sends through the bridge script.
        String data = new JSONObject().put("clickCode", "wysy_zxzx").put("msg", "").toString();
        client.shouldOverrideUrlLoading(webView, "yy://__QUEUE_MESSAGE__/");
        JSONArray queue = new JSONArray().put(new JSONObject().put("handlerName", "actionTracker")
                .put("data", data).put("callbackId", "cb_1_1"));
        client.shouldOverrideUrlLoading(webView, "yy://return/_fetchQueue/" + Uri.encode(queue.toString()));

        assertEquals(1, calls.size());
        assertEquals("wysy_zxzx", new JSONObject(calls.get(0)).getString("clickCode"));
        String answer = shadowOf(webView).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative("));
        assertTrue(answer, answer.contains("cb_1_1") && answer.contains("tracked"));
    }
}
