package com.talvetor.echat.video;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.talvetor.echat.video.verticalscreen.FloatWindowService$MyBinder;

/**
 * 绑定服务的句柄
 */
class ActivityServiceConnection implements ServiceConnection {
    // 所在的Activity
    final VideoUIBaseActivity activity;

    ActivityServiceConnection(VideoUIBaseActivity videoUIBaseActivity) {

        activity = videoUIBaseActivity;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        activity.mbIsConnected = true;
        // Assumes the service is in the same process and returns a MyBinder. A remote binder would
        // fail this cast.
        activity.mMybinder = (FloatWindowService$MyBinder) service;
        activity.mFloatWindowService = activity.mMybinder.getService();
        // 初始化服务. A screen that ended before the service bound it holds no call: it prepares
        // none, leaves the conference the service prepared for its call (the receive screen's, for
        // an answered call), as onFinish does once bound, and clears the call flags as
        // VideoUtils.saveLocalMsg does.
        if (!activity.isFinishing()) {
            activity._initService();
        } else {
            if (activity.mRoomId != -1 && activity.mMybinder.getRoomId() == activity.mRoomId) {
                activity.mMybinder.exitRoom();
            }
            VideoConstants.IS_IN_CALL = false;
            VideoConstants.IS_VIDEO_START = false;
            VideoConstants.IS_VOICE_START = false;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        // Leaves mMybinder set. Only the flag records that the service was lost.
        activity.mbIsConnected = false;
    }
}
