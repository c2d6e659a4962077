/*
 * Receiver bound to one activity that reacts to the login-timeout action by showing a one-button
 * dialog with the broadcast's message. Pressing the button opens the login screen and finishes the
 * activity. init must run before register, because register passes the filter that init builds,
 * and each register needs a matching unregister.
 */
package com.talvetor.talriro.common.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.talvetor.talriro.common.utils.Intents;
import com.talvetor.talriro.common.view.utils.DialogUtils;

/**
 * While its activity is started: the server said the login token is no longer valid
 * ("broadcast_login_timeout"), so the user is told and sent to the login screen.
 */
public class LoginTimeoutBroadcast extends BroadcastReceiver {

    static final String ACTION = "broadcast_login_timeout";

    private final Activity activity;
    private IntentFilter filter;

    public LoginTimeoutBroadcast(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        filter = new IntentFilter(ACTION);
    }

    public void register() {
        activity.registerReceiver(this, filter);
    }

    public void unregister() {
        activity.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getStringExtra returns null when the broadcast carries no message extra.
        String message = intent.getStringExtra("message");
        DialogUtils.showSingleButtonDialog(activity, null, message, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intents.Builder("LOGIN").toIntent());
                // Finishing after starting the login screen removes this screen from the back
                // stack, so Back from login does not return to it.
                activity.finish();
            }
        });
    }
}
