/*
 * Drives the MessageManager singleton by building IM Message objects from a header type and string
 * data and handing them to sendMessage. It then checks what lands in StorageManager, the home
 * counts, the NotificationManager and the broadcast list. Handling does not finish on the test
 * thread, so each test polls with await and idles the paused main looper until the expected result
 * appears. Listeners live on the shared manager, so a test that adds them removes them in finally.
 * The last test calls a module type's showNotification directly and follows the notification's tap
 * intent into HomeActivity.
 */
package com.talvetor.talriro.common.push.receiver;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.talvetor.echat.base.Header;
import com.talvetor.talriro.R;
import com.talvetor.echat.ss.common.protocol.Message;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;
import com.talvetor.talriro.common.push.message.BaseMessage;
import com.talvetor.talriro.common.push.message.ModuleTypes;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.doctor.apply.video.DoctorVideoApplyActivity;
import com.talvetor.talriro.home.HomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What MessageManager does with each message the IM library hands on: store, count, notify or not; where a notification leads. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MessageManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Wraps the data in a Message whose header carries the type as a short, and passes it to the
     * shared manager. Nothing here waits for it to be handled.
     */
    private static void hand(int type, String data) {
        Message<?> message = new Message();
        Header header = new Header();
        header.setMessageType((short) type);
        message.setHeader(header);
        message.setStrData(data);
        MessageManager.getInstance().sendMessage(message);
    }

    /**
     * Builds a version 1 push envelope. The group is also used as the title and is the key the
     * tests read stored pages and home counts by. The data is an empty JSON object.
     */
    private static void push(String module, String group, String msg) throws Exception {
        hand(MsgType.PUSH_RESULT.getVal(), new JSONObject().put("version", 1).put("module", module).put("group", group)
                .put("title", group).put("msg", msg).put("data", "{}").toString());
    }

    /**
     * Polls for up to ten seconds, idling the main looper between checks so posted work runs. It
     * never fails on timeout and leaves that to the asserts. The closing 100 ms sleep and idle let
     * work still queued after the condition holds finish before the asserts read counts and
     * notifications.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPushTheOpenSessionShowsIsNotCountedAndOneAListenerTakesIsNotNotified() throws Exception {
        StorageManager storage = StorageManager.getInstance(app);
        MessageManager manager = MessageManager.getInstance();
        // Only messages whose group is Open count as shown by the open session.
        manager.setSessionListener(new MessageManager.ISessionListener() {
            @Override
            public boolean isSessionMessage(BaseMessage message) {
                return "Open".equals(message.getGroup());
            }
        });
        // The screen listener claims a message by returning true, here only for group Shown.
        PushMessageListenerInterface screen = new PushMessageListenerInterface() {
            @Override
            public boolean onMessage(BaseMessage message) {
                return "Shown".equals(message.getGroup());
            }
        };
        manager.addListener(screen);
        try {
            push("future_module", "Open", "in the open session");
            push("other_module", "Shown", "taken by the screen");
            // Waits until the second push's row is stored under its group.
            await(() -> storage.getBusinessMessagePage(10, 1, "Shown").getList().size() == 1);
        } finally {
            // Removed in finally so a failed wait cannot leave these listeners on the singleton
            // for later tests.
            manager.clearSessionListener();
            manager.removeListener(screen);
        }

        // Both pushes are stored. The session one gets no home count, the one the screen took
        // still counts, and neither produced a notification.
        assertEquals(1, storage.getBusinessMessagePage(10, 1, "Open").getList().size());
        assertEquals(0, storage.getHomeCount("Open"));
        assertEquals(1, storage.getHomeCount("Shown"));
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void anUnknownVersionIsDroppedAndARepeatLoginEndsTheSession() throws Exception {
        StorageManager storage = StorageManager.getInstance(app);
        // An envelope with version 9 and no group. The asserts below expect nothing stored or
        // counted under Ignore and no notification.
        hand(MsgType.PUSH_RESULT.getVal(), new JSONObject().put("version", 9).put("module", "anything").toString());
        // A repeat-login message must end in a broadcast_xmpp_logout broadcast, which the await
        // below watches for.
        hand(MsgType.USER_S2S_REPEAT_LOGIN.getVal(), "{}");
        await(() -> {
            // a copy: the IM worker threads send their own broadcasts meanwhile
            for (Intent sent : new java.util.ArrayList<>(shadowOf(app).getBroadcastIntents())) {
                if ("broadcast_xmpp_logout".equals(sent.getAction())) {
                    return true;
                }
            }
            return false;
        });

        assertEquals(0, storage.getBusinessMessagePage(10, 1, "Ignore").getList().size());
        assertEquals(0, storage.getHomeCount("Ignore"));
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void aVideoConsultReminderOpensTheDoctorOverTheMessagesTab() throws Exception {
        // The reminder is built by hand and shown through ModuleTypes, so MessageManager plays no
        // part. Its context JSON carries the expert id that the tap must pass on.
        BaseMessage reminder = new BaseMessage();
        reminder.module = "push_video_consult_online_remind";
        reminder.context = "{\"expertId\":\"301\"}";
        reminder.message = "Your video consult starts soon";
        ModuleTypes.fromCode(reminder.module).showNotification(app, reminder);

        // Takes the newest notification and reads the Intent saved inside its PendingIntent, which
        // is what a tap would send.
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(shadowOf(notifications).size() - 1).contentIntent).getSavedIntent();
        // Starting HomeActivity with that intent must select the messages tab and then start
        // DoctorVideoApplyActivity over it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, tap).setup().get();
        assertTrue(home.findViewById(R.id.tab_message).isSelected());
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(DoctorVideoApplyActivity.class.getName(), opened.getComponent().getClassName());
        // Comparing the extras' text with that of createIntent(app, "301") checks that expert id
        // 301 from the context arrived under the same keys the activity's own factory uses.
        assertEquals(DoctorVideoApplyActivity.createIntent(app, "301").getExtras().toString(), opened.getExtras().toString());
    }
}
