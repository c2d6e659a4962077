/*
 * Turns the activity's delayed timeout message into a callback: a message whose what is
 * WHAT_FINISH makes handleMessage call the activity's onFinishHandler, and any other what is
 * ignored.
 */
package com.talvetor.echat.video;

import android.os.Handler;
import android.os.Message;

/**
 * 开始60s还未收到推送消息，将finish相关页面
 */
class FinishHandler extends Handler {
    /**
     * 所属的activity
     */
    final VideoUIBaseActivity activity;

    FinishHandler(VideoUIBaseActivity videoUIBaseActivity) {
        super();
        activity = videoUIBaseActivity;
    }

    /**
     * 60s内收不到推送，超时处理,开始finish
     */
    static final public int WHAT_FINISH = 11;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case WHAT_FINISH:
            activity.onFinishHandler();
            break;
        }
    }
}
