/*
 * Opens VideoUIReceiveActivity from the intent that newIntent builds from an invite JSON, and
 * checks what the screen shows. A video invite shows the name from the only memberInfos entry
 * inside the invitation text. A voice invite uses a layout with a BorderView avatar and the bare
 * name. Each test then taps refuse and lets a second of main-looper time pass, so the screen
 * finishes.
 */
package com.talvetor.echat.video;

import android.os.Looper;
import android.widget.TextView;

import com.talvetor.echat.R;
import com.talvetor.echat.video.verticalscreen.BorderView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The invite pushed to the called side opens the receive screen: the caller's name, and the voice layout for a voice call. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReceiveScreenTest {

    /**
     * "Dr Wang" appears only in the single memberInfos entry, so that entry is where the shown
     * name comes from. Only the model differs between the two tests.
     */
    private VideoUIReceiveActivity open(String model) throws Exception {
        JSONObject invite = new JSONObject().put("roomId", 90010).put("sid", "1001").put("provider", "tb")
                .put("model", model).put("roomType", "p2p")
                .put("appInitInfo", "{\"siteName\":\"http://127.0.0.1\"}")
                .put("enterInfo", "{\"meetingId\":\"90010\",\"username\":\"1002\",\"displayname\":\"patient\"}")
                .put("memberInfos", new JSONArray().put(new JSONObject().put("uid", "1001").put("name", "Dr Wang").put("role", "master")));
        // setup() runs create, start, resume and visible, so the views can be read at once.
        return Robolectric.buildActivity(VideoUIReceiveActivity.class,
                VideoUIReceiveActivity.newIntent(RuntimeEnvironment.getApplication(), invite.toString())).setup().get();
    }

    @Test
    public void videoInviteShowsTheCaller() throws Exception {
        VideoUIReceiveActivity screen = open("video");
        String name = ((TextView) screen.findViewById(R.id.tv_video_receive_name)).getText().toString();
        assertEquals("Dr Wang邀请您加入视频", name);
        refuse(screen);
    }

    /** Refusing ends the call the screen had started to prepare. */
    private void refuse(VideoUIReceiveActivity screen) {
        screen.findViewById(R.id.ll_video_receive_refuse).performClick();
        // One second of virtual time lets the work posted by the refuse click run before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void voiceInviteUsesTheVoiceScreen() throws Exception {
        VideoUIReceiveActivity screen = open("voice");
        // The voice model must inflate a layout whose avatar view is a BorderView.
        assertTrue(screen.findViewById(R.id.iv_video_receive_avator) instanceof BorderView);
        assertEquals("Dr Wang", ((TextView) screen.findViewById(R.id.tv_video_receive_name)).getText().toString());
        refuse(screen);
    }
}
