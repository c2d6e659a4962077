/*
 * Sends a click track with a message JSON, then finds the trace broadcast it produced among the
 * app's sent broadcasts. It reads back the type, event and message fields from that broadcast's
 * info extra.
 */
package com.talvetor.talriro.common.apptrack;

import android.app.Application;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A click track reaches the web pages as a trace broadcast carrying the event and its message.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTrackManagerTest {

    @Test
    public void clickTrackIsBroadcastWithEventAndMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Rank is passed as 2 and read back below as 3, so the message stores it one higher.
        AppTrackManager.sendClickTrackWithMsg(app, "search_query", Util.buildJsonWithRank("search_q", "头痛", 2));

        Intent intent = null;
        // a copy: other threads of the app may broadcast meanwhile
        for (Intent sent : new java.util.ArrayList<>(shadowOf(app).getBroadcastIntents())) {
            // The last matching broadcast wins; if none matched, intent stays null and reading its
            // extra fails the test.
            if (AppTrackManager.TRACE_ACTION.equals(sent.getAction())) {
                intent = sent;
            }
        }
        JSONObject info = new JSONObject(intent.getStringExtra(AppTrackManager.EXTRA_INFO));
        assertEquals("click", info.getString("type"));
        assertEquals("search_query", info.getString("event"));
        assertEquals("头痛", info.getJSONObject("msg").getString("search_q"));
        assertEquals(3, info.getJSONObject("msg").getInt("rank"));
    }
}
