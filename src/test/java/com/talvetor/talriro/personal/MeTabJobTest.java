package com.talvetor.talriro.personal;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.UiWait;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.home.HomeActivity;
import com.talvetor.talriro.personal.me.MyOrderDetailActivity;
import com.talvetor.talriro.personal.me.MyOrdersActivity;
import com.talvetor.talriro.stub.server.TalriroServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The me tab of the signed-in demo user and the screens its entries open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MeTabJobTest {

    private HomeActivity home;

    @BeforeClass
    public static void startServer() {
        TalriroServer.start();
    }

    @Before
    public void openMeTab() throws Exception {
        TalriroServerStubImpl.getInstance().submitFeedback("13800000000", "demo123", "device");
        home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.newIntent(
                org.robolectric.RuntimeEnvironment.getApplication(), 3)).setup().get();
    }

    @Test
    public void profileAndCountsThenOrdersAndAnOrderDetail() throws Exception {
        TextView name = home.findViewById(R.id.name);
        UiWait.until(() -> "1985-06-01".equals(name.getText().toString()));

        home.findViewById(R.id.myorder).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class, next).setup().get();
        ListView list = orders.findViewById(R.id.listView);
        UiWait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        shadowOf(list).performItemClick(0);

        next = shadowOf(orders).getNextStartedActivity();
        MyOrderDetailActivity detail = Robolectric.buildActivity(MyOrderDetailActivity.class, next).setup().get();
        TextView number = detail.findViewById(R.id.order_number);
        UiWait.until(() -> "7001".equals(number.getText().toString()));
        assertEquals("李明", ((TextView) detail.findViewById(R.id.hospital_order_num)).getText().toString());
    }
}
