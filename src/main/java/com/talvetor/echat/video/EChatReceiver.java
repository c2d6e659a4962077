package com.talvetor.echat.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talvetor.echat.base.constants.EchatConstants;

class EChatReceiver extends BroadcastReceiver {

    final VideoUILaunchActivity activity;

    EChatReceiver(VideoUILaunchActivity launchActivity) {
        super();
        activity = launchActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (EchatConstants.BROAD_ACTION_STATUS.equals(intent.getAction())) {
            Bundle b = intent.getExtras();
            switch (b.getInt("STATUS")) {
                case 1:// 连接
                    activity.stopEChatTimeoutHandler();
                    break;
                case 2:// 断开
                    activity.mHandler.startEChatTimeOut();
                    break;
                default:
                    break;
            }
        }
    }

}
