/*
 * Audio call screen for a room described by a VideoInfoNotify JSON string. newIntent packs the
 * room id, the JSON and a from-notification flag, plus elapsed time, current users and
 * mute/speaker state when a call is being resumed. The _initConf hook reads these back, parses the
 * JSON into mRoomId, groupId and members, and drops the local user from members.
 * _showVideoInWindow hands the same state to the binder with window type 1. The overrides supply
 * status 5, biz type, room type and a numeric send id.
 */
package com.talvetor.echat.video.verticalscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talvetor.echat.client.EChatSDK;
import com.talvetor.echat.video.notify.VideoEntryNotify;
import com.talvetor.echat.video.notify.VideoInfoNotify;
import com.talvetor.echat.video.tool.ToastUtils;

import java.util.ArrayList;

public class AudioOnlineActivity extends AudioOnlineBaseActivity {

    private final static String MY_ORI_RID = "VideoOnlineActivity.KEY_ORI_RID";

    private final static String MY_ORI_STRING = "VideoOnlineActivity.ONLINE_ORI_STRING";

    /**
     * 判断是否是通知栏点击跳转
     */
    private final static String IS_FROM_SERVICE = "VideoOnlineActivity.IS_FROM_SERVICE";

    /**
     * 作为列表进入视频界面的私有变量
     */
    private final static String CHRONOMETER_TIME = "VideoOnlineActivity.CHRONOMETER_TIME";
    private final static String CURRENT_USER = "VideoOnlineActivity.CURRENT_USER";


    private String mRid = "";
    private String mUid = "";
    private String mOri_str;
    private VideoInfoNotify mInfoNotify;
    private VideoEntryNotify mNotify;

    public static Intent newIntent(Context packageContext, String roomId, String ori_str, Boolean isFromService) {
        Intent intent = new Intent(packageContext, AudioOnlineActivity.class);
        intent.putExtra(MY_ORI_RID, roomId);
        intent.putExtra(MY_ORI_STRING, ori_str);
        intent.putExtra(IS_FROM_SERVICE, isFromService);
        return intent;
    }

    /**
     * Variant used to resume a call, which also carries the elapsed chronometer time, the current
     * user list and the mute/speaker flags.
     */
    public static Intent newIntent(Context packageContext, String roomId, String ori_str, VideoEntryNotify onlineNotify,
                                   Boolean isFromService, long time,
                                   ArrayList<String> currentUser, boolean isMute, boolean isSpeaker) {
        Intent intent = new Intent(packageContext, AudioOnlineActivity.class);
        intent.putExtra(MY_ORI_RID, roomId);
        intent.putExtra(MY_ORI_STRING, ori_str);
        intent.putExtra(IS_FROM_SERVICE, isFromService);
        intent.putExtra(CHRONOMETER_TIME, time);
        intent.putStringArrayListExtra(CURRENT_USER, currentUser);
        // Mute and speaker use keys with the AudioOnlineBaseActivity prefix, unlike this class's
        // other keys.
        intent.putExtra("AudioOnlineBaseActivity.MUTE", isMute);
        intent.putExtra("AudioOnlineBaseActivity.SPEAKER", isSpeaker);
        return intent;
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so it already holds this class name while the superclass's
        // onCreate runs.
        currentActivity = this.getClass().getName();
        super.onCreate(savedInstanceState);
    }


    protected void _initConf() {
        try {
            // If the uid cannot be read, mUid stays "" and removeMine then only removes a member
            // whose uid is "".
            mUid = EChatSDK.getInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mRid = getIntent().getStringExtra(MY_ORI_RID);
            mOri_str = getIntent().getStringExtra(MY_ORI_STRING);
            mInfoNotify = new VideoInfoNotify();
            // A missing extra or a parse failure lands in the catch below, which shows a toast and
            // calls onFinish(13). endFinishHandler and setAudioManagerMode still run afterwards.
            mInfoNotify.parse(mOri_str);
            mRoomId = mInfoNotify.roomId;
            groupId = mInfoNotify.bizId;
            isFromService = getIntent().getBooleanExtra(IS_FROM_SERVICE, false);
            if (getIntent().hasExtra(CHRONOMETER_TIME)) {
                chronometerTime = getIntent().getLongExtra(CHRONOMETER_TIME, 0);
            } else {
                // With no time extra the chronometer starts from 0, as for a fresh call.
                chronometerTime = 0;
            }
            if (getIntent().hasExtra(CURRENT_USER)) {
                // The list is replaced only when the extra is present; otherwise the inherited
                // value is kept.
                mCurrentUser = getIntent().getStringArrayListExtra(CURRENT_USER);
            }
            removeMine();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(AudioOnlineActivity.this, "参数异常");
            onFinish(13);
        }
        endFinishHandler();
        setAudioManagerMode();
    }

    /**
     * 确保members没有自己的uid
     */
    private void removeMine() {
        // The list from the notify is used only when no members are held yet, so an existing
        // non-empty list is kept.
        if (members == null || members.size() == 0) {
            members = mInfoNotify.memberInfos;
        }

        if (members != null) {
            int index = -1;
            // The loop keeps the last matching index, so at most one entry is removed. For
            // example, [A, me, B] becomes [A, B].
            for (int i = 0; i < members.size(); i++) {
                if (mUid.equals(members.get(i).uid)) {
                    index = i;
                }
            }
            if (index != -1) {
                members.remove(index);
            }
        }
    }

    protected void _initVideo() {
        showVoice();
    }

    protected void _showVideoInWindow() {
        // Window type 1 marks this entry screen. The elapsed time is passed with 1000 added.
        mMybinder.showAudioWindow(
                1,
                mInfoNotify.toString(),
                mRid,
                getStatus(),
                getBizType(),
                getSendId(),
                getChronometerTime() + 1000,
                mCurrentUser,
                isMute,
                isSpeaker);
    }

    @Override
    protected int getStatus() {
        // Fixed status value reported by this screen.
        return 5;
    }

    @Override
    protected String getBizType() {
        String type;
        // A null mInfoNotify throws here and falls back to the base class's biz type.
        try {
            type = mInfoNotify.bizType;
        } catch (Exception e) {
            type = super.getBizType();
        }
        return type;
    }

    @Override
    protected String getRoomType() {
        return mInfoNotify.roomType;
    }

    @Override
    protected long getSendId() {
        long type;
        // The room id string is parsed as a number, so "1024" gives 1024. A null or non-numeric id
        // falls back to super.getSendId().
        try {
            type = Long.parseLong(mRid);
        } catch (Exception e) {
            type = super.getSendId();
        }
        return type;
    }

}
