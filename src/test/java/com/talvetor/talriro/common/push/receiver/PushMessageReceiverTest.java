/*
 * Sends broadcast_xmpp_logout to the app's own package and runs the main looper so registered
 * receivers get it. It then looks for the broadcast_login_timeout they answer with, whose message
 * extra must be the token_failed_conflict string.
 */
package com.talvetor.talriro.common.push.receiver;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.talvetor.talriro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    @Test
    public void anImLogoutIsToldToTheAppAsALoginTimeout() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to this app's receivers.
        app.sendBroadcast(new Intent("broadcast_xmpp_logout").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        Intent last = null;
        // a copy: the IM worker threads send their own broadcasts meanwhile
        for (Intent sent : new java.util.ArrayList<>(shadowOf(app).getBroadcastIntents())) {
            // Keeps the last match, since more than one login timeout may have been sent.
            if ("broadcast_login_timeout".equals(sent.getAction())) {
                last = sent;
            }
        }
        assertNotNull(last);
        assertEquals(app.getString(R.string.token_failed_conflict), last.getStringExtra("message"));
    }
}
