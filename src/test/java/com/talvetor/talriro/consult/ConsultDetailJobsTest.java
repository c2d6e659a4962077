/*
 * Opens consult detail screens from a search, from the self-diagnosis result, from the
 * related-consult list and straight from an intent, and opens the consult home from a web page's
 * bridge call, all against TalriroServer. detail is shared by most of the tests. It checks the
 * intent's target, builds the screen, waits until the list holds at least two rows and then checks
 * both the row items and their freshly inflated views: the patient's own question comes first and
 * the doctor's reply second. Waiting is left to UiWait.until, and SearchJobTest.settle lets queued
 * work finish after a screen is built or a bridge call is made. The server is started once for the
 * class.
 */
package com.talvetor.talriro.consult;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.UiWait;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.web.localhtml5.fragment.WeiyiFragment;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.PullToRefreshJSWebView;
import com.talvetor.talriro.consult.after.followupvisit.ConsultHomeActivity;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultDetailActivity;
import com.talvetor.talriro.consult.before.expert.image.ExpertConsultDetailActivity;
import com.talvetor.talriro.consult.before.expert.image.OtherConsultHistory;
import com.talvetor.talriro.home.HomeActivity;
import com.talvetor.talriro.intelligent.DiagnoseResultActivity;
import com.talvetor.talriro.search.RelativeConsultActivity;
import com.talvetor.talriro.search.SearchActivity;
import com.talvetor.talriro.search.SearchEditActivity;
import com.talvetor.talriro.search.SearchJobTest;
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
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Consult details a search or the self-diagnosis result opens (another patient's question, then the
 * doctor's reply, from the stand-in's searchable consults), and the consult home a web page's
 * bridge call opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ConsultDetailJobsTest {

    @BeforeClass
    public static void startServer() {
        TalriroServer.start();
    }

    /** Builds the screen the intent opens and waits until its detail list holds the question and reply. */
    private static <T extends Activity> T detail(Class<T> type, Intent intent, String question, String reply)
            throws Exception {
        // The target is checked before anything is built, so a click that opens the wrong screen
        // fails here rather than in a later cast.
        assertEquals(type.getName(), UiWait.target(intent));
        T detail = Robolectric.buildActivity(type, intent).setup().get();
        ListView list = detail.findViewById(android.R.id.list);
        // At least two rows are needed so that both question and reply are present; any later rows
        // are not checked.
        UiWait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        ListAdapter rows = list.getAdapter();
        OtherConsultHistory first = (OtherConsultHistory) rows.getItem(0);
        OtherConsultHistory second = (OtherConsultHistory) rows.getItem(1);
        assertEquals(question, first.get_text());
        assertEquals(reply, second.get_text());
        // isMe marks the patient's side: the question must be the patient's and the reply must not
        // be.
        assertTrue(first.isMe() && !second.isMe());
        // getView with a null convertView inflates a fresh row, so its visibility settings come
        // only from binding this item.
        View header = rows.getView(0, null, list);
        assertEquals(question, ((TextView) header.findViewById(R.id.detail_consult_item_text_chat_info)).getText().toString());
        assertEquals(View.GONE, header.findViewById(R.id.item_consulting_chat_layout).getVisibility());
        View answer = rows.getView(1, null, list);
        assertEquals(View.GONE, answer.findViewById(R.id.item_consulting_header_layout).getVisibility());
        assertEquals(View.VISIBLE, answer.findViewById(R.id.item_consulting_photo_iv).getVisibility());
        return detail;
    }

    @Test
    public void aConsultFoundBySearchOpensItsDetail() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Lets the home screen's startup loads run before the search button is used.
        SearchJobTest.settle();
        home.findViewById(R.id.itemSearch).performClick();
        SearchEditActivity edit = Robolectric.buildActivity(SearchEditActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        EditText input = edit.findViewById(R.id.search_edit_input_et);
        input.setText("头晕");
        // The editor action is what the keyboard's search key sends, and it starts the search
        // screen with the typed text.
        input.onEditorAction(0);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        // The consult results arrive in a fragment tagged consultList; the loop waits until it is
        // attached.
        UiWait.until(() -> search.getSupportFragmentManager().findFragmentByTag("consultList") != null);
        ViewGroup consults = search.findViewById(R.id.patch_consult_list);
        // The search term must match exactly one consult on the server, so the click below opens
        // that one.
        assertEquals(1, consults.getChildCount());
        consults.getChildAt(0).performClick();

        detail(BeforeConsultDetailActivity.class, shadowOf(search).getNextStartedActivity(),
                "经常头晕，起身时眼前发黑，需要做什么检查？", "先测血压和血常规，排除低血压和贫血。");
    }

    /** The question's header tells its patient's sex: a woman's icon is not a man's. */
    @Test
    public void theQuestionsSexIconTellsTheSex() throws Exception {
        // createIntent with id 952 opens the same consult that the search finds, without going
        // through search.
        BeforeConsultDetailActivity detail = detail(BeforeConsultDetailActivity.class,
                BeforeConsultDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "952"),
                "经常头晕，起身时眼前发黑，需要做什么检查？", "先测血压和血常规，排除低血压和贫血。");
        ListView list = detail.findViewById(android.R.id.list);
        // The icon for the seeded patient's sex is recorded, then set_sex changes the item in
        // place and the row is inflated again; the resource must change.
        int woman = sexIcon(list.getAdapter().getView(0, null, list));
        ((OtherConsultHistory) list.getAdapter().getItem(0)).set_sex(1);
        assertNotEquals(woman, sexIcon(list.getAdapter().getView(0, null, list)));
    }

    private static int sexIcon(View header) {
        ImageView icon = header.findViewById(R.id.detail_consult_item_patient_sex);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // getCreatedFromResId gives the resource the drawable came from, so icons are compared by
        // resource rather than by pixels.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** The self-diagnosis result lists the consults about the symptom; an all-department one opens its detail. */
    @Test
    public void aConsultOnTheSelfDiagnosisResultOpensItsDetail() throws Exception {
        DiagnoseResultActivity result = Robolectric.buildActivity(DiagnoseResultActivity.class,
                DiagnoseResultActivity.newIntent(RuntimeEnvironment.getApplication(), null, 9012, 0, "头晕")).setup().get();
        ListView consults = result.findViewById(R.id.disease_result_consult_list);
        // The symptom must match exactly one consult before the first item is clicked.
        UiWait.until(() -> consults.getAdapter() != null && consults.getAdapter().getCount() == 1);
        // performItemClick with a null view calls the list's item listener directly for position
        // 0.
        consults.performItemClick(null, 0, 0);

        detail(BeforeConsultDetailActivity.class, shadowOf(result).getNextStartedActivity(),
                "经常头晕，起身时眼前发黑，需要做什么检查？", "先测血压和血常规，排除低血压和贫血。");
    }

    /** An expert's consult in the related-consult list opens the expert detail by its order key. */
    @Test
    public void anExpertConsultInTheRelatedListOpensTheExpertDetail() throws Exception {
        Activity related = Robolectric.buildActivity(RelativeConsultActivity.class,
                RelativeConsultActivity.newIntent(RuntimeEnvironment.getApplication(), "高血压", "")).setup().get();
        ListView list = related.findViewById(android.R.id.list);
        // ListView.getCount includes header and footer views, so they are subtracted to count
        // consult rows only.
        UiWait.until(() -> list.getAdapter() != null
                && list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        // The position is shifted past the headers so that the click lands on the first consult,
        // not on a header.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);

        detail(ExpertConsultDetailActivity.class, shadowOf(related).getNextStartedActivity(),
                "高血压需要长期服药吗？", "多数患者需要长期规律服药。");
    }

    /** A consult the server doesn't hold: the detail shows the server's error and its empty text. */
    @Test
    public void anUnknownConsultShowsNoMessages() throws Exception {
        // Id 999 is not held by the server, which answers with an error.
        BeforeConsultDetailActivity detail = Robolectric.buildActivity(BeforeConsultDetailActivity.class,
                BeforeConsultDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "999")).setup().get();
        TextView empty = detail.findViewById(android.R.id.empty);
        // isShown is true only when the view and all its ancestors are visible, so this waits
        // until the empty view is actually on screen.
        UiWait.until(() -> empty.isShown());
        ListView list = detail.findViewById(android.R.id.list);
        assertEquals(0, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("暂无咨询记录", empty.getText().toString());
        // The toast carries the server's error text, and the empty view keeps its own fixed text.
        assertEquals("记录不存在", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The web page's "online consult" link (bridge "actionTrack", OperateES wysy_zxzx) opens the consult home. */
    @Test
    public void theWebPagesConsultLinkOpensTheConsultHome() throws Exception {
        // A bare FragmentActivity hosts the fragment alone; commitNow attaches it at once, so its
        // views can be looked up on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WeiyiFragment()).commitNow();
        // The pull-to-refresh wrapper holds the real WebView, whose shadow holds the client to
        // drive.
        android.webkit.WebView webView = ((PullToRefreshJSWebView) host.findViewById(R.id.myPullRefreshView))
                .getRefreshableView();
        android.webkit.WebViewClient client = shadowOf(webView).getWebViewClient();
        // The client is told the page finished loading its own last URL, as the bridge expects
        // before it takes messages.
        client.onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        // The bridge data is a JSON string, not a nested object, and there is no callbackId
        // because no reply is awaited.
        JSONArray queue = new JSONArray().put(new JSONObject().put("handlerName", "actionTrack")
                .put("data", new JSONObject().put("OperateES", "wysy_zxzx").toString()));
        client.shouldOverrideUrlLoading(webView, "yy://__QUEUE_MESSAGE__/");
        client.shouldOverrideUrlLoading(webView, "yy://return/_fetchQueue/" + Uri.encode(queue.toString()));
        // Lets the posted navigation run before the started intent is read.
        SearchJobTest.settle();

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ConsultHomeActivity.class.getName(), UiWait.target(next));
        ConsultHomeActivity consultHome = Robolectric.buildActivity(ConsultHomeActivity.class, next).setup().get();
        ViewGroup recommended = consultHome.findViewById(R.id.consult_home_recommend);
        // The consult home fills its recommended doctors from the server; the test passes once at
        // least one has been added.
        UiWait.until(() -> recommended.getChildCount() > 0);
    }
}
