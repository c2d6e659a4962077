package com.talvetor.talriro.common.push.receiver;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.talvetor.talriro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    @Test
    public void anImLogoutIsToldToTheAppAsALoginTimeout() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("broadcast_xmpp_logout").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("broadcast_login_timeout", last.getAction());
        assertEquals(app.getString(R.string.token_failed_conflict), last.getStringExtra("message"));
    }
}
