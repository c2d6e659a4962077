/*
 * Walks the web screen through its jobs in Robolectric with a paused main looper, against
 * TalriroServer, which is started once for the class. openGoodMedicinePage goes from the home
 * screen's discovery tab to the good-medicine card. It takes the intent the card starts, builds
 * WebShareActivity from that intent and waits until the web view has loaded PAGE; two tests begin
 * there. Those tests then drive the web view client by hand: they call onPageFinished, feed it the
 * URLs the JavaScript bridge sends, or complete its JavaScript evaluation with a page head, and
 * read the reply from the shadow web view. The other tests build the screen directly from
 * createIntent. Between checks, waitFor runs the main looper's queued tasks.
 */
package com.talvetor.talriro.common.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.webkit.WebViewClient;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.UiWait;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.BridgeWebView;
import com.talvetor.talriro.common.web.share.ShareEntity;
import com.talvetor.talriro.common.web.share.SharePopActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the discovery tab's good-medicine card (a menu entry of the server) opens the web screen,
 * which asks the server for its web host, loads the card's page and answers the page's bridge call;
 * a page whose head offers sharing shows the share button, which shares it through the share popup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebShareJobTest {

    /**
     * The card's page is expected at this exact URL on the running server, and the loads below are
     * compared to it with equals.
     */
    private static final String PAGE = TalriroServer.baseUrl() + "/h5/good-medicine";

    @BeforeClass
    public static void startServer() {
        // The home screen's menu, the web host lookup and the share flow all fetch from this
        // server, so it must be running before any activity is built.
        TalriroServer.start();
    }

    /** The discovery tab's good-medicine card opened as a user does, its page loaded. */
    private static WebShareActivity openGoodMedicinePage() throws Exception {
        // setup() creates, starts and resumes the screen; with the looper paused, posted work such
        // as network callbacks runs only when waitFor idles it.
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_discovery).performClick();
        // The title view is checked for null before its text is read, because the card is filled
        // only once the menu arrives and title(home) would otherwise throw.
        waitFor(() -> home.findViewById(R.id.home_discovery_weiyi_good_medicine_title) != null
                && "好药".equals(title(home).getText().toString()));
        // waitFor gives up silently, so this assertion is what fails if the menu never arrives.
        assertEquals("好药", title(home).getText().toString());
        home.findViewById(R.id.home_discovery_weiyi_good_medicine_layout).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so it can be read
        // only once.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WebShareActivity.class.getName(), next.getComponent().getClassName());

        // Building from the captured intent keeps the card's extras, which the web screen uses to
        // ask for its host and pick the page to load.
        WebShareActivity web = Robolectric.buildActivity(WebShareActivity.class, next).setup().get();
        final BridgeWebView webView = (BridgeWebView) web.findViewById(R.id.webView);
        waitFor(() -> PAGE.equals(shadowOf(webView).getLastLoadedUrl()));
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        return web;
    }

    @Test
    public void discoveryCardOpensItsPageAndThePageCallIsAnswered() throws Exception {
        WebShareActivity web = openGoodMedicinePage();
        BridgeWebView webView = (BridgeWebView) web.findViewById(R.id.webView);

        // the page asks for the IM status through the bridge script
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The shadow web view does not call its client by itself, so the test calls it in a page's
        // order: load finished, then the bridge's queue signal, then the fetched queue.
        client.onPageFinished(webView, PAGE);
        client.shouldOverrideUrlLoading(webView, "yy://__QUEUE_MESSAGE__/");
        // The queue is the JSON array the bridge script returns from _fetchQueue: one
        // getEChatStatus call whose callbackId cb_2_1 must come back in the reply.
        JSONArray queue = new JSONArray().put(new JSONObject().put("handlerName", "getEChatStatus")
                .put("data", "").put("callbackId", "cb_2_1"));
        // Uri.encode keeps the JSON's quotes and brackets intact inside the URL path.
        client.shouldOverrideUrlLoading(webView, "yy://return/_fetchQueue/" + Uri.encode(queue.toString()));
        // The native side answers by loading a javascript: URL, so the last loaded URL is the
        // reply.
        String answer = shadowOf(webView).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative("));
        // The reply message is itself a quoted string inside the JavaScript call, so its inner
        // quotes appear as \"; the expected responseData is schemaVersion.
        assertTrue(answer, answer.contains("cb_2_1") && answer.contains("\\\"responseData\\\":\\\""
                + TalriroApplication.schemaVersion + "\\\""));
    }

    @Test
    public void aPageThatSharesIsSharedFromItsShareButton() throws Exception {
        WebShareActivity web = openGoodMedicinePage();
        BridgeWebView webView = (BridgeWebView) web.findViewById(R.id.webView);
        View share = web.findViewById(R.id.actionbar_web_share);
        // the web view hands over the head of each page it has loaded
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // After each finished load the screen evaluates JavaScript to read the head. The test
        // completes that evaluation by passing a JSON-quoted string, the form in which a web view
        // returns string results.
        client.onPageFinished(webView, PAGE);
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote("<head><title>好药</title></head>"));
        // A head with only a title offers no sharing, so the button stays gone.
        assertEquals(View.GONE, share.getVisibility());
        // A second load whose head carries share-title and share-url meta tags turns the button
        // on, so its state follows the latest head.
        client.onPageFinished(webView, PAGE);
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote("<head><title>好药</title>"
                + "<meta name=\"share-title\" content=\"好药推荐\"><meta name=\"share-url\" content=\"" + PAGE + "\"></head>"));
        assertEquals(View.VISIBLE, share.getVisibility());

        share.performClick();
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(SharePopActivity.class.getName(), next.getComponent().getClassName());
        // The popup receives a serialized ShareEntity under KEY_SHARE, filled from the two meta
        // tags.
        ShareEntity shared = (ShareEntity) next.getSerializableExtra("KEY_SHARE");
        assertEquals("好药推荐", shared.getTitle());
        assertEquals(PAGE, shared.getUrl());
        SharePopActivity pop = Robolectric.buildActivity(SharePopActivity.class, next).setup().get();
        pop.findViewById(R.id.share_qqzone).performClick();
        UiWait.until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aMissingOrNonWebAddressShowsTheErrorPage() throws Exception {
        // A missing URL and a non-web scheme both must end on the bundled error page; each gets a
        // freshly built screen.
        for (String url : new String[]{null, "mailto:doctor@127.0.0.1"}) {
            WebShareActivity web = Robolectric.buildActivity(WebShareActivity.class,
                    WebShareActivity.createIntent(TalriroApplication.getInstance(), url, false, 0)).setup().get();
            final BridgeWebView webView = (BridgeWebView) web.findViewById(R.id.webView);
            // The loop waits for any load at all, then checks that it is the asset page.
            waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
            assertEquals("file:///android_asset/pages/pageforUrlError.html", shadowOf(webView).getLastLoadedUrl());
        }
    }

    @Test
    public void anInstalledVersionAboveTheLowestInItsSecondPartNeedsNoForcedUpdate() throws Exception {
        WebShareActivity web = Robolectric.buildActivity(WebShareActivity.class,
                WebShareActivity.createIntent(TalriroApplication.getInstance(), PAGE, false, 0)).setup().get();
        // The installed versionName is set through the shadow package manager after setup, so
        // isMustUpdate reads 1.10. Read as a decimal, 1.10 would be 1.1 and below 1.9; the test
        // requires the second part to compare as 10 against 9.
        shadowOf(web.getPackageManager()).getInternalMutablePackageInfo(web.getPackageName()).versionName = "1.10";
        assertFalse("1.10 is not below the lowest version 1.9", web.isMustUpdate(1.9));
    }

    private static TextView title(HomeActivity home) {
        return (TextView) home.findViewById(R.id.home_discovery_weiyi_good_medicine_title);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Tries up to 200 times, 25 ms apart, which is about five seconds, and runs the looper's
        // queued tasks before each sleep. It returns without failing, so callers assert
        // afterwards.
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
