/*
 * Runs the real app with the looper paused: it signs in, opens the home screen on the tab holding
 * the medicine-order entry and follows it into MedicineOrderListActivity. It then places an order
 * through TalriroServerStubImpl and drags the list's PullToRefreshView down with synthetic
 * touches. It waits until the reloaded adapter shows the new order.
 */
package com.talvetor.talriro.common.view;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.NewUser;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.home.HomeActivity;
import com.talvetor.talriro.internethospital.address.ReceiveAddressEntity;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.MedicineOrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import static com.talvetor.talriro.account.UiWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "me" tab's medicine order list, pulled down after an order was placed on the server
 * stand-in, reloads and shows the new order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PulledListRefreshTest {

    /**
     * Sends one single-pointer touch at x 100 and the given y through the view's dispatch, then
     * recycles the pooled event.
     */
    private static void touch(PullToRefreshView view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the last argument is the meta state.
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pullingTheOrderListDownShowsAnOrderPlacedMeanwhile() throws Exception {
        TalriroServerStubImpl stub = TalriroServerStubImpl.getInstance();
        NewUser.signIn("1395555");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.newIntent(RuntimeEnvironment.getApplication(), 3)).setup().get();
        // With the looper paused, posted work runs only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.buy_medicine_order_layout).performClick();
        // The click only records the started intent, so the activity is built from it by hand.
        Intent open = shadowOf(home).getNextStartedActivity();
        MedicineOrderListActivity orders = Robolectric.buildActivity(MedicineOrderListActivity.class, open)
                .setup().visible().get();
        ListView rows = orders.findViewById(R.id.listView);
        PullToRefreshView refresh = orders.findViewById(R.id.refreshView);
        // The list is read once the loading dialog has closed, and at that point it is empty.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, rows.getAdapter().getCount());

        ReceiveAddressEntity address = new ReceiveAddressEntity();
        address.receiverName = "韩梅梅";
        address.phone = "13800000012";
        address.detailAddress = "解放路8号";
        // The order is created on the server side only after the list has loaded, so only a
        // refresh can show it.
        stub.getTokenByCode("R906", stub.saveReceiveAddress(address));

        // Down at 100, a short move to 150, a long move to 800 and a release there make the
        // downward pull that the refresh view turns into a reload.
        touch(refresh, MotionEvent.ACTION_DOWN, 100);
        touch(refresh, MotionEvent.ACTION_MOVE, 150);
        touch(refresh, MotionEvent.ACTION_MOVE, 800);
        touch(refresh, MotionEvent.ACTION_UP, 800);
        // Exactly one row after the reload: the order just placed.
        waitFor(() -> rows.getAdapter().getCount() > 0);
        assertEquals(1, rows.getAdapter().getCount());
    }
}
