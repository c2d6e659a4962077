/*
 * Receives the track broadcasts and passes each record's JSON string to the listener given at
 * construction.
 */
package com.talvetor.talriro.common.apptrack;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands each app track record (AppTrackManager's TRACE_ACTION broadcast) to its listener, e.g.
 * the web page that collects them.
 */
public class TraceReceiver extends BroadcastReceiver {

    public interface ITraceCallBackListener {
        void traceCallBack(String info);
    }

    private final ITraceCallBackListener listener;

    public TraceReceiver(ITraceCallBackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null listener or any other action makes the broadcast a no-op.
        if (listener != null && AppTrackManager.TRACE_ACTION.equals(intent.getAction())) {
            // The string is null if the broadcast carried no EXTRA_INFO extra.
            listener.traceCallBack(intent.getStringExtra(AppTrackManager.EXTRA_INFO));
        }
    }
}
