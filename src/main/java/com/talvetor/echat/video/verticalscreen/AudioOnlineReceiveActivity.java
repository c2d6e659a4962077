/*
 * Audio call screen for an incoming invitation. The intent carries the push JSON parsed as a
 * VideoPagePopNotify, a serialized VideoEntryNotify, and optional time, user and mute extras.
 * _initConf parses the push into mRoomId, members (without the local user) and groupId, then
 * checks for a stored close notice. closeInvitation records a VideoOpsNotify and ends the screen
 * with onFinish(9) when it is a "close_r_invote" for this room. _showVideoInWindow uses window
 * type 2. The send id comes from the leading number of the push's sid.
 */
package com.talvetor.echat.video.verticalscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talvetor.echat.client.EChatSDK;
import com.talvetor.echat.video.notify.VideoEntryNotify;
import com.talvetor.echat.video.notify.VideoOpsNotify;
import com.talvetor.echat.video.notify.VideoPagePopNotify;
import com.talvetor.echat.video.tool.ToastUtils;

import java.util.ArrayList;

public class AudioOnlineReceiveActivity extends AudioOnlineBaseActivity {


    private final static String RECEIVE_OPEN_VIEW_JSON_INFO = "VideoOnlineReceiveActivity.open_view_json_info";
    private final static String ENTERNOTIFY = "VideoOnlineReceiveActivity.ENTERNOTIFY";
    /**
     * 判断是否是通知栏点击跳转
     */
    private final static String IS_FROM_SERVICE = "VideoOnlineReceiveActivity.IS_FROM_SERVICE";

    /**
     * 作为列表进入视频界面的私有变量
     */
    private final static String CURRENT_USER = "VideoOnlineReceiveActivity.CURRENT_USER";
    private final static String CHRONOMETER_TIME = "VideoOnlineReceiveActivity.CHRONOMETER_TIME";

    private String openViewJsonInfo;
    private VideoPagePopNotify pushEntity;
    private String myUserId = "";
    private VideoEntryNotify enterNotify;
    private VideoOpsNotify mVideoOpsNotify;

    public static Intent newIntent(Context packageContext, String openViewJsonInfo, VideoEntryNotify enterNotify,
                                   Boolean isFromService) {
        Intent intent = new Intent(packageContext, AudioOnlineReceiveActivity.class);
        intent.putExtra(RECEIVE_OPEN_VIEW_JSON_INFO, openViewJsonInfo);
        intent.putExtra(IS_FROM_SERVICE, isFromService);
        intent.putExtra(ENTERNOTIFY, enterNotify);
        return intent;
    }

    public static Intent newIntent(Context packageContext, String openViewJsonInfo, VideoEntryNotify enterNotify,
                                   Boolean isFromService, long time, ArrayList<String> currentUser,
                                   boolean isMute, boolean isSpeaker) {
        Intent intent = new Intent(packageContext, AudioOnlineReceiveActivity.class);
        intent.putExtra(RECEIVE_OPEN_VIEW_JSON_INFO, openViewJsonInfo);
        intent.putExtra(IS_FROM_SERVICE, isFromService);
        intent.putExtra(ENTERNOTIFY, enterNotify);
        intent.putExtra(CHRONOMETER_TIME, time);
        intent.putStringArrayListExtra(CURRENT_USER, currentUser);
        intent.putExtra("AudioOnlineBaseActivity.MUTE", isMute);
        intent.putExtra("AudioOnlineBaseActivity.SPEAKER", isSpeaker);
        return intent;
    }

    protected void onCreate(Bundle savedInstanceState) {

        currentActivity = this.getClass().getName();

        super.onCreate(savedInstanceState);
    }

    protected void _initConf() {
        try {
            // A failure is ignored and myUserId keeps "", so removeMine then matches only an empty
            // uid.
            myUserId = EChatSDK.getInfo();
        } catch (Exception e) {
        }
        openViewJsonInfo = getIntent().getStringExtra(RECEIVE_OPEN_VIEW_JSON_INFO);
        enterNotify = (VideoEntryNotify) getIntent().getSerializableExtra(ENTERNOTIFY);
        // The entity is built from the JSON, and parse runs again below only for non-empty text.
        pushEntity = new VideoPagePopNotify(openViewJsonInfo);
        if (getIntent().hasExtra(CURRENT_USER)) {
            mCurrentUser = getIntent().getStringArrayListExtra(CURRENT_USER);
        }
        try {
            if (!TextUtils.isEmpty(openViewJsonInfo)) {
                pushEntity.parse(openViewJsonInfo);
            }
            mRoomId = pushEntity.roomId;
            if (getIntent().hasExtra(CHRONOMETER_TIME)) {
                chronometerTime = getIntent().getLongExtra(CHRONOMETER_TIME, 0);
            } else {
                chronometerTime = 0;
            }
            // Finishes at startup only if closeInvitation has already stored a matching close
            // notice.
            myCloseInvitation();
            removeMine();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(AudioOnlineReceiveActivity.this, "参数异常");
            finish();
        }
        // Outside the try, so these run even after finish() was called by the catch.
        groupId = pushEntity.bizId;
        isFromService = getIntent().getBooleanExtra(IS_FROM_SERVICE, false);
        endFinishHandler();
        setAudioManagerMode();
    }

    /**
     * 确保members没有自己的uid
     */
    private void removeMine() {
        // Always replaces members with the push's list, unlike AudioOnlineActivity. members then
        // refers to the same list object as pushEntity.memberInfos, so the removal below also
        // changes the push entity's list.
        members = pushEntity.memberInfos;
        if (members != null) {
            int index = -1;
            // The last matching index wins, so at most one entry is removed.
            for (int i = 0; i < members.size(); i++) {
                if (myUserId.equals(members.get(i).uid)) {
                    index = i;
                }
            }
            if (index != -1) {
                members.remove(index);
            }
        }
    }


    protected void _initVideo() {
        // Shows the voice UI only when the entry notify is for the room from the push.
        if (enterNotify.roomId == mRoomId) {
            showVoice();
        }
    }

    protected void _showVideoInWindow() {
        // Window type 2, passing the push entity's text and no rid.
        mMybinder.showAudioWindow(
                2,
                pushEntity.toString(),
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
    public void closeInvitation(VideoOpsNotify mVideoOpsNotify) {
        // Stored so that myCloseInvitation can also match it later during _initConf.
        this.mVideoOpsNotify = mVideoOpsNotify;
        myCloseInvitation();
    }

    private void myCloseInvitation() {
        // All three must hold: a known room (not -1), a notice for the same room, and the action
        // "close_r_invote". For example, with mRoomId 42 and a notice for room 42 with that
        // action, the screen finishes with code 9 and shows the notice's msg when it is non-empty.
        if (-1 != mRoomId && mVideoOpsNotify != null && mVideoOpsNotify.roomId == mRoomId && "close_r_invote".equals(mVideoOpsNotify.action)) {
            onFinish(9);
            if (!TextUtils.isEmpty(mVideoOpsNotify.msg)) {
                ToastUtils.show(AudioOnlineReceiveActivity.this, mVideoOpsNotify.msg);
            }
        }

    }

    @Override
    protected String getBizType() {
        String type;
        try {
            // A null pushEntity throws here and falls back to the base class's biz type.
            type = pushEntity.bizType;
        } catch (Exception e) {
            type = super.getBizType();
        }
        return type;
    }

    @Override
    protected String getRoomType() {
        return pushEntity.roomType;
    }

    @Override
    protected long getSendId() {
        long type;
        try {
            // Takes the part of sid before the first "/" and parses it, so "123/abc" gives 123. A
            // null sid or non-numeric text falls back to super.getSendId().
            type = Long.parseLong((pushEntity.sid).split("/")[0]);
        } catch (Exception e) {
            type = super.getSendId();
        }
        return type;
    }
}
