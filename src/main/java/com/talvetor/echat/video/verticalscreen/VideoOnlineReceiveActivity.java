/*
 * Receiver-side video call screen, opened when an incoming call invitation arrives. It reads the
 * invitation JSON and entry notice from the launching intent, parses the room id, and hands it to
 * the base class through mRoomId. When a close notice arrives for that same room, it ends the
 * screen. The parsed invitation also supplies the business type, sender id and room type used when
 * the call moves to a floating window. Each parsed-field getter falls back to the base class if
 * the field cannot be read.
 */
package com.talvetor.echat.video.verticalscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talvetor.echat.video.notify.VideoEntryNotify;
import com.talvetor.echat.video.notify.VideoOpsNotify;
import com.talvetor.echat.video.notify.VideoPagePopNotify;
import com.talvetor.echat.video.tool.ToastUtils;
import com.talvetor.echat.video.tracker.VideoTracker;

import java.util.HashMap;
import java.util.Map;

public class VideoOnlineReceiveActivity extends VideoOnlineBaseActivity {

    private static final String TAG = "VideoOnlineReceiveActivity";

    private VideoOpsNotify mVideoOpsNotify;

    private static final String RECEIVE_OPEN_VIEW_JSON_INFO = "VideoOnlineReceiveActivity.open_view_json_info";
    private static final String IS_FROM_SERVICE = "VideoOnlineReceiveActivity.IS_FROM_SERVICE";
    private static final String ENTERNOTIFY = "VideoOnlineReceiveActivity.ENTERNOTIFY";

    private String openViewJsonInfo;
    private VideoPagePopNotify pushEntity;
    private VideoEntryNotify enterNotify;

    /**
     * Packs the three launch values under this class's private extra keys; _initConf later reads
     * them back with the same keys, so both must change together.
     */
    public static Intent newIntent(Context packageContext, String openViewJsonInfo,
            VideoEntryNotify enterNotify, Boolean isFromService) {
        Intent intent = new Intent(packageContext, VideoOnlineReceiveActivity.class);
        intent.putExtra(RECEIVE_OPEN_VIEW_JSON_INFO, openViewJsonInfo);
        intent.putExtra(IS_FROM_SERVICE, isFromService);
        intent.putExtra(ENTERNOTIFY, enterNotify);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the field already holds this class name while the base
        // class's onCreate runs.
        currentActivity = this.getClass().getName();
        super.onCreate(savedInstanceState);

        isLaunch = false;
        Map<String, Object> params = new HashMap<>();
        params.put("VideoOnlineReceiveActivity", "onCreate");
        VideoTracker.getInstance().monitor("video_videoOnline_view", params);
    }

    @Override
    protected void _initConf() {
        openViewJsonInfo = getIntent().getStringExtra(RECEIVE_OPEN_VIEW_JSON_INFO);
        enterNotify = (VideoEntryNotify) getIntent().getSerializableExtra(ENTERNOTIFY);

        // Parsing runs only for non-empty JSON, so with empty input roomId keeps whatever the
        // constructor set.
        pushEntity = new VideoPagePopNotify(openViewJsonInfo);
        try {

            if (!TextUtils.isEmpty(openViewJsonInfo)) {
                pushEntity.parse(openViewJsonInfo);// 设置room_id

            }
            mRoomId = ((VideoPagePopNotify) pushEntity).roomId;
            // Runs here as well as in closeInvitation. A close notice stored before the room id
            // was known is then checked against the parsed id.
            myCloseInvitation();

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(this, "参数异常");
            // finish() does not return early, so the steps below still run after a parse failure.
            this.finish();
        }
        isFromService = getIntent().getBooleanExtra(IS_FROM_SERVICE, false);

        endFinishHandler();
        setAudioManagerMode();
    }

    @Override
    protected void _initVideo() {
        // 开始开启本地视频
        if (((VideoEntryNotify) enterNotify).roomId == this.mRoomId) {
            showVideo();
        }
    }

    @Override
    protected void _showVideoInWindow() {
        // 宿主接收到视频请求时弹层
        mMybinder.showWindow(2, openViewJsonInfo, null,
                getStatus(), getBizType(), getSendId(), false, pushEntity.roomType);
    }

    @Override
    public void closeInvitation(VideoOpsNotify videoOpsNotify) {
        // The notice is kept so a later call to myCloseInvitation can still match it once mRoomId
        // is set.
        this.mVideoOpsNotify = videoOpsNotify;
        myCloseInvitation();
    }

    private void myCloseInvitation() {
        // 对方关闭邀请时结束当前界面
        if (mRoomId != -1 && mVideoOpsNotify != null
                && mVideoOpsNotify.roomId == mRoomId) {
            isMyOperation = false;
            if ("close_r_invote".equals(mVideoOpsNotify.action)) {
                // Only the "close_r_invote" action ends the screen. Other actions for this room
                // just clear isMyOperation.
                onFinish(1);
                if (!TextUtils.isEmpty(mVideoOpsNotify.msg)) {
                    ToastUtils.show(this, mVideoOpsNotify.msg);
                }
            }
        }
    }

    @Override
    protected int getStatus() {
        // Reports 5 until a matching close notice clears isMyOperation; after that the base status
        // is used.
        return isMyOperation ? 5
                : super.getStatus();
    }

    @Override
    protected String getBizType() {
        String type;
        try {
            type = pushEntity.bizType;
        } catch (Exception e) {
            type = super.getBizType();
        }
        return type;
    }

    @Override
    protected long getSendId(){
        long sendId;
        try {
            // Takes the number before the first slash, e.g. sid "12345/abc" gives 12345. A missing
            // sid or non-numeric text falls back to the base id.
            sendId = Long.parseLong(pushEntity.sid.split("/")[0]);;
        } catch (Exception e) {
            sendId = super.getSendId();
        }
        return sendId;
    }

    @Override
    protected String _getVideoRoomType() {
        return pushEntity.roomType;
    }

}
