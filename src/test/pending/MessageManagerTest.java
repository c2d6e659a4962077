package com.talvetor.talriro.common.push.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.talvetor.echat.base.Header;
import com.talvetor.echat.ss.common.protocol.Message;
import com.talvetor.echat.ss.common.protocol.constant.MsgType;
import com.talvetor.im.echat.AsyncEChatServer;
import com.talvetor.talriro.common.storage.StorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushes the IM library hands on: stored by home type, counted unread, notified, the tap opens the app's push screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MessageManagerTest {

    private static Message<?> push(String data) {
        Message<?> message = new Message();
        Header header = new Header();
        header.setMessageType((short) MsgType.PUSH_RESULT.getVal());
        message.setHeader(header);
        message.setStrData(data);
        return message;
    }

    @Test
    public void pushesAreStoredCountedAndNotified() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MessageManager.getInstance();
        String coupon = "{\"version\":1,\"module\":\"couponRemind\",\"group\":\"Coupon\",\"title\":\"Coupon\",\"msg\":\"A new coupon\",\"data\":\"{}\"}";
        String unknown = "{\"version\":1,\"module\":\"future_module\",\"group\":\"Future\",\"title\":\"News\",\"msg\":\"Something new\",\"data\":\"{}\"}";
        AsyncEChatServer.getInstance(app).sendMessage(push(coupon));
        AsyncEChatServer.getInstance(app).sendMessage(push(coupon.replace("A new coupon", "Another coupon")));
        AsyncEChatServer.getInstance(app).sendMessage(push(unknown));

        StorageManager storage = StorageManager.getInstance(app);
        long end = System.currentTimeMillis() + 10000;
        while (storage.getTotalHomeCount() < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, storage.getHomeCount("Coupon"));
        assertEquals(1, storage.getHomeCount("Future"));
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(3, shown.size());
        assertEquals("com.talvetor.talriro.push", shadowOf(shown.get(0).contentIntent).getSavedIntent().getAction());
        assertTrue(storage.getBusinessMessagePage(10, 1, "Coupon").getList().size() >= 1);
    }
}
