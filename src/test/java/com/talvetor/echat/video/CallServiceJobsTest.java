/*
 * Drives FloatWindowService directly through its binder, without the call screens, for one video
 * and one voice call. The service pre-joins with the room's init and enter info, joins from its
 * own pre-join callback, and reports a second TBConfMgr instance joining and leaving the same
 * meeting. The test then exits the room and checks that the service stopped and left the
 * conference. Listener callbacks become strings in events, and waitFor advances the paused main
 * looper until each stage shows.
 */
package com.talvetor.echat.video;

import android.content.Intent;
import android.os.Looper;

import com.talvetor.echat.video.verticalscreen.FloatWindowService;
import com.talvetor.echat.video.verticalscreen.FloatWindowService$AudioUserStatusListener;
import com.talvetor.echat.video.verticalscreen.FloatWindowService$MyBinder;
import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.struct.CTBUserEx;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A video call and a voice call as the call screens drive the call service: pre-join with the
 * room's init and enter info, join once pre-joined, the other side joins and leaves, hang up.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CallServiceJobsTest {
    /**
     * Callbacks in order: "prejoined", "joined <name>", "left <name>", "error <type>". The final
     * check needs "prejoined" present and no "error".
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    private void call(long roomId, String model) throws Exception {
        // create() runs onCreate, and onBind is called by hand, so the test holds the binder a
        // screen would get.
        ServiceController<FloatWindowService> controller = Robolectric.buildService(FloatWindowService.class).create();
        FloatWindowService service = controller.get();
        final FloatWindowService$MyBinder binder = (FloatWindowService$MyBinder) service.onBind(new Intent());
        // Join is chained on the pre-join callback so it runs only once pre-join has succeeded.
        // Logging it here lets the end check prove the callback fired.
        service.setOnPreJoinSuccessListener(() -> {
            events.add("prejoined");
            binder.joinConf();
        });
        service.setOnCloseActivityWithErrorListener((type, error) -> events.add("error " + type));
        service.setAudioUserStatusListener(new FloatWindowService$AudioUserStatusListener() {
            public void onAudioUserJoin(CTBUserEx user) { events.add("joined " + user.name); }
            public void onAudioUserLeft(CTBUserEx user) { events.add("left " + user.name); }
        });

        String initInfo = "{\"siteName\":\"http://127.0.0.1\"}";
        String enterInfo = new JSONObject().put("meetingId", String.valueOf(roomId))
                .put("username", "doctor").put("displayname", "Dr Wang").toString();
        // The model string, "video" or "voice", is the only input that differs between the two
        // tests. getIsOnSelfJoin turning true means the chained join has completed.
        binder.preJoinConf("tb", initInfo, enterInfo, roomId, model);
        waitFor(() -> binder.getIsOnSelfJoin());

        TBConfMgr patient = new TBConfMgr();
        // The other side joins by meetingId with a JSON array of the room and its user name. The
        // service's audio listener must then report it under the name "patient".
        patient.ConfJoin((short) 3, new JSONArray().put(new JSONObject().put("meetingId", String.valueOf(roomId)))
                .put(new JSONObject().put("userName", "patient")).toString());
        waitFor(() -> events.contains("joined patient"));
        patient.ConfLeave(false);
        waitFor(() -> events.contains("left patient"));

        binder.exitRoom();
        // exitRoom must end with the service stopping itself, as its shadow records.
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        // the conference kit is released once the engine confirms the leave
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the leave has been confirmed, the binder must no longer report the user joined.
        assertFalse(binder.getIsOnSelfJoin());
        // The event list is printed on failure, to show which stage went missing or which error
        // arrived.
        assertTrue(events.toString(), events.contains("prejoined") && events.stream().noneMatch(e -> e.startsWith("error")));
    }

    @Test
    public void videoCallGoesOnlineAndHangsUp() throws Exception {
        call(90001, "video");
    }

    @Test
    public void voiceCallGoesOnlineAndHangsUp() throws Exception {
        call(90002, "voice");
    }

    /**
     * Advances main-looper virtual time in 20 ms steps, with a 10 s bound on wall time.
     */
    private void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out: " + events);
            }
        }
    }
}
