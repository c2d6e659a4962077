package com.talvetor.talriro.common.base;

import android.support.v4.app.ListFragment;

import com.talvetor.talriro.common.apptrack.AppTrackManager;

import org.json.JSONObject;

/**
 * A plain list fragment whose clicks can be tracked.
 */
public class TempListFragment extends ListFragment {

    /**
     * Sends a click track for the event with its message.
     */
    protected void trackEvent(String eventName, JSONObject msg) {
        AppTrackManager.sendClickTrackWithMsg(getActivity(), eventName, msg);
    }
}
