/*
 * Turns tracking events into system broadcasts. monitor flattens a parameter map into a JSON
 * object whose values are all strings, then hands it to sendEChatPoint. sendEChatPoint broadcasts
 * an intent carrying the fixed "ECHAT" url, the click code and that JSON text. One shared instance
 * is created lazily, and init must run first to store a context; without it, events are silently
 * dropped.
 */
package com.talvetor.echat.video.tracker;

import android.content.Context;
import android.content.Intent;

import com.talvetor.echat.base.constants.EchatConstants;
import com.talvetor.echat.base.tracker.EChatTracker;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoTracker {

    /**
     * Creates the shared instance on the first call, re-checking inside a lock on the EChatTracker
     * class object so that concurrent first callers end up with one instance.
     */
    public static VideoTracker getInstance() {
        if (tracker == null) {
            synchronized (EChatTracker.class) {
                if (tracker == null) {
                    tracker = new VideoTracker();
                }
            }
        }
        return tracker;
    }

    public void init(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    private final static String URL = "ECHAT";
    private static VideoTracker tracker = null;
    private Context context = null;

    public void monitor(String clickcode, Map<String, Object> params) {
        JSONObject jsonObject = new JSONObject();
        // A null or empty map sends nothing at all, not even an empty JSON object.
        if (params != null && params.size() != 0) {
            for (Map.Entry<String, Object> m : params.entrySet()) {
                String key = m.getKey();
                // Appending "" turns every value into text, so a null value is stored as the
                // string "null" and the number 5 as "5".
                String value = m.getValue() + "";
                try {
                    jsonObject.put(key, value);
                } catch (JSONException e) {

                }
            }
            sendEChatPoint(clickcode, jsonObject.toString());
        }
    }

    public synchronized void sendEChatPoint(String clickcode, String private_Msg) {
        try {
            Intent intent = new Intent(EchatConstants.ECHAT_ACTION_TRACK);
            intent.putExtra("url", URL);
            intent.putExtra("clickCode", clickcode);
            intent.putExtra("private_Msg", private_Msg);
            // Before init the intent is still built, but it is never sent.
            if (context != null) {
                context.sendBroadcast(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
