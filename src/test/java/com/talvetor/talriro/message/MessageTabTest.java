/*
 * Robolectric tests, run on a paused main looper, that write message rows straight into the shared
 * StorageManager, then build the message screens and read what their lists show. Each test seeds
 * storage before it builds any activity, so the screen's first load already finds the rows.
 * Because background loads post back to the paused looper, every test calls settle after building
 * a screen and before reading its views. findText then searches a row's view tree for an exact
 * text.
 */
package com.talvetor.talriro.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.dao.BusinessMessage;
import com.talvetor.talriro.dao.HomeMessage;
import com.talvetor.talriro.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * What the message screens show of the stored messages: the secondary list holds only its kind's
 * messages, newest first, and stops paging at that kind's count; deleting a tab row drops its
 * kind's stored rows and leaves the empty view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MessageTabTest {

    private StorageManager storage;

    /**
     * Idles the paused main looper 20 times with a 20 ms sleep after each, about 400 ms in all, so
     * results posted back from other threads get run. The last idle runs anything posted during
     * the final sleep.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes one message as two rows: a business row keyed by unique, and a home-tab row for its
     * kind. The module is always "notice", the title is the kind and the business payload is "{}".
     */
    private void store(String unique, String homeType, String content, String date) {
        BusinessMessage message = new BusinessMessage();
        message.setUnique(unique);
        message.setModule("notice");
        message.setHomeType(homeType);
        message.setTitle(homeType);
        message.setContent(content);
        message.setBusiness("{}");
        message.setDate(date);
        storage.saveBusinessMessage(message);
        HomeMessage home = new HomeMessage();
        home.setHomeType(homeType);
        home.setTitle(homeType);
        home.setContent(content);
        home.setModule("notice");
        home.setDate(date);
        // The kind's count is read from storage before this save, so the call order matters: a
        // second Coupon store writes a count one above the first's.
        home.setCount(storage.getHomeCount(homeType) + 1);
        storage.saveHomeMessage(home);
    }

    /**
     * Counts the TextViews under view whose whole text equals text, depth first. A TextView counts
     * as a leaf giving 1 or 0, and any other non-group view gives 0, so the result is the number
     * of exact matches.
     */
    private static int findText(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString()) ? 1 : 0;
        }
        int found = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found += findText(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return found;
    }

    @Before
    public void setUp() {
        // Taken again before every test, so each test works on the application Robolectric gives
        // that test.
        storage = StorageManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void secondaryListShowsItsKindNewestFirst() throws Exception {
        // Two Coupon rows a day apart, plus one Logistics row that the Coupon screen must leave
        // out.
        store("m1", "Coupon", "满减券到账", "2026-12-13 10:00:00");
        store("m2", "Coupon", "优惠券即将过期", "2026-12-14 09:00:00");
        store("m3", "Logistics", "药品已发货", "2026-12-14 10:00:00");

        SecondaryMessageActivity secondary = Robolectric.buildActivity(SecondaryMessageActivity.class,
                SecondaryMessageActivity.createIntent(RuntimeEnvironment.getApplication(), "Coupon", "优惠券")).setup().get();
        settle();
        ListView messages = secondary.findViewById(android.R.id.list);
        // Header and footer rows are subtracted so that only message rows count: the two Coupon
        // rows, without the Logistics one.
        assertEquals(2, messages.getCount() - messages.getHeaderViewsCount() - messages.getFooterViewsCount());
        assertEquals(2, secondary.getTotalCount());
        // The first message row sits at the index just past the headers. It must be m2, which is
        // dated later than m1 although it was stored second.
        View newest = messages.getAdapter().getView(messages.getHeaderViewsCount(), null, new FrameLayout(secondary));
        assertEquals(1, findText(newest, "优惠券即将过期"));
    }

    @Test
    public void anAfterVisitRowWhosePayloadIsNotBase64OpensNothing() throws Exception {
        HomeMessage home = new HomeMessage();
        home.setHomeType("AfterVisit");
        home.setTitle("复诊提醒");
        home.setContent("请按时复诊");
        home.setModule("notice");
        // The payload is plain text that Base64 decoding cannot read, and no business row is
        // stored for this home row.
        home.setBusiness("不是Base64");
        home.setDate("2026-12-14 10:00:00");
        home.setCount(1);
        storage.saveHomeMessage(home);
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        homeActivity.findViewById(R.id.tab_message).performClick();
        settle();
        MessageListFragment fragment = (MessageListFragment) homeActivity.getSupportFragmentManager()
                .findFragmentByTag(MessageListFragment.class.getName());
        assertEquals(1, fragment.messages.size());
        // Drains every activity start already recorded, so the assertion after the click sees only
        // what the click itself starts.
        while (shadowOf(homeActivity).getNextStartedActivity() != null) {
        }

        // The click is passed null views with position and id 0, so only the fragment's own row
        // data at index 0 decides what happens.
        fragment.onItemClick(null, null, 0, 0);
        assertNull(shadowOf(homeActivity).getNextStartedActivity());
    }

    @Test
    public void deletingTheLastRowDropsItsKindAndShowsTheEmptyView() throws Exception {
        store("m1", "Coupon", "满减券到账", "2026-12-13 10:00:00");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_message).performClick();
        settle();
        MessageListFragment fragment = (MessageListFragment) home.getSupportFragmentManager()
                .findFragmentByTag(MessageListFragment.class.getName());
        assertEquals(1, fragment.messages.size());

        // Deletes the only row, so both the stored home rows and the visible list become empty at
        // once.
        fragment.deleteMessage(0);
        assertTrue(storage.getHomeMessages().isEmpty());
        assertEquals(View.GONE, home.findViewById(R.id.message_list).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_empty).getVisibility());
    }
}
