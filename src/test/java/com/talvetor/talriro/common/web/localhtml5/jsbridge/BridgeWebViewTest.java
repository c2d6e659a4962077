package com.talvetor.talriro.common.web.localhtml5.jsbridge;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONObject;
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
import static org.robolectric.Shadows.shadowOf;

/**
 * The app side of the JS bridge: the page's queued calls reach the registered handlers and their
 * answers go back to the page; the app's own calls get the page's answers.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewTest {

    private BridgeWebView webView;
    private WebViewClient client;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new BridgeWebView(activity);
        // The bridge installs its own client, and the tests call it directly.
        client = shadowOf(webView).getWebViewClient();
    }

    private String lastUrl() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** What the page script sends back from _fetchQueue. */
    private void pageReturnsQueue(JSONArray messages) {
        // First comes the signal that messages are waiting, then the queue itself as URL-encoded
        // JSON, as the script returns it.
        client.shouldOverrideUrlLoading(webView, "yy://__QUEUE_MESSAGE__/");
        client.shouldOverrideUrlLoading(webView, "yy://return/_fetchQueue/" + Uri.encode(messages.toString()));
    }

    private static JSONObject call(String handler, String data, String callbackId) throws Exception {
        return new JSONObject().put("handlerName", handler).put("data", data).put("callbackId", callbackId);
    }

    /**
     * Parses a message the bridge sent to the page from its javascript: address.
     */
    private static JSONObject sentMessage(String jsUrl) throws Exception {
        String prefix = "javascript:WebViewJavascriptBridge._handleMessageFromNative('";
        assertTrue(jsUrl, jsUrl.startsWith(prefix));
        // Cuts off the prefix and the closing quote, parenthesis and semicolon, leaving the
        // escaped JSON.
        String json = jsUrl.substring(prefix.length(), jsUrl.length() - "');".length());
        // Undoes the escaping of double and single quotes that the single-quoted javascript string
        // needs.
        return new JSONObject(json.replace("\\\"", "\"").replace("\\'", "'"));
    }

    @Test
    public void pageCallIsFetchedHandledAndAnswered() throws Exception {
        final List<String> received = new ArrayList<String>();
        webView.registerHandler("getEChatStatus", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                received.add(data);
                // The apostrophe checks that a single quote survives that escaping.
                function.onCallBack("it's 3");
            }
        });
        client.onPageFinished(webView, "file:///android_asset/localh5/index.html");

        // The queue signal is consumed, not loaded, and is answered by asking the page for its
        // queue.
        assertTrue(client.shouldOverrideUrlLoading(webView, "yy://__QUEUE_MESSAGE__/"));
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", lastUrl());

        // The handler gets the data text as sent, and its answer goes back with responseId set to
        // the call's callbackId.
        pageReturnsQueue(new JSONArray().put(call("getEChatStatus", "{\"a\":1}", "cb_1_9")));
        assertEquals("[{\"a\":1}]", received.toString());
        JSONObject answer = sentMessage(lastUrl());
        assertEquals("cb_1_9", answer.getString("responseId"));
        assertEquals("it's 3", answer.getString("responseData"));
    }

    @Test
    public void answersWaitUntilThePageHasFinishedLoading() throws Exception {
        webView.registerHandler("echo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(data);
            }
        });
        // A new load starts and the page has not finished, so answers are held.
        webView.loadUrl("http://127.0.0.1:18080/page.html");
        pageReturnsQueue(new JSONArray().put(call("echo", "x", "cb_2")));
        // The last address is still the fetch request, because the echo answer has not been sent
        // yet.
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", lastUrl());

        // Finishing the page releases the held answer.
        client.onPageFinished(webView, "http://127.0.0.1:18080/page.html");
        assertEquals("cb_2", sentMessage(lastUrl()).getString("responseId"));
    }

    @Test
    public void callsWithoutCallbackOrUnknownHandlerSendNothingBack() throws Exception {
        final List<String> received = new ArrayList<String>();
        webView.registerHandler("closeWindow", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                received.add(data);
                function.onCallBack("ignored");
            }
        });
        client.onPageFinished(webView, "about:blank");
        // One call has no callbackId; the other names a handler that is not registered.
        pageReturnsQueue(new JSONArray()
                .put(new JSONObject().put("handlerName", "closeWindow").put("data", "d"))
                .put(call("noSuchHandler", "", "cb_3")));
        assertEquals("[d]", received.toString());
        // The first handler still runs, but its answer has nowhere to go. The unknown handler is
        // skipped, and nothing is sent after the fetch request.
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", lastUrl());
    }

    @Test
    public void appCallGetsThePageAnswerOnce() throws Exception {
        final List<String> answers = new ArrayList<String>();
        client.onPageFinished(webView, "about:blank");
        // The app's call goes out at once because the page has finished, and it carries a
        // generated callbackId.
        webView.callHandler("logsInTaken", "info", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                answers.add(data);
            }
        });
        JSONObject sent = sentMessage(lastUrl());
        assertEquals("logsInTaken", sent.getString("handlerName"));
        assertEquals("info", sent.getString("data"));
        String callbackId = sent.getString("callbackId");

        JSONObject reply = new JSONObject().put("responseId", callbackId).put("responseData", "ok");
        pageReturnsQueue(new JSONArray().put(reply));
        // The same reply delivered twice reaches the callback only once, so the callback is
        // dropped after its first answer.
        pageReturnsQueue(new JSONArray().put(reply));
        assertEquals("[ok]", answers.toString());
    }

    @Test
    public void ordinaryLinksGoToThePageListeners() {
        final List<String> events = new ArrayList<String>();
        webView.addLoadPageListener(new IWVCallBack() {
            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                events.add("go " + url);
                // For tel: links the listener returns true, and the client passes that answer
                // back; the other events are handed on in order.
                return url.startsWith("tel:");
            }

            @Override
            public void onPageStarted(String url) {
                events.add("start " + url);
            }

            @Override
            public void onPageFinished(String url) {
                events.add("finish " + url);
            }

            @Override
            public void onReceivedError(String url) {
                events.add("error " + url);
            }
        });
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:5550100"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1:18080/a"));
        client.onPageStarted(webView, "http://127.0.0.1:18080/a", null);
        client.onPageFinished(webView, "http://127.0.0.1:18080/a");
        // Only the failing address reaches the listener's onReceivedError.
        client.onReceivedError(webView, -2, "down", "http://127.0.0.1:18080/b");
        assertEquals("[go tel:5550100, go http://127.0.0.1:18080/a, start http://127.0.0.1:18080/a, "
                + "finish http://127.0.0.1:18080/a, error http://127.0.0.1:18080/b]", events.toString());
    }
}
