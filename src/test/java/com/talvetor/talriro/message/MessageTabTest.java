package com.talvetor.talriro.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.dao.BusinessMessage;
import com.talvetor.talriro.dao.HomeMessage;
import com.talvetor.talriro.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The messages tab shows the stored home rows with their unread counts; a row opens the
 * secondary list of its type's stored messages and its count is cleared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MessageTabTest {

    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void store(StorageManager storage, String unique, String title, String date) {
        BusinessMessage message = new BusinessMessage();
        message.setUnique(unique);
        message.setModule("notice");
        message.setHomeType("Coupon");
        message.setTitle(title);
        message.setContent(title + "内容");
        message.setBusiness("{}");
        message.setDate(date);
        storage.saveBusinessMessage(message);
    }

    @Test
    public void messageTabListsStoredRowsAndOpensTheSecondaryList() throws Exception {
        StorageManager storage = StorageManager.getInstance(RuntimeEnvironment.getApplication());
        store(storage, "m1", "满减券到账", "2026-12-13 10:00:00");
        store(storage, "m2", "优惠券即将过期", "2026-12-14 09:00:00");
        HomeMessage home = new HomeMessage();
        home.setHomeType("Coupon");
        home.setTitle("优惠券");
        home.setContent("优惠券即将过期");
        home.setModule("notice");
        home.setDate("2026-12-14 09:00:00");
        home.setCount(2);
        storage.saveHomeMessage(home);

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.findViewById(R.id.tab_message).performClick();
        settle();
        ListView list = activity.findViewById(R.id.message_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, new FrameLayout(activity));
        assertEquals("优惠券", ((TextView) row.findViewById(R.id.message_list_caption)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.message_list_num)).getText().toString());

        list.performItemClick(row, 0, 0);
        assertEquals(0, storage.getHomeCount("Coupon"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecondaryMessageActivity.class.getName(), next.getComponent().getClassName());

        SecondaryMessageActivity secondary = Robolectric.buildActivity(SecondaryMessageActivity.class, next).setup().get();
        settle();
        ListView messages = secondary.findViewById(android.R.id.list);
        assertEquals(2, messages.getAdapter().getCount());
    }
}
