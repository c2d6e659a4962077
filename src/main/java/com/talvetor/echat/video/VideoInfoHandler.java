package com.talvetor.echat.video;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class VideoInfoHandler extends Handler {
    public static final int VIDEO_INFO_INVISIBLE = 100;
    final VideoUILaunchActivity activity;

    VideoInfoHandler(VideoUILaunchActivity _activity) {
        super();
        activity = _activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case VIDEO_INFO_INVISIBLE:
                activity.tvMessage.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }
}
