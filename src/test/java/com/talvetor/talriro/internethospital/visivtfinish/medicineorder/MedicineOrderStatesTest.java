/*
 * Loads seeded orders into MedicineOrderDetailActivity and checks what the screen shows and allows
 * in each order state. Before each test the server is started and submitFeedback is called with
 * the demo account's number. The detail helper returns once orderDetail is loaded. The first test
 * overwrites orderDetail.orderStatus in place and calls showOrderDetail again to render states the
 * seeded order lacks, while the server still holds the real order. The second test deletes a
 * finished order through the confirm dialog and checks that the server no longer serves it.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.UiWait;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.stub.server.TalriroServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the order detail shows and allows per order state, and deleting a finished order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MedicineOrderStatesTest {

    @Before
    public void signIn() throws Exception {
        TalriroServer.start();
        TalriroServerStubImpl.getInstance().submitFeedback("13800000000", "demo123", "device");
    }

    private static MedicineOrderDetailActivity detail(String orderId) throws Exception {
        MedicineOrderDetailActivity detail = Robolectric.buildActivity(MedicineOrderDetailActivity.class,
                MedicineOrderDetailActivity.createIntent(RuntimeEnvironment.getApplication(), orderId)).setup().get();
        // orderDetail being set marks the end of the load, and both tests read or change it right
        // after.
        UiWait.until(() -> detail.orderDetail != null);
        return detail;
    }

    @Test
    public void closedAndRefundedOrdersHideLogisticsAndOfferDelete() throws Exception {
        MedicineOrderDetailActivity detail = detail("MO907");
        TextView prompt = detail.findViewById(R.id.order_top_prompt);
        // Only the local copy changes, and showOrderDetail redraws from it. Status 3 yields the
        // closed prompt, hides the logistics line and pay time, and shows delete.
        detail.orderDetail.orderStatus = 3;
        detail.showOrderDetail();
        assertEquals("超时未支付，交易已关闭", prompt.getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.check_medicine_logistics_layout).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.delete_order).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.pay_time).getVisibility());
        // Status 6 keeps delete but shows the pay time and the refund prompt.
        detail.orderDetail.orderStatus = 6;
        detail.showOrderDetail();
        assertEquals("交易关闭，款项将在1-3日内退回", prompt.getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.pay_time).getVisibility());
        // the order is still in delivery on the server, which refuses to delete it
        detail.findViewById(R.id.delete_order).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete reaches the server with the real order, still in delivery there, so the
        // refusal toast is what appears.
        UiWait.until(() -> "订单未结束，不能删除".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void finishedOrderShowsDeliveryTimeAndIsDeleted() throws Exception {
        MedicineOrderDetailActivity detail = detail("MO908");
        TextView delivery = detail.findViewById(R.id.delivery_time);
        // MO908 is finished, so its delivery time row turns visible once the detail has loaded.
        UiWait.until(() -> delivery.getVisibility() == View.VISIBLE);
        assertEquals("送达时间：2026-11-12 15:00", delivery.getText().toString());

        assertEquals("删除订单", ((TextView) detail.findViewById(R.id.delete_order)).getText().toString());
        detail.findViewById(R.id.delete_order).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming deletes the order on the server, and the screen then finishes with RESULT_OK.
        UiWait.until(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        try {
            // Asking for the deleted order must throw OperationFailedException; fail covers the
            // case where it is still returned.
            TalriroServerStubImpl.getInstance().getMedicineOrderDetail("MO908");
            fail("deleted order still served");
        } catch (OperationFailedException expected) {
        }
    }
}
