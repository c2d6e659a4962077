/*
 * Places medicine orders for prescription R906 as a new user whose only receive address is saved
 * in setUp straight through the stub. prescription opens the prescription screen and waits for its
 * button label. payScreen clicks that button and builds MedicineOrderPayActivity from the started
 * intent, waiting until both addressId and prescriptionInfo are set. The first test pays through
 * the cashier, then checks the order in the me tab's list and on the prescription. The second test
 * orders twice and checks that confirming the dialog replaces the unpaid order with a new one.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicinepay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.NewUser;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.pay.PayChannelSelectActivity;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.home.HomeActivity;
import com.talvetor.talriro.internethospital.address.ReceiveAddressEntity;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.MedicineOrderListActivity;
import com.talvetor.talriro.internethospital.visivtfinish.visivtresult.DiagnosisAndPrescriptionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.talvetor.talriro.account.UiWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Placing a medicine order against the server stand-in: from the prescription's buy button the pay
 * screen takes the default receive address and submits the order and opens the cashier, whose paid
 * answer opens the success screen; the "me" tab's order list
 * then shows as waiting for payment, and the prescription now has an unpaid order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MedicineOrderTest {

    @Before
    public void signInWithAnAddress() throws Exception {
        TalriroServerStubImpl stub = TalriroServerStubImpl.getInstance();
        NewUser.signIn("1394444");
        ReceiveAddressEntity address = new ReceiveAddressEntity();
        address.receiverName = "李雷";
        address.phone = "13800000011";
        address.provinceCode = "330000";
        address.cityCode = "330100";
        address.regionCode = "330102";
        address.detailAddress = "中山路100号3单元";
        // As the user's first and only address, by the rule checked in ReceiveAddressServerTest it
        // is the default, which the pay screen loads into addressId.
        stub.saveReceiveAddress(address);
    }

    private static DiagnosisAndPrescriptionActivity prescription() {
        DiagnosisAndPrescriptionActivity screen = Robolectric.buildActivity(DiagnosisAndPrescriptionActivity.class,
                DiagnosisAndPrescriptionActivity.createIntent(RuntimeEnvironment.getApplication(), "R906"))
                .setup().get();
        // The label is set only after the prescription loads, so a non-empty label means the buy
        // button can be clicked.
        waitFor(() -> ((TextView) screen.findViewById(R.id.gotoBuy_checkOrderDetail)).getText().length() > 0);
        return screen;
    }

    /** The prescription's buy button opens the pay screen, which loads the address and the drugs. */
    private static MedicineOrderPayActivity payScreen() {
        DiagnosisAndPrescriptionActivity screen = prescription();
        screen.findViewById(R.id.gotoBuy_checkOrderDetail_Layout).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        MedicineOrderPayActivity pay = Robolectric.buildActivity(MedicineOrderPayActivity.class, next).setup().get();
        // addressId stays 0 until the address loads, and both the address and the drugs must be in
        // place before 去支付 is pressed.
        waitFor(() -> pay.addressId != 0 && pay.prescriptionInfo != null);
        return pay;
    }

    @Test
    public void orderPlacedFromThePrescriptionWaitsForPayment() throws Exception {
        MedicineOrderPayActivity pay = payScreen();
        assertEquals("去支付", ((TextView) pay.findViewById(R.id.gotoPay)).getText().toString());
        pay.findViewById(R.id.gotoPay).performClick();
        // orderId is set once the server accepts the order; the pay screen then holds status 1.
        waitFor(() -> pay.orderId != null && !pay.orderId.isEmpty());
        assertEquals(1, pay.status);
        // the submitted order goes to the cashier; its paid answer opens the success screen
        ShadowActivity.IntentForResult cashier = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(PayChannelSelectActivity.class.getName(), cashier.intent.getComponent().getClassName());
        // RESULT_OK is fed back to the pay screen as the cashier's answer, which makes it start
        // the success screen.
        shadowOf(pay).receiveResult(cashier.intent, Activity.RESULT_OK, null);
        assertEquals(MedicineOrderPaySuccessedActivity.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());

        // newIntent with 3 opens the tab holding the medicine orders entry; idling runs the posted
        // setup work before the click.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 3)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.buy_medicine_order_layout).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(MedicineOrderListActivity.class.getName(), open.getComponent().getClassName());
        MedicineOrderListActivity orders = Robolectric.buildActivity(MedicineOrderListActivity.class, open)
                .setup().get();
        ListView rows = orders.findViewById(R.id.listView);
        waitFor(() -> rows.getAdapter().getCount() > 0);
        // Only this order exists, and the server-filled row shows 待支付 even though the success
        // screen was started.
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("待支付", ((TextView) row.findViewById(R.id.order_status)).getText().toString());
        // "去支付" opens the cashier for that order
        shadowOf(orders).clearNextStartedActivities();
        row.findViewById(R.id.order_item_pay_btn).performClick();
        Intent toCashier = shadowOf(orders).getNextStartedActivity();
        assertEquals(PayChannelSelectActivity.class.getName(), toCashier.getComponent().getClassName());
        // The cashier started from the list carries the same order id the pay screen submitted.
        assertEquals(pay.orderId, ((MedicineOrderCashier) toCashier.getSerializableExtra(PayChannelSelectActivity.EXTRA_CASHIER)).getOrderId());

        // With the order unpaid, the prescription still offers 去购买, while the server reports
        // drugPayStatus 2 for it.
        assertEquals("去购买", ((TextView) prescription().findViewById(R.id.gotoBuy_checkOrderDetail))
                .getText().toString());
        assertEquals(2, TalriroServerStubImpl.getInstance().getDiagnosisAndPrescription("R906").drugPayStatus);
    }

    /** With an order unpaid, "重新下单" closes it and sends a new order of the prescription to the cashier. */
    @Test
    public void orderingAgainReplacesTheUnpaidOrder() throws Exception {
        MedicineOrderPayActivity first = payScreen();
        first.findViewById(R.id.gotoPay).performClick();
        waitFor(() -> first.orderId != null && !first.orderId.isEmpty());

        // A second pay screen for the same prescription comes up holding the first order's id, so
        // pressing 去支付 raises a confirm dialog instead of submitting at once.
        MedicineOrderPayActivity again = payScreen();
        assertEquals(first.orderId, again.orderId);
        again.findViewById(R.id.gotoPay).performClick();
        // Earlier starts are cleared between the click and the confirm, so the cashier start taken
        // below comes from the confirm.
        shadowOf(again).clearNextStartedActivities();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen's orderId changes once the server accepts the reorder, and the cashier then
        // carries that new id.
        waitFor(() -> !first.orderId.equals(again.orderId));
        ShadowActivity.IntentForResult cashier = shadowOf(again).getNextStartedActivityForResult();
        assertEquals(again.orderId, ((MedicineOrderCashier) cashier.intent
                .getSerializableExtra(PayChannelSelectActivity.EXTRA_CASHIER)).getOrderId());
        // The first order is left with status 3, the state MedicineOrderStatesTest shows rendering
        // as the closed prompt.
        assertEquals(3, TalriroServerStubImpl.getInstance().getMedicineOrderDetail(first.orderId).orderStatus);
    }
}
