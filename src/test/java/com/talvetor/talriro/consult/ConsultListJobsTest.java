/*
 * Drives the app's consult screens under Robolectric with a paused main looper. Each test signs in
 * through the shared TalriroServerStubImpl, starts screens with Robolectric.buildActivity, and
 * polls with waitFor until background loads reach the views. The expert test runs from the submit
 * form through the cashier to the chat, then back through my consults. openFromMyConsults is the
 * shared route: it opens my consults on one tab, finds a consult's row by id, checks that row and
 * the loading row, and taps it. The last test checks row recycling in the adapter and calls no
 * server.
 */
package com.talvetor.talriro.consult;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.UiWait;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.pay.PayChannelSelectActivity;
import com.talvetor.talriro.common.pay.cashier.Cashier;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.common.server.utils.UrlManager;
import com.talvetor.talriro.consult.before.alldepartment.image.BeforeConsultingListActivity;
import com.talvetor.talriro.consult.before.alldepartment.image.QuankeConsultingListAdapter;
import com.talvetor.talriro.consult.before.expert.image.ExpertConsultingListActivity;
import com.talvetor.talriro.consult.before.expert.image.SubmitExpertConsultActivity;
import com.talvetor.talriro.consult.before.survey.SurveyConsultingListActivity;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;
import com.talvetor.talriro.doctor.apply.video.DoctorVideoHomeActivity;
import com.talvetor.talriro.personal.me.MyConsultEntity;
import com.talvetor.talriro.personal.me.MyConsultHistoryActivity;
import com.talvetor.talriro.start.AppStart;
import com.talvetor.talriro.stub.server.TalriroServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.function.Consumer;

import static com.talvetor.talriro.consult.ConsultJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The expert image consult, the follow-up and the survey consult lists, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ConsultListJobsTest {

    @BeforeClass
    public static void startServers() {
        // Static @BeforeClass, so it runs once for the whole class and every test shares whatever
        // AppStart starts.
        AppStart.startServers();
    }

    @After
    public void finishTasks() throws Exception {
        // JUnit runs this after every test, failed ones included, so each test ends with
        // UiWait.finishTasks.
        UiWait.finishTasks();
    }

    private TalriroServerStubImpl signIn() throws Exception {
        // Set before any stub call, so the stub's requests and the screens built later go to
        // TalriroServer.baseUrl().
        UrlManager.serverUrl = TalriroServer.baseUrl();
        TalriroServerStubImpl stub = TalriroServerStubImpl.getInstance();
        stub.submitFeedback("13800000000", "demo123", "device");
        // Copies the stub's personal info and the phone into the app's user data, so screens built
        // afterwards find a signed-in user.
        TalriroApplication.getInstance().getUserData().setPersonalInfo(stub.getPersonalInfo(true));
        TalriroApplication.getInstance().getUserData().setMobile("13800000000"); // as the login screen sets it
        return stub;
    }

    @Test
    public void expertImageConsultIsSubmittedAndShown() throws Exception {
        TalriroServerStubImpl stub = signIn();
        // Read before submitting, so later checks compare against this baseline rather than an
        // absolute number.
        int orders = orderCount(stub);
        // "301" is the doctor id that the doctor page's DOCTOR_ID extra is later checked against.
        Intent intent = SubmitExpertConsultActivity.createIntent(RuntimeEnvironment.getApplication(), "301",
                "李明", null, 50, 1, null);
        SubmitExpertConsultActivity submit = Robolectric.buildActivity(SubmitExpertConsultActivity.class, intent).setup().get();
        // The form needs a patient; its age label is read later and must match the chat header.
        ConsultJobsTest.pickSeedPatient(submit);
        EditText text = (EditText) submit.findViewById(R.id.submit_diease_description);
        text.setText("胸闷");
        // With the short description the form stops at a toast and starts nothing; only the longer
        // text on the second click gets through.
        submit.findViewById(R.id.actionbar_next_step).performClick();
        assertEquals(submit.getString(R.string.submit_consult_description_little), ShadowToast.getTextOfLatestToast());
        text.setText("胸闷气短两周，爬楼时明显");
        submit.findViewById(R.id.actionbar_next_step).performClick();
        // the expert asks a price: the consult's order goes to the cashier, which leaves it unpaid
        waitFor(() -> shadowOf(submit).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pay = shadowOf(submit).getNextStartedActivityForResult();
        assertEquals(PayChannelSelectActivity.class.getName(), pay.intent.getComponent().getClassName());
        PayChannelSelectActivity cashier = Robolectric.buildActivity(PayChannelSelectActivity.class, pay.intent).setup().get();
        ListView channels = (ListView) cashier.findViewById(R.id.pay_channel_list);
        waitFor(() -> channels.getAdapter().getCount() > 0);
        // Tapping the first channel ends in the cancelled-payment result text, and neither the
        // cashier nor the form finishes.
        channels.performItemClick(null, 0, 0);
        TextView result = (TextView) cashier.findViewById(R.id.pay_channel_result);
        waitFor(() -> result.getText().length() > 0);
        assertEquals("支付未完成：用户中途取消支付操作", result.getText().toString());
        assertEquals(false, cashier.isFinishing() || submit.isFinishing());
        // left unpaid, the consult is not in my consults; once the store marks it paid, it is (below)
        String orderId = ((Cashier) pay.intent.getSerializableExtra(PayChannelSelectActivity.EXTRA_CASHIER)).getOrderId();
        // First page of up to 20 consults, filtered by the single value 0; none may carry the
        // unpaid order's id.
        for (MyConsultEntity consult : stub.getConsultList(null, Collections.singletonList(0), 1, 20).getConsults()) {
            assertNotEquals(orderId, String.valueOf(consult.getConsultId()));
        }
        assertEquals(orders, orderCount(stub)); // nor in his 预约量
        // Posting payStatus 2 to update.json is what moves the order into the count, which must
        // then rise by exactly one.
        stub.getServerClient().postJson("/consult/beforeconsult/update.json",
                new JSONObject().put("consultId", orderId).put("payStatus", 2), true);
        assertEquals(orders + 1, orderCount(stub));

        // paid, the cashier's OK opens the consult
        shadowOf(submit).receiveResult(pay.intent, Activity.RESULT_OK, null);
        Intent next = shadowOf(submit).getNextStartedActivity();
        assertEquals(ExpertConsultingListActivity.class.getName(), next.getComponent().getClassName());

        ExpertConsultingListActivity chat = Robolectric.buildActivity(ExpertConsultingListActivity.class, next).setup().get();
        ListView messages = (ListView) chat.findViewById(android.R.id.list);
        // The adapter count and the child count are both awaited: with a paused looper, rows exist
        // as children only after layout, and assertPatientShown reads getChildAt(0).
        waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1 && messages.getChildCount() == 1);
        assertTrue(!AppStart.shownTexts(chat).contains("全科医生为您解答"));
        // its first message shows the patient the form posted: his sex icon and his age
        assertPatientShown(messages, ((TextView) submit.findViewById(R.id.expert_consult_submit_patient_age)).getText().toString());
        // waiting for his reply, the field does not say he has replied
        assertTrue(!String.valueOf(((EditText) chat.findViewById(R.id.reply_chat_text_et)).getHint()).contains("已回复"));

        // my consults lists it with the image consults, its doctor and its time, waiting for his reply,
        // and opens it in the expert's chat
        String consultId = next.getStringExtra("ExpertConsultingListActivity.KEY_CONSULT_ID");
        // The consumer checks the row as the list builds it, before the tap: doctor, department,
        // waiting status and time.
        Intent opened = openFromMyConsults(R.id.my_consult_tab_image, consultId, row -> {
            assertEquals("李明", ((TextView) row.findViewById(R.id.doctor_name)).getText().toString());
            assertEquals("心血管内科", ((TextView) row.findViewById(R.id.dept_title)).getText().toString());
            assertEquals("待回复", ((TextView) row.findViewById(R.id.order_status)).getText().toString());
            // The time must look like "03.14 09:30": two digits, a dot, two digits, a space, then
            // hours and minutes.
            assertTrue(((TextView) row.findViewById(R.id.time)).getText().toString().matches("\\d\\d\\.\\d\\d \\d\\d:\\d\\d"));
        });
        assertEquals(ExpertConsultingListActivity.class.getName(), opened.getComponent().getClassName());

        // the doctor replies (as his app posts it): the chat's link under his reply opens his page
        TalriroServerStubImpl.getInstance().getServerClient().postJson("/consult/beforeconsult/reply.json",
                new JSONObject().put("consultId", consultId).put("content", "建议先做心电图").put("userType", 1), true);
        // A new activity from the same intent reloads the chat from the server and so picks up the
        // reply.
        ExpertConsultingListActivity reopened = Robolectric.buildActivity(ExpertConsultingListActivity.class, opened).setup().get();
        ListView replies = (ListView) reopened.findViewById(android.R.id.list);
        // Child 1 is the doctor's reply; the wait lasts until its jump link is actually shown, not
        // only present.
        waitFor(() -> replies.getAdapter() != null && replies.getAdapter().getCount() == 2 && replies.getChildCount() == 2
                && replies.getChildAt(1).findViewById(R.id.consult_item_jump_tip_layout).isShown());
        View link = replies.getChildAt(1).findViewById(R.id.consult_item_jump_tip_layout);
        assertEquals("去医生主页看看", ((TextView) link.findViewById(R.id.consult_item_jump_tip_text)).getText().toString());
        link.performClick();
        Intent doctorPage = shadowOf(reopened).getNextStartedActivity();
        assertEquals(DoctorVideoHomeActivity.class.getName(), doctorPage.getComponent().getClassName());
        // The link passes the doctor id from the submit intent through to his page.
        assertEquals("301", doctorPage.getStringExtra("DOCTOR_ID"));
        // his reply marks the consult replied: the chat's bar and my consults tell so
        TextView state = (TextView) reopened.findViewById(R.id.reply_chat_state_text);
        // The state bar fills in after its load, so it is polled until non-empty.
        waitFor(() -> state.getText().length() > 0);
        assertEquals("医生已回复，可继续提问", state.getText().toString());
        // A fresh my-consults screen reads the consult again, now with the replied status.
        openFromMyConsults(R.id.my_consult_tab_image, consultId, row ->
                assertEquals("已回复", ((TextView) row.findViewById(R.id.order_status)).getText().toString()));
    }

    /** 李明's 预约量, as the search reads it. */
    private static int orderCount(TalriroServerStubImpl stub) throws Exception {
        // Takes the first expert of the search hits, so the searched name must come first in the
        // results.
        return stub.search("李明", "").getExpertList().get(0).orderCount;
    }

    /** My consults (the me tab's entry) on one tab: the consult's row is tapped; answers what it opens. */
    static Intent openFromMyConsults(int tab, String consultId) throws Exception {
        // Same route with a consumer that checks nothing.
        return openFromMyConsults(tab, consultId, row -> { });
    }

    /** As above; the consult's row, as the list shows it, is read first. */
    static Intent openFromMyConsults(int tab, String consultId, Consumer<View> shown) throws Exception {
        // Each call builds a new my-consults screen, so it shows current server data and not an
        // earlier list.
        MyConsultHistoryActivity mine = Robolectric.buildActivity(MyConsultHistoryActivity.class).setup().get();
        // a tab not opened yet has not been told its count: no (0)
        assertEquals("电话", ((TextView) mine.findViewById(R.id.my_consult_tab_phone)).getText().toString());
        mine.findViewById(tab).performClick();
        assertTrue(mine.findViewById(tab).isSelected());
        // The tab click posts its work to the paused main looper; idling runs it before the list
        // is polled.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) mine.findViewById(R.id.listView);
        // A one-element array lets the polling lambda record the row index, since locals it
        // captures must be effectively final.
        int[] row = {-1};
        waitFor(() -> {
            // The adapter is re-read on every pass because it may still be null or be replaced
            // while loading. With duplicate ids, the last matching row wins.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                MyConsultEntity consult = (MyConsultEntity) list.getAdapter().getItem(i);
                if (consult != null && consultId.equals(String.valueOf(consult.getConsultId()))) {
                    row[0] = i;
                }
            }
            return row[0] >= 0;
        });
        // getView with a null convertView builds a separate row for the consumer, leaving the
        // on-screen rows untouched.
        shown.accept(list.getAdapter().getView(row[0], null, list));
        // the row past the consults is the one the list shows while it loads their next page
        int consults = 0;
        // Consult items come first and the first null item is the loading row: with three consults
        // then a null, consults ends at 3 and getView(3) builds that row.
        while (consults < list.getAdapter().getCount() && list.getAdapter().getItem(consults) != null) {
            consults++;
        }
        View more = list.getAdapter().getView(consults, null, list);
        // The loading row is a ViewGroup whose second child holds its text.
        assertEquals("加载中…", ((TextView) ((ViewGroup) more).getChildAt(1)).getText().toString());
        list.performItemClick(null, row[0], 0);
        // The tap starts the consult's screen; its intent is returned so callers can check which
        // activity it is and build it.
        return shadowOf(mine).getNextStartedActivity();
    }

    /** An expert consult closed because the doctor didn't reply in time moves to all departments. */
    @Test
    public void timedOutExpertConsultMovesToAllDepartments() throws Exception {
        signIn();
        // Consult 8301 is already on the server and must list as closed.
        Intent intent = openFromMyConsults(R.id.my_consult_tab_image, "8301", row ->
                assertEquals("已关闭", ((TextView) row.findViewById(R.id.order_status)).getText().toString()));
        ExpertConsultingListActivity chat = Robolectric.buildActivity(ExpertConsultingListActivity.class, intent).setup().get();
        ListView messages = (ListView) chat.findViewById(android.R.id.list);
        // The single message must show its jump link before it is read and clicked.
        waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1 && messages.getChildCount() == 1
                && messages.getChildAt(0).findViewById(R.id.consult_item_jump_tip_layout).isShown());
        View move = messages.getChildAt(0).findViewById(R.id.consult_item_jump_tip_layout);
        assertEquals("转为全科咨询", ((TextView) move.findViewById(R.id.consult_item_jump_tip_text)).getText().toString());
        move.performClick();
        // The left button of the confirmation dialog accepts the move.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_view_button_left).performClick(); // 确定
        waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent moved = shadowOf(chat).getNextStartedActivity();
        assertEquals(BeforeConsultingListActivity.class.getName(), moved.getComponent().getClassName());
        BeforeConsultingListActivity general = Robolectric.buildActivity(BeforeConsultingListActivity.class, moved).setup().get();
        ListView asked = (ListView) general.findViewById(android.R.id.list);
        // The moved consult's all-departments list must show exactly one laid-out message.
        waitFor(() -> asked.getAdapter() != null && asked.getAdapter().getCount() == 1 && asked.getChildCount() == 1);
        assertTrue(AppStart.shownTexts(general).contains("手臂起红疹三天，夜里很痒"));
        // The age comes from the expert consult's own form, carried over by the move.
        assertPatientShown(asked, "40岁"); // the expert consult's patient, as its form posted him
        assertPatientNamed(asked, "张三");
    }

    /** The chat's first message (its header) shows the patient's sex icon and this age. */
    private static void assertPatientShown(ListView messages, String age) {
        // isShown requires the view and all its ancestors to be visible, not only the icon itself.
        assertTrue("the patient's sex icon is shown", messages.getChildAt(0).findViewById(R.id.item_chat_patient_sex).isShown());
        assertEquals(age, ((TextView) messages.getChildAt(0).findViewById(R.id.item_chat_patient_age)).getText().toString());
    }

    /** The chat's first message (its header) names the consult's patient, once its order is read. */
    static void assertPatientNamed(ListView messages, String name) throws Exception {
        // The name fills in only after the consult's order loads, so it is polled before it is
        // compared.
        waitFor(() -> messages.getChildCount() > 0
                && ((TextView) messages.getChildAt(0).findViewById(R.id.item_chat_patient_name)).getText().length() > 0);
        assertEquals(name, ((TextView) messages.getChildAt(0).findViewById(R.id.item_chat_patient_name)).getText().toString());
    }

    /** A survey consult (type 4), opened from the survey tab of my consults, shows its messages. */
    @Test
    public void surveyConsultListShowsItsMessages() throws Exception {
        TalriroServerStubImpl stub = signIn();
        // Posts a type-4 consult straight to submit.json; the reply's consultId is what the survey
        // tab must list.
        JSONObject consult = stub.getServerClient().postJson("/consult/beforeconsult/submit.json", new JSONObject()
                .put("content", "问卷：最近一周睡眠不好").put("consultType", 4), true);
        Intent intent = openFromMyConsults(R.id.my_consult_tab_survey, consult.getString("consultId"));
        assertEquals(SurveyConsultingListActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SurveyConsultingListActivity> survey = Robolectric.buildActivity(SurveyConsultingListActivity.class, intent).setup();
        ListView messages = (ListView) survey.get().findViewById(android.R.id.list);
        // Only the adapter count is awaited, since nothing in this test reads the rows.
        waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1);
        // Running the lifecycle down to destroy lets the screen leave its push and send managers
        // before the next test.
        survey.pause().stop().destroy(); // leaves the push and send managers
    }

    /** A consult's header row, reused for another consult's first message, shows that consult alone. */
    @Test
    public void reusedHeaderRowShowsOnlyTheNextConsult() {
        // A bare Activity is enough as the adapter's context; nothing here calls the server.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QuankeConsultingListAdapter adapter = new QuankeConsultingListAdapter(activity, Arrays.asList(
                firstMessage("头痛三天", "http://127.0.0.1/files/a.jpg"), firstMessage("咳嗽一周", null)), null);
        // The row built for position 0 is passed back as convertView for position 1. The first
        // message has an image and the second has none, so a reused row must clear the old text
        // and hide the image grid.
        View row = adapter.getView(1, adapter.getView(0, null, null), null);
        assertEquals("咳嗽一周", ((TextView) row.findViewById(R.id.item_chat_content_text)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.item_chat_content_image_gridview).getVisibility());
    }

    private static BeforeConsultHistoryMessage firstMessage(String text, String image) {
        // Builds a first-consult message (firstConsult 1, userType 0) with fixed sex, age and
        // date, so the two rows differ only in their text and image.
        BeforeConsultHistoryMessage message = new BeforeConsultHistoryMessage();
        message.set_firstConsult(1);
        message.set_userType(0);
        message.set_sex(1);
        message.set_age(30);
        message.set_text(text);
        message.set_image(image);
        message.set_date("2026-12-10 08:00:00");
        return message;
    }
}
