/*
 * Follows seeded order MO907 across the screens under the paused looper. HomeActivity is opened
 * through newIntent with 3, and its medicine orders entry starts MedicineOrderListActivity, whose
 * row for the order starts the detail by orderId. MedicineOrderPaySuccessedActivity opens the same
 * detail, and the detail's logistics line starts CheckMedicineIsWhereActivity. Each screen is
 * built by hand from the intent the previous one recorded, and every server-filled view is awaited
 * with UiWait.until before its text is compared. The server is started and submitFeedback called
 * with the demo account's number before any screen opens.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.UiWait;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.home.HomeActivity;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.logistics.CheckMedicineIsWhereActivity;
import com.talvetor.talriro.internethospital.visivtfinish.medicinepay.MedicineOrderPaySuccessedActivity;
import com.talvetor.talriro.start.AppStart;
import com.talvetor.talriro.stub.server.TalriroServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The demo user's shipped order (seeded MO907, status 7): the me tab's medicine orders list it as in
 * delivery, its row opens the detail, whose logistics line opens the trace; the pay-success screen's
 * button opens the same detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MedicineOrderLogisticsTest {

    @Test
    public void shippedOrderFromTheListToItsDetailAndLogistics() throws Exception {
        // Started first, because every screen built afterwards reads from it.
        TalriroServer.start();
        TalriroServerStubImpl.getInstance().submitFeedback("13800000000", "demo123", "device");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 3)).setup().get();
        home.findViewById(R.id.buy_medicine_order_layout).performClick();
        MedicineOrderListActivity orders = Robolectric.buildActivity(MedicineOrderListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView rows = orders.findViewById(R.id.listView);
        // The list fills asynchronously and may hold other seeded orders, so the loop scans for
        // MO907 instead of assuming the first row.
        UiWait.until(() -> rows.getAdapter().getCount() > 0);
        int row = 0;
        while (!"MO907".equals(((MedicineOrderListEntity) rows.getAdapter().getItem(row)).orderId)) {
            row++;
        }
        // getView gets no recycled view, so each call inflates a fresh row; the status and the
        // first medicine's count and spec are read from these rows.
        assertEquals("配送中", ((TextView) rows.getAdapter().getView(row, null, rows)
                .findViewById(R.id.order_status)).getText().toString());
        View medicine = ((ViewGroup) rows.getAdapter().getView(row, null, rows)
                .findViewById(R.id.medicine_list_Layout)).getChildAt(0);
        assertEquals("×1", ((TextView) medicine.findViewById(R.id.medicine_num)).getText().toString());
        assertEquals("规格：10mg*30片", ((TextView) medicine.findViewById(R.id.medicine_specifications)).getText().toString());
        // Only the orderId extra of the started detail intent is checked here; the detail itself
        // is reached through the success screen below.
        shadowOf(rows).performItemClick(row);
        assertEquals("MO907", shadowOf(orders).getNextStartedActivity().getStringExtra("orderId"));

        MedicineOrderPaySuccessedActivity paid = Robolectric.buildActivity(MedicineOrderPaySuccessedActivity.class,
                MedicineOrderPaySuccessedActivity.createIntent(RuntimeEnvironment.getApplication(), "MO907"))
                .setup().get();
        // The success screen must show the 查看订单详情 label among its texts.
        assertTrue(AppStart.shownTexts(paid).contains("查看订单详情"));
        paid.findViewById(R.id.check_medicine_order_detail).performClick();
        // Its button both finishes the success screen and starts the detail, whose recorded intent
        // builds the next screen.
        assertTrue(paid.isFinishing());
        Intent open = shadowOf(paid).getNextStartedActivity();
        MedicineOrderDetailActivity detail = Robolectric.buildActivity(MedicineOrderDetailActivity.class, open)
                .setup().get();
        TextView logistics = detail.findViewById(R.id.medicine_logistics_first_info);
        // The logistics line arrives after the detail loads and is awaited before the receiver
        // line is compared.
        UiWait.until(() -> logistics.getText().toString().contains("杭州转运中心已发出"));
        assertEquals("收货人：张三 13800000000",
                ((TextView) detail.findViewById(R.id.receive_people_info)).getText().toString());
        // The shipped order shows no delivery time, unlike the finished MO908 in
        // MedicineOrderStatesTest.
        assertEquals(View.GONE, detail.findViewById(R.id.delivery_time).getVisibility());

        detail.findViewById(R.id.check_medicine_logistics_layout).performClick();
        CheckMedicineIsWhereActivity where = Robolectric.buildActivity(CheckMedicineIsWhereActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TextView state = where.findViewById(R.id.logistics_state);
        // The trace screen loads its own data. The state text is awaited before the courier
        // number, the two trace rows and the collection step are checked.
        UiWait.until(() -> "配送中".equals(state.getText().toString()));
        assertEquals("SF1001", ((TextView) where.findViewById(R.id.check_detail_courier_number)).getText().toString());
        assertEquals(2, ((ListView) where.findViewById(R.id.logistics_list)).getAdapter().getCount());
        assertTrue(AppStart.shownTexts(where).contains("药房已揽件"));
    }
}
