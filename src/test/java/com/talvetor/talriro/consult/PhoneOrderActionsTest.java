/*
 * Drives the detail screen of a phone consult order, opened from the phone tab of my consults,
 * against the servers AppStart starts once for the class. showMyPhoneOrders points UrlManager at
 * TalriroServer, calls submitFeedback for the second user and builds the order list. open taps one
 * order by consult id and builds the detail from the recorded intent. confirmAndReturn confirms a
 * dialog and hands the detail's result back to the list. Each test uses its own consult id, 8111
 * to 8115, because an order changed on the shared server stays changed.
 */
package com.talvetor.talriro.consult;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.UiWait;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.common.server.utils.UrlManager;
import com.talvetor.talriro.consult.before.expert.phone.PhoneConsultOrderDetailActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.talvetor.talriro.consult.ConsultJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The actions of a phone consult order's detail (cancel, delete, complaint, entry), opened from my
 * consults, against the server stand-in. The orders are the second seeded user's, so the first
 * user's order list stays as other tests expect it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PhoneOrderActionsTest {

    /**
     * Set by showMyPhoneOrders and used by position, open, confirmAndReturn and statusShown, so
     * every test calls showMyPhoneOrders first.
     */
    private MyConsultHistoryActivity history;
    private ListView orders;
    /**
     * Controller of the last detail built by open, kept so a test can destroy the screen.
     */
    private ActivityController<PhoneConsultOrderDetailActivity> detailController;

    @BeforeClass
    public static void startServers() {
        AppStart.startServers();
    }

    @After
    public void finishTasks() throws Exception {
        UiWait.finishTasks();
    }

    private TalriroServerStubImpl showMyPhoneOrders() throws Exception {
        // Set before any request, so the app's calls go to the local server.
        UrlManager.serverUrl = TalriroServer.baseUrl();
        TalriroServerStubImpl stub = TalriroServerStubImpl.getInstance();
        stub.submitFeedback("13800000002", "demo123", "device");
        history = Robolectric.buildActivity(MyConsultHistoryActivity.class).setup().get();
        history.findViewById(R.id.my_consult_tab_phone).performClick();
        // Idles the paused main looper so the tab switch takes effect before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        orders = (ListView) history.findViewById(android.R.id.list);
        waitFor(() -> orders.getAdapter() != null);
        return stub;
    }

    /**
     * Linear search by consult id through getItemAtPosition, skipping null items; -1 means not
     * listed, which open and the tests poll on.
     */
    private int position(long consultId) {
        for (int i = 0; i < orders.getAdapter().getCount(); i++) {
            MyConsultEntity order = (MyConsultEntity) orders.getItemAtPosition(i);
            if (order != null && order.getConsultId() == consultId) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the order in the list and builds the detail screen it starts, loaded. */
    private PhoneConsultOrderDetailActivity open(long consultId) throws Exception {
        // Waits until the order is listed; the position is then read again because the lambda
        // cannot return it.
        waitFor(() -> position(consultId) >= 0);
        int at = position(consultId);
        // The position serves as both position and row id; getChildAt may give null for a row not
        // laid out, and performItemClick still calls the click listener.
        orders.performItemClick(orders.getChildAt(at), at, at);
        Intent next = shadowOf(history).getNextStartedActivity();
        // The started intent must name the detail class explicitly.
        assertEquals(PhoneConsultOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        detailController = Robolectric.buildActivity(PhoneConsultOrderDetailActivity.class, next).setup();
        PhoneConsultOrderDetailActivity detail = detailController.get();
        TextView orderNo = (TextView) detail.findViewById(R.id.phone_consult_detail_order_no);
        // The detail loads asynchronously; the order number showing "P" plus the id, for example
        // "P8111", marks it loaded.
        waitFor(() -> orderNo.getText().toString().contains("P" + consultId));
        return detail;
    }

    /** Confirms the dialog the button opens; the detail closes with RESULT_OK, handed to the list. */
    private void confirmAndReturn(PhoneConsultOrderDetailActivity detail, int button) throws Exception {
        detail.findViewById(button).performClick();
        // Confirms the dialog the button just opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(detail::isFinishing);
        // The history must have started the detail for a result; that request's intent is used to
        // pass RESULT_OK back through receiveResult, which the tests below rely on to refresh the
        // list.
        ShadowActivity.IntentForResult started = shadowOf(history).getNextStartedActivityForResult();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(history).receiveResult(started.intent, Activity.RESULT_OK, null);
    }

    /**
     * Binds the row afresh through getView, so the status reflects the adapter's current data
     * rather than a laid-out row.
     */
    private String statusShown(int at) {
        return ((TextView) orders.getAdapter().getView(at, null, orders).findViewById(R.id.order_status)).getText().toString();
    }

    @Test
    public void cancelledOrderShowsClosed() throws Exception {
        showMyPhoneOrders();
        PhoneConsultOrderDetailActivity detail = open(8111);
        confirmAndReturn(detail, R.id.phone_consult_operate_cancel_tv);
        // After the cancel and return, the row's status must become the closed label.
        waitFor(() -> "已关闭".equals(statusShown(position(8111))));

        // Opening the order again reloads it: the state text must be element 3 of the status
        // array, and delete must now be offered.
        PhoneConsultOrderDetailActivity again = open(8111);
        assertEquals(again.getResources().getStringArray(R.array.phone_consult_status_array)[3],
                ((TextView) again.findViewById(R.id.phone_consult_detail_order_state_tv)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.phone_consult_operate_delete_tv).getVisibility());
    }

    @Test
    public void deletedOrderLeavesTheList() throws Exception {
        showMyPhoneOrders();
        waitFor(() -> position(8112) >= 0);
        // The count before deletion, so the list must shrink by exactly one.
        int before = orders.getAdapter().getCount();
        confirmAndReturn(open(8112), R.id.phone_consult_operate_delete_tv);
        // Both must hold: the order is gone and no other row was lost or added.
        waitFor(() -> position(8112) < 0 && orders.getAdapter().getCount() == before - 1);
    }

    /** The complaint goes to customer service by phone. */
    @Test
    public void complaintCallsCustomerService() throws Exception {
        showMyPhoneOrders();
        PhoneConsultOrderDetailActivity detail = open(8113);
        // Delete is already offered for order 8113.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.phone_consult_operate_delete_tv).getVisibility());
        View complaint = detail.findViewById(R.id.phone_consult_operate_complaint_tv);
        // Asks the enclosing views to scroll the complaint button fully into view at once, without
        // animation.
        complaint.requestRectangleOnScreen(new Rect(0, 0, complaint.getWidth(), complaint.getHeight()), true);
        assertTrue(AppStart.shownTexts(detail).contains("\n投诉\n")); // below the long description, scrolled to
        complaint.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog shows the number to call; confirming must start ACTION_CALL with a tel: URI
        // of the same number.
        assertEquals("5550100", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the confirm click's posted work before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550100", call.getDataString());
    }

    /** The entry button locks for its countdown and asks the server to put the call through; opening marks the order read. */
    @Test
    public void entryAsksForTheCall() throws Exception {
        TalriroServerStubImpl stub = showMyPhoneOrders();
        PhoneConsultOrderDetailActivity detail = open(8114);
        TextView entry = (TextView) detail.findViewById(R.id.phone_consult_entry_btn_tv);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.phone_consult_entry_ll).getVisibility());
        assertTrue(entry.isEnabled());
        entry.performClick();
        // The button disables at once on click, before any server answer.
        assertFalse(entry.isEnabled());
        JSONObject body = new JSONObject().put("consultId", 8114);
        // The request is asynchronous, so the server's accessCount is polled until it reaches
        // exactly 1.
        waitFor(() -> stub.getServerClient().postJson("/consult/phoneconsult/detailbyconsultid.json", body, true)
                .optInt("accessCount") == 1);
        JSONObject order = stub.getServerClient().postJson("/consult/phoneconsult/detailbyconsultid.json", body, true);
        // A patientRead of 1 shows that opening the detail marked the order read.
        assertEquals(1, order.optInt("patientRead"));
        detailController.pause().stop().destroy(); // stops the countdown timer
    }

    /** An order cancelled meanwhile elsewhere is refused on this screen: it stays open and tells why. */
    @Test
    public void cancelOfAnOrderNoLongerBookedIsRefused() throws Exception {
        TalriroServerStubImpl stub = showMyPhoneOrders();
        PhoneConsultOrderDetailActivity detail = open(8115);
        // Cancels the order on the server while the open screen still shows it as booked.
        stub.cancelPhoneConsultByConsultId(8115, null);
        detail.findViewById(R.id.phone_consult_operate_cancel_tv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The refusal arrives as a toast, and the detail must stay open.
        waitFor(() -> "订单不能取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
    }
}
