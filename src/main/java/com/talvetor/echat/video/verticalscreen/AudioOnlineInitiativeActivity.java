/*
 * Audio call screen for a call this user starts. It is built from an ExistVideoInfoNotify JSON
 * string plus a serialized VideoEntryNotify. onCreate marks the screen as initiative before the
 * base setup runs. _initConf parses the JSON into mRoomId, model, members and groupId, and
 * restores the timing, user and mute extras. _initVideo pre-joins the conference through the
 * binder when the entry notify belongs to this room, then shows the voice UI. _showVideoInWindow
 * passes state to the binder with window type 3. The camera and network callbacks do nothing.
 */
package com.talvetor.echat.video.verticalscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talvetor.echat.client.EChatSDK;
import com.talvetor.echat.video.notify.ExistVideoInfoNotify;
import com.talvetor.echat.video.notify.VideoEntryNotify;
import com.talvetor.echat.video.tool.ToastUtils;

import java.util.ArrayList;

public class AudioOnlineInitiativeActivity extends AudioOnlineBaseActivity {

    /**
     * 判断是否是通知栏点击跳转
     */
    private final static String IS_FROM_SERVICE = "VideoOnlineInitiativeActivity.IS_FROM_SERVICE";
    /**
     * 当前的人
     */
    private final static String CURRENT_USER = "VideoOnlineInitiativeActivity.CURRENT_USER";
    /**
     * 计时时间
     */
    private final static String CHRONOMETER_TIME = "VideoOnlineInitiativeActivity.CHRONOMETER_TIME";

    private final static String KEY_VIDEO_ENTER_NOTIFY = "videoEnterNotify";

    private final static String KEY_EXIST_VIDEO_INFO_NOTIFY = "VideoOnlineInitiativeActivity.existVideoInfo";

    private VideoEntryNotify videoEntryNotify;

    private String myUserId;

    /**
     * 作为列表进入视频界面的私有变量
     */
    private String existVideoInfo;
    private ExistVideoInfoNotify existVideoInfoNotify;

    /**
     * Resume variant, which carries the elapsed time and the mute/speaker flags in addition to the
     * room info and entry notify.
     */
    public static Intent newIntent(Context packageContext, String existVideoInfo, VideoEntryNotify enterNotify,
                                   Boolean isFromService, long time, ArrayList<String> currentUser,
                                   boolean isMute, boolean isSpeaker) {
        Intent intent = new Intent(packageContext, AudioOnlineInitiativeActivity.class);
        intent.putExtra(KEY_EXIST_VIDEO_INFO_NOTIFY, existVideoInfo);
        intent.putExtra(KEY_VIDEO_ENTER_NOTIFY, enterNotify);
        intent.putExtra(IS_FROM_SERVICE, isFromService);
        intent.putStringArrayListExtra(CURRENT_USER, currentUser);
        intent.putExtra(CHRONOMETER_TIME, time);
        intent.putExtra("AudioOnlineBaseActivity.MUTE", isMute);
        intent.putExtra("AudioOnlineBaseActivity.SPEAKER", isSpeaker);
        return intent;
    }

    /**
     * Shorter variant with no time or mute/speaker extras, so _initConf starts the chronometer at
     * 0.
     */
    public static Intent newIntent(Context packageContext, String existVideoInfo, VideoEntryNotify enterNotify,
                                   Boolean isFromService, ArrayList<String> currentUser) {
        Intent intent = new Intent(packageContext, AudioOnlineInitiativeActivity.class);
        intent.putExtra(KEY_EXIST_VIDEO_INFO_NOTIFY, existVideoInfo);
        intent.putExtra(KEY_VIDEO_ENTER_NOTIFY, enterNotify);
        intent.putExtra(IS_FROM_SERVICE, isFromService);
        intent.putStringArrayListExtra(CURRENT_USER, currentUser);
        return intent;
    }

    protected void onCreate(Bundle savedInstanceState) {

        currentActivity = this.getClass().getName();

        // Set before super.onCreate so that the flag is already in effect during the superclass's
        // setup.
        isInitiative = true;

        super.onCreate(savedInstanceState);
    }

    protected void _initConf() {


        try {
            existVideoInfo = getIntent().getStringExtra(KEY_EXIST_VIDEO_INFO_NOTIFY);
            existVideoInfoNotify = new ExistVideoInfoNotify();
            existVideoInfoNotify.parse(existVideoInfo);
            // Unlike AudioOnlineActivity, a failure reading the uid here aborts the whole block
            // into the catch.
            myUserId = EChatSDK.getInfo();
            mRoomId = existVideoInfoNotify.roomId;
            // The entry notify travels as a Serializable extra, so the cast needs the same class
            // on both sides.
            videoEntryNotify = (VideoEntryNotify) getIntent().getSerializableExtra(KEY_VIDEO_ENTER_NOTIFY);
            isFromService = getIntent().getBooleanExtra(IS_FROM_SERVICE, false);
            model = existVideoInfoNotify.model;
            if (getIntent().hasExtra(CURRENT_USER)) {
                mCurrentUser = getIntent().getStringArrayListExtra(CURRENT_USER);
            }
            if (getIntent().hasExtra(CHRONOMETER_TIME)) {
                chronometerTime = getIntent().getLongExtra(CHRONOMETER_TIME, 0);
            } else {
                chronometerTime = 0;
            }
            // Members come from the existing-call info only when none are held yet.
            if (members == null || members.size() == 0) {
                members = existVideoInfoNotify.memberInfos;
            }
        } catch (Exception e) {
            // This catch only shows a toast and calls finish(); it does not stop the lines after
            // the try.
            ToastUtils.show(AudioOnlineInitiativeActivity.this, "参数异常");
            finish();
        }
        // Runs outside the try, so it executes even after finish() has been requested above.
        groupId = existVideoInfoNotify.bizId;
        endFinishHandler();
        setAudioManagerMode();
    }

    protected void _initVideo() {
        // Only an entry notify for this room triggers the pre-join and the voice UI. With a null
        // binder the pre-join is skipped, but the voice UI is still shown.
        if (videoEntryNotify.roomId == mRoomId) {
            if (mMybinder != null) {
                mMybinder.preJoinConf("tb", videoEntryNotify.initInfo, videoEntryNotify.enterInfo, mRoomId, "voice");
            }
            showVoice();
        }
    }

    protected void _showVideoInWindow() {
        // Window type 3 with no rid string; the send id comes from the inherited getSendId.
        mMybinder.showAudioWindow(
                3,
                existVideoInfoNotify.toString(),
                null,
                getStatus(),
                getBizType(),
                getSendId(),
                getChronometerTime() + 1000,
                mCurrentUser,
                isMute,
                isSpeaker);
    }

    @Override
    protected String getRoomType() {
        return existVideoInfoNotify.roomType;
    }


    /**
     * Notifications about the other side's camera and network do nothing on this audio-only
     * screen.
     */
    @Override
    public void oppOpenCamera() {
    }

    @Override
    public void oppCloseCamera() {
    }

    @Override
    public void oppHasNotOpenCamera() {
    }

    @Override
    public void oppNetIsBad() {
    }

}
