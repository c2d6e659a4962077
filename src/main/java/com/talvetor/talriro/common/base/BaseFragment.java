/*
 * Base fragment that injects members when the fragment is created and views once its view exists.
 * It forwards click tracking to AppTrackManager, and bindExtra reads fragment arguments instead of
 * intent extras.
 */
package com.talvetor.talriro.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.talvetor.talriro.common.apptrack.AppTrackManager;
import com.talvetor.talriro.common.utils.InjectHelper;
import org.json.JSONObject;

public class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectMembers();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned the view, so bindView can search it from here on.
        injectViews();
    }

    protected void injectMembers() {

    }

    protected void injectViews() {

    }

    protected <O> O bind(Class<O> key) {
        return InjectHelper.getInstance(key);
    }

    /**
     * getView() is null until onCreateView returns, so call this only from injectViews or later.
     */
    protected <V extends View> V bindView(int id) {
        return (V) getView().findViewById(id);
    }

    protected <O> O bindExtra(String name, Boolean required, O defaultValue) {
        Object val = null;
        if (getArguments() != null) {
            val = getArguments().get(name);
        }
        if (required && val == null) {
            return defaultValue;
        } else {
            return (O) val;
        }
    }

    /**
     * Reports a click track with an empty referring page; no Android broadcast is sent.
     */
    public void sendBroadcast(String eventName) {
        sendBroadcast(eventName, "");
    }

    public void sendBroadcast(String eventName, String referPage) {
        AppTrackManager.sendClickTrackWithMsg(getActivity(), eventName, referPage);
    }

    public void sendBroadcast(String eventName, JSONObject msg) {
        AppTrackManager.sendClickTrackWithMsg(getActivity(), eventName, msg);
    }
}
