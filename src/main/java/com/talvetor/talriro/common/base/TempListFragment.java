/*
 * A ListFragment with two hooks, loadServices during onCreate and bindViews once the view exists,
 * plus helpers to look up injected services, find views and send click tracks.
 */
package com.talvetor.talriro.common.base;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;

import com.talvetor.talriro.common.apptrack.AppTrackManager;
import com.talvetor.talriro.common.utils.InjectHelper;

import org.json.JSONObject;

/**
 * A plain list fragment whose clicks can be tracked. Services are loaded in onCreate and views
 * bound in onViewCreated.
 */
public class TempListFragment extends ListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before any view exists, so services are ready by the time bindViews runs.
        loadServices();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so findView works here.
        bindViews();
    }

    protected void loadServices() {
    }

    protected void bindViews() {
    }

    protected <O> O getService(Class<O> key) {
        // Looks up the service through InjectHelper by its class.
        return InjectHelper.getInstance(key);
    }

    protected View findView(int id) {
        // Needs the view, so it works only between onViewCreated and the destruction of the view.
        return getView().findViewById(id);
    }

    /**
     * Sends a click track for the event with its message.
     */
    protected void trackEvent(String eventName, JSONObject msg) {
        AppTrackManager.sendClickTrackWithMsg(getActivity(), eventName, msg);
    }
}
