/*
 * Base screen for a voice or video call that ties together the push manager, a 60-second timeout,
 * the phone-state listener and the bound FloatWindowService. onCreate marks the call as active,
 * subscribes to pushes, schedules the timeout and listens for phone rings. Each onStart binds and
 * starts the service, whose binder ActivityServiceConnection stores in mMybinder before calling
 * _initService. Every ending path leaves or closes the room through that binder when present, then
 * doOnFinish stops the service, saves a local message and sets the result; onDestroy undoes the
 * registrations.
 */
package com.talvetor.echat.video;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.talvetor.echat.R;
import com.talvetor.echat.video.base.BaseFragmentActivity;
import com.talvetor.echat.video.notify.VideoCloseNotify;
import com.talvetor.echat.video.notify.VideoEntryNotify;
import com.talvetor.echat.video.notify.VideoInfoNotify;
import com.talvetor.echat.video.notify.VideoOpsNotify;
import com.talvetor.echat.video.notify.VideoRefuseNotify;
import com.talvetor.echat.video.tool.PhoneStateListenerManager;
import com.talvetor.echat.video.tool.PhoneStateListenerManager.MyPhoneStateListener;
import com.talvetor.echat.video.tool.ToastUtils;
import com.talvetor.echat.video.verticalscreen.FloatWindowService;
import com.talvetor.echat.video.verticalscreen.FloatWindowService$MyBinder;
import com.talvetor.echat.video.verticalscreen.VideoUtils;

public abstract class VideoUIBaseActivity extends BaseFragmentActivity
        implements VideoUIActionInterface, MyPhoneStateListener {
    private static final String TAG = "VideoUIBaseActivity";
    /**
     * 加载的开始/结束声音
     */
    int mSoundPoolId;
    /**
     * play 返回的音频流ID
     */
    private int mStreamId;
    /**
     * 音效播放器
     */
    private SoundPool mSoundPool;
    // 房间ID
    protected long mRoomId = -1;
    /**
     * 是否关闭通知
     */
    protected boolean isCloseInvitation = false;
    /**
     * 是否是第三方在发起视频
     */
    protected boolean isLaunch = true;
    /**
     * 等待接通的类型：语音||视频
     */
    public String model;
    /**
     * 消息推送的接收处理
     */
    public VideoPushManager mPushManager;
    /**
     * Built in a field initializer, so the no-argument Handler binds to the looper of the thread
     * creating the activity, normally the main thread, and the timeout callback runs there.
     */
    private FinishHandler mFinishHandler = new FinishHandler(this);
    public static final String KEY_ACTIVITY_RESULT_TYPE = "KEY_ACTIVITY_RESULT_TYPE";
    public static final String KEY_ACTIVITY_RESULT_MSG = "KEY_ACTIVITY_RESULT_MSG";
    /**
     * Set true by ActivityServiceConnection when the service connects and false when it
     * disconnects; onDestroy unbinds only while it is true.
     */
    boolean mbIsConnected = false;
    /**
     * 服务连接
     */
    protected Intent mServiceIntent = null;
    /**
     * Null until the service connects; every finish path checks it before asking the service to
     * leave or close the room.
     */
    public FloatWindowService$MyBinder mMybinder = null;
    protected FloatWindowService mFloatWindowService = null;

    /**
     * 此时是finish,是否要改为小窗口效果，true：是；false：否
     */
    protected boolean isChangeToWindowWhenFinish = true;
    /**
     * 是否是正常断开
     */
    protected boolean isNormalFinish = false;
    /**
     * 是否是由自己发起的断开房间
     */
    protected boolean isMyOperation = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        VideoConstants.IS_IN_CALL = true;
        VideoConstants.HAS_SHOW_NOT_ALLOW_FLOATWINDOW = false;
        mPushManager = VideoPushManager.getInstance();
        mPushManager.addPushMessageListener(this);
        // Unless endFinishHandler is called earlier, onTimeOut fires 60 s after onCreate.
        startFinishHandler();
        PhoneStateListenerManager.getInstance(this).registerPhoneListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sent on every start; it is still -1 if no room id has been set yet.
        mPushManager.setVideoRoomId(mRoomId);
        /**
         * service服务
         */
        initService();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPushManager.removePushMessageListener(this);
        setAudioNormal();
        endFinishHandler();
        if (mbIsConnected) {
            unbindService(mConnection);
        }
        PhoneStateListenerManager.getInstance(this).unregisterPhoneListener(this);
    }

    @Override
    public void enterVideo(VideoEntryNotify notify) {
    }

    @Override
    public void closeInvitation(VideoOpsNotify notify) {
    }

    @Override
    public void closeVideo(VideoCloseNotify notify) {
    }

    @Override
    public void setRoomInfo(VideoInfoNotify notify) {
    }

    @Override
    public void refuseInvitation(VideoRefuseNotify notify) {
    }

    protected void setAudioManagerMode() {
        // 获取音频管理器
        AudioManager audioManager = null;
        try {
            audioManager = ((AudioManager) getSystemService(AUDIO_SERVICE));
        } catch (Exception e) {
        }
        // MODE_IN_COMMUNICATION routes audio as a voice call; setAudioNormal, called from
        // onDestroy, undoes it.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    protected void setAudioNormal() {
        // 获取音频管理器
        AudioManager audioManager = null;
        try {
            audioManager = ((AudioManager) getSystemService(AUDIO_SERVICE));
        } catch (Exception e) {
        }
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    /**
     * 开启铃声
     */
    protected void startSound() {
        // 创建一个最多容纳 1 条音频流的 SoundPool 对象
        mSoundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // endSound sets mSoundPoolId to -1, so a load that completes after the ring was
                // ended does not start playback; loop count -1 repeats until stop.
                if (mSoundPoolId >= 0) {
                    try {
                        // 音源、左声道、右声道、优先级、重复次数、播放速率
                        mStreamId = soundPool.play(mSoundPoolId, 1, 1, 0, -1, 1);
                    } catch (Exception e) {

                    }
                }

            }

        });
        // 加载音乐 返回对应的id
        mSoundPoolId = mSoundPool.load(this, R.raw.audio, 1);

    }

    protected void endSound() {
        // 停止循环播放
        try {
            if (mSoundPool != null) {
                mSoundPool.stop(mStreamId);
            }
        } catch (Exception e) {
        }
        mSoundPoolId = -1;
    }

    /**
     * 开启finish 消息，如果60s内推送没收到，则超时结束
     */
    private void startFinishHandler() {

        Message msg = mFinishHandler.obtainMessage(FinishHandler.WHAT_FINISH);
        // 60 * 1000 = 60000 ms.
        mFinishHandler.sendMessageDelayed(msg, 60 * 1000);

    }

    /**
     * 取消finish
     */
    protected void endFinishHandler() {

        mFinishHandler.removeMessages(FinishHandler.WHAT_FINISH);

    }

    /**
     * 60s后超时处理
     */
    protected void onFinishHandler() {
        // 进入到视频房间的失败
        onTimeOut();
    }

    protected void onTimeOut() {
        // 发送超时消息给服务器
        onFinish(isVoiceModel(model) ? 11 : 3);
        try {
            // Sent after onFinish has already left the room and called finish(); a failure is
            // swallowed so it cannot interrupt the shutdown.
            mPushManager.timeoutCancelInvitation(mRoomId, "timeout_cancel");
        } catch (Exception e) {
        }
    }

    /**
     * Called by ActivityServiceConnection once the service is bound, and only if this screen is
     * not already finishing.
     */
    protected abstract void _initService();

    /**
     * 服务连接器
     */
    private ServiceConnection mConnection = new ActivityServiceConnection(this);

    /**
     * 初始化服务
     */
    private void initService() {
        // 绑定服务
        mServiceIntent = new Intent(getApplicationContext(), FloatWindowService.class);
        // BIND_AUTO_CREATE creates the service on binding; startService keeps it running after
        // unbinding until doOnFinish stops it.
        bindService(mServiceIntent, mConnection, Context.BIND_AUTO_CREATE);
        // 开启服务
        startService(mServiceIntent);
    }

    @Override
    public void closeVideoByEChat() {
        ToastUtils.show(this, "与服务器的连接断开");
        // Same voice/video choice as onTimeOut, with codes 12 and 4.
        onFinish(isVoiceModel(model) ? 12 : 4);
    }

    /**
     * finish前要处理的，而且保存了相关数据
     */
    protected void onNotNormalFinish(int type) {
        if (mMybinder != null) {
            mMybinder.exitRoom();// 在服务中结束房间
        }
        // Unlike onFinish, this does not call finish() and leaves isNormalFinish unchanged; the
        // caller decides when the screen closes.
        doOnFinish(type, null);
    }

    public void onFinish(int type) {
        // Only this overload marks the finish as normal; calling onFinish(type, info) directly
        // leaves the flag as it was.
        isNormalFinish = true;
        onFinish(type, null);
    }

    /**
     * 在Activity中要finish，则要更新type，设置是否改变为窗口
     */
    public void onFinish(int type, String info) {
        isChangeToWindowWhenFinish = false;
        if (mMybinder != null) {
            mMybinder.exitRoom();// 在服务中结束房间
        }
        doOnFinish(type, info);
        finish();
    }

    /**
     * 服务中已经发送finish消息，可以直接退出
     */
    protected void onFinishByCloseRoom(int type) {
        onFinishByCloseRoom(type, null);
    }

    /**
     * 服务中已经发送finish消息，可以直接退出
     */
    protected void onFinishByCloseRoom(int type, String info) {
        if (mMybinder != null) {
            // closeRoom rather than exitRoom, since the service has already sent the finish
            // message.
            mMybinder.closeRoom();// 在服务中结束房间
        }
        doOnFinish(type, info);
        finish();
    }

    /**
     * 在Activity中要finish，则要更新type，设置是否改变为窗口
     */
    private void doOnFinish(int type, String info) {
        isChangeToWindowWhenFinish = false;
        stopService(mServiceIntent);
        // The hooks getBizType, getSendId and getStatus shape the saved message, and its returned
        // text becomes the result message.
        String msg = VideoUtils.saveLocalMsg(this, type, getBizType(), getSendId(), getStatus(),
                info, isLaunch);
        Intent tintent = new Intent();
        tintent.putExtra(KEY_ACTIVITY_RESULT_TYPE, type);
        tintent.putExtra(KEY_ACTIVITY_RESULT_MSG, msg);
        // The type doubles as the result code and is also put in the extras, so a video timeout
        // returns code 3.
        setResult(type, tintent);
    }

    /**
     * 状态
     */
    protected int getStatus() {
        return 6;
    }

    /**
     * 业务类型
     */
    protected String getBizType() {
        return "consult";
    }

    /**
     * 发送者ID
     */
    protected long getSendId() {
        return 0;
    }

    /**
     * 电话状态监听
     */
    @Override
    public void onCallStateChanged(int callState, String incomingNumber) {
        // Only an incoming ring ends the call; idle and off-hook states are ignored.
        switch (callState) {
            case TelephonyManager.CALL_STATE_RINGING:
                try {
                    // The server is told of the hang-up before the screen finishes; a failure is
                    // swallowed so the screen still closes.
                    mPushManager.hangUpVideo(mRoomId, "tel_close",null,null);
                } catch (Exception e) {
                }
                ToastUtils.show(this, isVoiceModel(model) ? "手机通话中，语音中断" : "手机通话中，视频中断");
                onFinish(isVoiceModel(model) ? 12 : 4);

                break;
        }
    }

    /**
     *  是否是语音
     */
    public boolean isVoiceModel(String model){
       // TextUtils.equals accepts null, so a null model counts as video.
       return TextUtils.equals("voice",model);
    }
}
