package com.talvetor.talriro.common.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talvetor.talriro.R;

/**
 * Broadcast receiver for push events; it only acts on the xmpp logout action and logs every other
 * action it receives.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        handleBroadcast(context, intent);
    }

    protected void handleBroadcast(Context context, Intent intent) {
        // getAction() is used without a null check, so an intent with no action fails here before
        // any handling.
        Log.d("PushMessageReceiver", intent.getAction());
        // A push logout is reported to the app as a login timeout with the conflict message
        if(intent.getAction().equals("broadcast_xmpp_logout")) {
            // The message is read from the conflict string so the login timeout handler can show
            // why the session ended.
            String msg = context.getString(R.string.token_failed_conflict);
            context.sendBroadcast(new Intent("broadcast_login_timeout").putExtra("message", msg));
        }
    }
}
