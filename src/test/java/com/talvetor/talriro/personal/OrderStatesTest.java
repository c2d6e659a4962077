/*
 * Robolectric tests that seed orders into the stub server and open the order detail screen on
 * them. They check the status label, the action buttons and the pay countdown for each order
 * state. They also cover the screen being rebuilt from saved state, handed a new intent, or paused
 * and resumed. Each test gets a user before posting orders to /order/orderinfo/add.json, since the
 * detail screen loads its order from the server only after it is set up. Tests then wait through
 * UiWait until the loaded order number appears before they assert anything.
 */
package com.talvetor.talriro.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.NewUser;
import com.talvetor.talriro.account.UiWait;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.personal.me.AddOrderCommentActivity;
import com.talvetor.talriro.personal.me.MyOrderDetailActivity;
import com.talvetor.talriro.stub.server.TalriroServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An order's state (its orderState) picks the detail screen's label and actions: unpaid orders can be
 * paid or cancelled while the pay window lasts, booked ones cancelled, visited ones commented on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OrderStatesTest {

    /**
     * Button ids in the order that check's shown flags follow: cancel, pay, main suit, comment.
     * The countdown has no entry here; check compares it with the pay flag, shown[1].
     */
    private static final int[] ACTIONS = {R.id.order_info_cancel_btn, R.id.order_info_pay_btn,
            R.id.order_info_main_suit_btn, R.id.order_info_comment_btn};

    @BeforeClass
    public static void startServer() {
        // Runs once for the class, before any test posts to or reads from the stub server.
        TalriroServer.start();
    }

    @Test
    public void eachStateShowsItsLabelAndActions() throws Exception {
        TalriroServerStubImpl stub = TalriroServerStubImpl.getInstance();
        // Prepares an account for this number through the stub. It passes the code TalriroServer
        // last recorded as sent to that number, then reuses the same number and password string in
        // the later call.
        String mobile = "13911115551";
        stub.saveSetting(mobile, 1);
        stub.updateField(mobile, TalriroServer.lastSms(mobile), "first1");
        stub.submitFeedback(mobile, "first1", "device");

        // Only the unpaid order carries expireSeconds and a time window, and only its pay flag
        // (the second) is true, so only here must the countdown be visible. Flags read cancel,
        // pay, main suit, comment.
        check(stub, new JSONObject().put("orderState", 0).put("expireSeconds", 900)
                .put("startTime", "2026-12-14 10:00:00").put("endTime", "2026-12-14 10:05:00"), "待支付", true, true, false, false);
        // A booked order keeps cancel and gains the main suit button; with pay hidden, check also
        // expects no countdown.
        check(stub, new JSONObject().put("orderState", 1), "待就诊", true, false, true, false);
        check(stub, new JSONObject().put("orderState", 2), "已就诊", false, false, false, true);
        check(stub, new JSONObject().put("orderState", 3), "已取消", false, false, false, false);
    }

    /** A detail screen made again from its saved state counts an unpaid order down once: paused, nothing ticks on. */
    @Test
    public void aRestoredUnpaidOrderStopsCountingWhenPaused() throws Exception {
        NewUser.signIn("1396666");
        // Opens a 900-second pay window, long enough that the countdown cannot run out while the
        // test runs.
        TalriroServerStubImpl.getInstance().getServerClient().postJson("/order/orderinfo/add.json", new JSONObject()
                .put("orderNo", "90").put("orderType", 1).put("orderState", 0).put("expireSeconds", 900)
                .put("startTime", "2026-12-14 10:00:00").put("endTime", "2026-12-14 10:05:00"), true);
        Intent intent = MyOrderDetailActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), "90", 1);
        ActivityController<MyOrderDetailActivity> first = Robolectric.buildActivity(MyOrderDetailActivity.class, intent).setup();
        TextView number = first.get().findViewById(R.id.order_number);
        // Waits until the first screen has loaded its order, so the saved bundle comes from a
        // screen that held it.
        UiWait.until(() -> "90".equals(number.getText().toString()));
        Bundle state = new Bundle();
        first.saveInstanceState(state);
        // Rebuilds from the bundle and pauses at once, so the following checks run on a paused
        // screen.
        ActivityController<MyOrderDetailActivity> again = Robolectric.buildActivity(MyOrderDetailActivity.class, intent)
                .setup(state).pause();
        TextView countDown = again.get().findViewById(R.id.count_down);
        String shown = countDown.getText().toString();
        // idleFor moves the paused main looper's clock on 3 seconds and runs every delayed post
        // that falls due. A countdown still posting ticks would change the text and fail the
        // assertion below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, countDown.getText().toString());
    }

    /** A screen turned before its order came (the server knew no such order yet) is made again and asks anew. */
    @Test
    public void aScreenTurnedBeforeItsOrderCameAsksAgain() throws Exception {
        NewUser.signIn("1396666");
        Intent intent = MyOrderDetailActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), "91", 1);
        ActivityController<MyOrderDetailActivity> first = Robolectric.buildActivity(MyOrderDetailActivity.class, intent).setup();
        // Lets the first screen's load finish while the server has no order 91, so its saved state
        // comes from a screen that found nothing.
        UiWait.finishTasks();
        TalriroServerStubImpl.getInstance().getServerClient().postJson("/order/orderinfo/add.json", new JSONObject()
                .put("orderNo", "91").put("orderType", 1).put("orderState", 1), true);
        Bundle state = new Bundle();
        first.saveInstanceState(state);
        // The rebuilt screen must fetch again: the order exists only since the save, so the wait
        // below passes only on a fresh request.
        MyOrderDetailActivity again = Robolectric.buildActivity(MyOrderDetailActivity.class, intent).setup(state).get();
        TextView number = again.findViewById(R.id.order_number);
        UiWait.until(() -> "91".equals(number.getText().toString()));
    }

    /** A visited order's comment button asks whether the user went; "是，我已就诊" opens the comment screen for that order. */
    @Test
    public void aVisitedOrderSaysItWasVisitedAndIsCommentedOn() throws Exception {
        NewUser.signIn("1396666");
        TalriroServerStubImpl.getInstance().getServerClient().postJson("/order/orderinfo/add.json", new JSONObject()
                .put("orderNo", "92").put("orderType", 1).put("orderState", 2), true);
        MyOrderDetailActivity detail = Robolectric.buildActivity(MyOrderDetailActivity.class,
                MyOrderDetailActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), "92", 1)).setup().get();
        View comment = detail.findViewById(R.id.order_info_comment_btn);
        // The comment button shows only once the visited order has loaded, so the click waits for
        // it.
        UiWait.until(() -> comment.getVisibility() == View.VISIBLE);
        comment.performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // The first entry of the dialog's list is the one that opens the comment screen.
        shadowOf(choices).performItemClick(0);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(AddOrderCommentActivity.class.getName(), UiWait.target(next));
        // The comment screen receives the order number under this extra key, here the 92 that was
        // opened.
        assertEquals("92", next.getStringExtra("AddOrderCommentActivity.orderId"));
    }

    /**
     * Adds the order under number 8 followed by its state (state 2 gives 82), so the four states
     * in one test each get their own order. It then checks the label, the masked patient id, the
     * clinic type, each action's visibility and the countdown. shown needs at least four entries,
     * read in ACTIONS order.
     */
    private void check(TalriroServerStubImpl stub, JSONObject order, String label, boolean... shown) throws Exception {
        String orderNo = "8" + order.getInt("orderState");
        // put changes the caller's JSONObject in place, adding the order number and fields shared
        // by every state.
        stub.getServerClient().postJson("/order/orderinfo/add.json", order.put("orderNo", orderNo)
                .put("orderType", 1).put("doctorName", "李明").put("patientId", "110101199001011234")
                .put("serviceType", "普通门诊"), true);
        MyOrderDetailActivity detail = Robolectric.buildActivity(MyOrderDetailActivity.class,
                MyOrderDetailActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), orderNo, 1))
                .setup().get();
        TextView number = detail.findViewById(R.id.order_number);
        UiWait.until(() -> orderNo.equals(number.getText().toString()));
        assertEquals(label, ((TextView) detail.findViewById(R.id.order_status)).getText().toString());
        // The 18-character patientId shows its first four and last four characters with ten
        // asterisks in between: 110101199001011234 becomes 1101**********1234.
        assertEquals("1101**********1234", ((TextView) detail.findViewById(R.id.final_order_people_id)).getText().toString());
        assertEquals("普通门诊", ((TextView) detail.findViewById(R.id.order_info_clinic_type)).getText().toString());
        for (int i = 0; i < ACTIONS.length; i++) {
            // The message names the label and index, so a failure tells which state and which
            // button differ.
            assertEquals(label + " action " + i, shown[i], detail.findViewById(ACTIONS[i]).getVisibility() == View.VISIBLE);
        }
        // The countdown goes with the pay button: visible exactly when the pay flag is true.
        assertEquals(label + " countdown", shown[1], detail.findViewById(R.id.count_down).getVisibility() == View.VISIBLE);
    }

    /** A detail screen handed a new order (a new intent) loads and shows that order. */
    @Test
    public void aNewIntentShowsTheOrderItNames() throws Exception {
        NewUser.signIn("1396666");
        // Posts both orders up front, so the new intent below can load its order without another
        // setup step.
        for (String orderNo : new String[] {"92", "93"}) {
            TalriroServerStubImpl.getInstance().getServerClient().postJson("/order/orderinfo/add.json", new JSONObject()
                    .put("orderNo", orderNo).put("orderType", 1).put("orderState", 1), true);
        }
        ActivityController<MyOrderDetailActivity> detail = Robolectric.buildActivity(MyOrderDetailActivity.class,
                MyOrderDetailActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), "92", 1)).setup();
        // newIntent reuses the same activity, so this one TextView reference is still the one that
        // must change to 93.
        TextView number = detail.get().findViewById(R.id.order_number);
        UiWait.until(() -> "92".equals(number.getText().toString()));
        detail.newIntent(MyOrderDetailActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), "93", 1));
        UiWait.until(() -> "93".equals(number.getText().toString()));
    }

    /** A screen turned while an unpaid order counts down goes on from where it was, not from the order's first time. */
    @Test
    public void aTurnedScreenGoesOnCountingFromWhereItWas() throws Exception {
        NewUser.signIn("1396666");
        // A 5-second window keeps the countdown within a minute, so the seconds read below can be
        // compared directly.
        TalriroServerStubImpl.getInstance().getServerClient().postJson("/order/orderinfo/add.json", new JSONObject()
                .put("orderNo", "94").put("orderType", 1).put("orderState", 0).put("expireSeconds", 5)
                .put("startTime", "2026-12-14 10:00:00").put("endTime", "2026-12-14 10:00:00"), true);
        Intent intent = MyOrderDetailActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), "94", 1);
        ActivityController<MyOrderDetailActivity> first = Robolectric.buildActivity(MyOrderDetailActivity.class, intent).setup();
        TextView firstCountDown = first.get().findViewById(R.id.count_down);
        UiWait.until(() -> firstCountDown.getText().toString().contains("秒"));
        // Reads the remaining seconds once the countdown text shows its seconds unit.
        int before = secondsLeft(firstCountDown);
        // Real time has to pass, not looper time: the rebuilt screen's count is compared with the
        // seconds read before the sleep.
        Thread.sleep(3000);
        Bundle state = new Bundle();
        first.saveInstanceState(state);
        // The first screen is torn down, so only the rebuilt one's countdown is left on the main
        // looper.
        first.pause().stop().destroy();
        ActivityController<MyOrderDetailActivity> again = Robolectric.buildActivity(MyOrderDetailActivity.class, intent).setup(state);
        TextView countDown = again.get().findViewById(R.id.count_down);
        shadowOf(Looper.getMainLooper()).idle();
        // After 3 real seconds the rebuilt screen must show at least 2 fewer seconds. For example,
        // if 5 were read, 3 or less passes. Restarting from the full window would show about 5
        // again and fail.
        assertTrue(countDown.getText() + " after " + before + " s three seconds before",
                secondsLeft(countDown) <= before - 2);
    }

    /** A pay window that closed while the screen was away reloads the order on return, which shows its new state. */
    @Test
    public void aDeadlinePassedWhilePausedReloadsTheOrder() throws Exception {
        NewUser.signIn("1396666");
        JSONObject added = TalriroServerStubImpl.getInstance().getServerClient().postJson("/order/orderinfo/add.json", new JSONObject()
                .put("orderNo", "95").put("orderType", 1).put("orderState", 0).put("expireSeconds", 1)
                .put("startTime", "2026-12-14 10:00:00").put("endTime", "2026-12-14 10:00:00"), true);
        ActivityController<MyOrderDetailActivity> detail = Robolectric.buildActivity(MyOrderDetailActivity.class,
                MyOrderDetailActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), "95", 1)).setup();
        TextView number = detail.get().findViewById(R.id.order_number);
        UiWait.until(() -> "95".equals(number.getText().toString()));
        detail.pause();
        // Cancels the order on the server, found by the id the add call returned, while the screen
        // cannot see it.
        TalriroServerStubImpl.getInstance().getServerClient().postJson("/order/orderinfo/update.json", new JSONObject()
                .put("id", added.getString("id")).put("orderState", 3), true);
        Thread.sleep(1500);
        detail.resume();
        TextView status = detail.get().findViewById(R.id.order_status);
        // The cancelled label (state 3, as in the first test) shows only if resuming fetched the
        // order again.
        UiWait.until(() -> "已取消".equals(status.getText().toString()));
    }

    /** A screen that counted down an unpaid order and was then handed a booked one counts nothing down on its return. */
    @Test
    public void aBookedOrderAfterAnUnpaidOneCountsNothingDownOnReturn() throws Exception {
        NewUser.signIn("1396666");
        TalriroServerStubImpl.getInstance().getServerClient().postJson("/order/orderinfo/add.json", new JSONObject()
                .put("orderNo", "96").put("orderType", 1).put("orderState", 0).put("expireSeconds", 900)
                .put("startTime", "2026-12-14 10:00:00").put("endTime", "2026-12-14 10:05:00"), true);
        TalriroServerStubImpl.getInstance().getServerClient().postJson("/order/orderinfo/add.json", new JSONObject()
                .put("orderNo", "97").put("orderType", 1).put("orderState", 1), true);
        ActivityController<MyOrderDetailActivity> detail = Robolectric.buildActivity(MyOrderDetailActivity.class,
                MyOrderDetailActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), "96", 1)).setup();
        TextView number = detail.get().findViewById(R.id.order_number);
        UiWait.until(() -> "96".equals(number.getText().toString()));
        // The screen first counted down unpaid order 96; the new intent switches it to booked
        // order 97.
        detail.newIntent(MyOrderDetailActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), "97", 1));
        UiWait.until(() -> "97".equals(number.getText().toString()));
        // A pause and resume must not bring back the previous order's countdown.
        detail.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, detail.get().findViewById(R.id.count_down).getVisibility());
    }

    private static int secondsLeft(TextView countDown) {
        // find searches anywhere in the text for minutes and seconds. The result is minutes times
        // 60 plus seconds: 4 and 59 give 299. Text without that pattern fails the assertion
        // instead of returning.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)分钟(\\d+)秒").matcher(countDown.getText());
        assertTrue("no countdown in " + countDown.getText(), m.find());
        return Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2));
    }
}
