package com.talvetor.echat.video;

import android.os.Handler;
import android.os.Message;

import com.talvetor.echat.R;
import com.talvetor.echat.video.tool.ToastUtils;

class WaitingHandler extends Handler {
    final VideoUILaunchActivity activity;
    public static final int WHAT_WAITING = 2000;

    WaitingHandler(final VideoUILaunchActivity mActivity) {
        super();
        activity = mActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case WHAT_WAITING:
                ToastUtils.showCenter(activity.getApplicationContext(),
                        R.string.gh_base_voice_waiting_20s);
                break;
        }

    }
}
