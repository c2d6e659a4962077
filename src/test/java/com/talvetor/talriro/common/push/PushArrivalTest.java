/*
 * Tests push messages from app start to a tapped notification. Servers start once for the class,
 * HomeActivity is built, and a fresh user logs in to the IM server. A RawIMUser then sends pushes
 * of several kinds, and the test waits until they are notified. It checks each group's unread
 * count in StorageManager, then feeds a notification's tap intent to HomeActivity and inspects the
 * message list. The looper is paused, so main-thread work runs only when the test idles it, which
 * await does on every round.
 */
package com.talvetor.talriro.common.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.echat.RawIMUser;
import com.talvetor.echat.base.constants.EchatConstants;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;
import com.talvetor.echat.stub.EChatServerStub;
import com.talvetor.im.echat.receiver.PushReceiver;
import com.talvetor.talriro.R;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.home.HomeActivity;
import com.talvetor.talriro.message.SecondaryMessageActivity;
import com.talvetor.talriro.start.AppStart;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the app's start: pushes sent through the IM server stand-in reach the logged-in user
 * (MainApplication's EChatSDK.init with EChatPushReceiver), are stored, counted on the messages
 * tab, notified, and a tap opens their screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PushArrivalTest {

    /**
     * Static and run once for the class, so all tests share the same servers.
     */
    @BeforeClass
    public static void servers() {
        AppStart.startServers();
    }

    /**
     * Idles the main looper and sleeps 20 ms between checks, for up to 20 seconds, then fails with
     * the name of the thing it waited for.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void pushesOfSeveralTypesArriveAreListedCountedAndOpened() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<HomeActivity> start = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = start.get();
        // Keeps the last eight digits of nanoTime: a nanoTime ending ...123456789 gives 23456789,
        // so the user is "13823456789"; any leading zeros of the remainder are dropped.
        String user = "138" + System.nanoTime() % 100000000;
        // as the app does on log-out (LogoutTask) and log-in (LoginActivity): no earlier test's IM user stays logged in
        MessageManager.getInstance().logout();
        // sendChat starts the IM log-in and must return true, but the user only counts as logged
        // in once the server reports it online.
        assertTrue(MessageManager.getInstance().sendChat(user, "token-" + user));
        await("IM log-in", () -> EChatServerStub.isOnline(user));
        // the connection state the library broadcasts is one the app's receiver (manifest) takes
        List<ResolveInfo> takers = app.getPackageManager().queryBroadcastReceivers(new Intent(EchatConstants.BROAD_ACTION_STATUS), 0);
        // Exactly one receiver in the manifest takes the status broadcast, and it must be
        // PushReceiver.
        assertEquals(EchatConstants.BROAD_ACTION_STATUS, 1, takers.size());
        assertEquals(PushReceiver.class.getName(), takers.get(0).activityInfo.name);

        RawIMUser sender = new RawIMUser("push-sender");
        // This push has no version, so it is grouped by its module, and its text sits inside the
        // context string.
        push(sender, new JSONObject().put("rid", user).put("module", "push_expert_before_consult")
                .put("context", "{\"consultId\":\"31\",\"message\":\"The doctor replied\"}"));
        JSONObject coupon = new JSONObject().put("rid", user).put("version", 1).put("module", "couponRemind")
                .put("group", "Coupon").put("title", "Coupon").put("msg", "A new coupon").put("data", "{}");
        push(sender, coupon);
        // The same JSON object is changed after the first send; toString already ran for that
        // send, so the two pushes carry different texts.
        push(sender, coupon.put("msg", "Another coupon"));
        // An unknown module with version 1 is still kept under the group it names.
        push(sender, new JSONObject().put("rid", user).put("version", 1).put("module", "future_module")
                .put("group", "Future").put("title", "News").put("msg", "Something new").put("data", "{}"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Four pushes lead to at least four notifications; the wait also makes sure all four are
        // stored before the counts are read.
        await("notified pushes", () -> shadowOf(notifications).size() >= 4);
        sender.close();
        StorageManager storage = StorageManager.getInstance(app);
        // Two coupon pushes add to one group's count; the consult push and the new-module push
        // each count one.
        assertEquals(1, storage.getHomeCount("DoctorConsult"));
        assertEquals(2, storage.getHomeCount("Coupon"));
        assertEquals(1, storage.getHomeCount("Future"));

        // the tapped notification opens the messages tab, which lists each kind with its unread count
        Notification shown = shadowOf(notifications).getAllNotifications().get(1);
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
        // Delivers the tap to the running activity, as a second launch would; the idle runs the
        // tab switch.
        start.newIntent(tap);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.findViewById(R.id.tab_message).isSelected());
        ListView list = home.findViewById(R.id.message_list);
        // One row per group, not per push: four pushes make three rows.
        await("message list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        Map<String, String> counts = new HashMap<>();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.message_list_context)).getText().toString());
            // Each row's text is keyed to its unread count, so rows can be found by text whatever
            // their order.
            counts.put(rows.get(i), ((TextView) row.findViewById(R.id.message_list_num)).getText().toString());
        }
        assertEquals("1", counts.get("The doctor replied"));
        assertEquals("2", counts.get("Another coupon"));
        assertEquals("1", counts.get("Something new"));
        ImageView icon = list.getAdapter().getView(rows.indexOf("Another coupon"), null, list).findViewById(R.id.message_list_icon);
        // The coupon row's icon must match the asset pixel for pixel.
        assertTrue(BitmapFactory.decodeStream(app.getAssets().open("message_icon/icon_coupon_message.png"))
                .sameAs(((BitmapDrawable) icon.getDrawable()).getBitmap()));

        // a row opens the messages of its kind, and its count is read
        list.performItemClick(null, rows.indexOf("Another coupon"), 0);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SecondaryMessageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Coupon", opened.getStringExtra("homeType"));
        // Opening a row passes the group as homeType and clears that group's unread count.
        assertEquals(0, storage.getHomeCount("Coupon"));
        // one row a kind of push: the later coupon took the earlier one's place
        assertEquals("Another coupon", storage.getBusinessMessagePage(10, 1, "Coupon").getList().get(0).getContent());
        // Takes the activity through pause, stop and destroy so it does not stay alive after the
        // test.
        start.pause().stop().destroy();
    }

    private static void push(RawIMUser sender, JSONObject push) {
        // Sends the JSON text as a PUSH_REQ message, which the IM server delivers to the user
        // named in "rid".
        sender.send(MsgType.PUSH_REQ.getVal(), push.toString());
    }
}
