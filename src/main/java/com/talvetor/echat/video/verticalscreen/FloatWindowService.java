/*
 * Service that keeps a running call's small floating window alive. onCreate builds the video and
 * audio window layouts, the video view controller and the whiteboard controller, and onBind hands
 * out a single binder whose touch listeners show, move and dismiss those windows. Push close
 * notifications, a ringing phone, loss of the server connection and call errors may send a hang-up
 * message and show a toast, then call exitRoom or closeRoom, save a local record with a close type
 * and stopSelf. Room id, model, member list and the click and display flags are shared with the
 * binder's listeners through package-private fields. onDestroy undoes the push and headset
 * registrations, and unInit resets call state and releases the phone listener and the whiteboard.
 */
package com.talvetor.echat.video.verticalscreen;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talvetor.echat.R;
import com.talvetor.echat.client.EChatSDK;
import com.talvetor.echat.video.VideoPushManager;
import com.talvetor.echat.video.VideoUIActionInterface;
import com.talvetor.echat.video.WYVideoService;
import com.talvetor.echat.video.WYVideoServiceListener;
import com.talvetor.echat.video.notify.VideoCloseNotify;
import com.talvetor.echat.video.notify.VideoEntryNotify;
import com.talvetor.echat.video.notify.VideoInfoNotify;
import com.talvetor.echat.video.notify.VideoMemberInfoEntity;
import com.talvetor.echat.video.notify.VideoOpsNotify;
import com.talvetor.echat.video.notify.VideoRefuseNotify;
import com.talvetor.echat.video.tool.PhoneStateListenerManager;
import com.talvetor.echat.video.tool.PhoneStateListenerManager.MyPhoneStateListener;
import com.talvetor.echat.video.tool.ToastUtils;
import com.talvetor.echat.video.verticalscreen.whiteboard.AnnotateController;
import com.talvetor.echat.video.verticalscreen.whiteboard.ConfDataBrowserActivity;
import com.tb.conf.api.struct.CTBUserEx;

import java.util.List;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renmelio.sdk.RENMELIO;

/**
 * 
 * App在后台运行的时候通话界面以小窗口显示
 * 
 */
public class FloatWindowService extends Service implements VideoUIActionInterface,
        PhoneStateListenerManager.MyPhoneStateListener {

    private final static String TAG = "FloatWindowService";
    /**
     * Message id for mHandler; pending messages are removed in onDestroy and unInit so none are
     * delivered after the call ends.
     */
    private final int WHAT_NOTICE_NO_PEOPLE = 1;
    public static final String SERVICE_NAME = "com.talvetor.yihuantong.common.video.verticalscreen.FloatWindowService";

    WYVideoServiceListener mWYVideoListener;

    /**
     * 通话布局按钮
     */
    RelativeLayout mRelativeLayout;
    /**
     * 视频通话布局
     */
    RelativeLayout rl_video_onclick;
    /**
     * 按钮
     */
    RelativeLayout rl_video;
    /**
     * 视频计时器
     */
    Chronometer chronometer_video;
    /**
     * 按钮小图标
     */
    ImageView iv_video_img;
    /**
     * 语音布局按钮
     */
    RelativeLayout mAudioFloatLayout;
    /**
     * 语音计时器
     */
    Chronometer chronometer;

    /**
     * 设备视频服务控制器
     */
    VideoViewController mVideoViewController = null;
    /**
     * 设备视频视图容器
     */
    UserViewsContainer mVideoViewtContainer = null;
    /**
     * 声明视频服务代理
     */
    WYVideoService mVideoServer;
    /**
     * 耳机插拔广播接收器
     */
    private FloatWindowService$HeadsetPlugReceiver mHeadsetPlugReceiver;
    /**
     * 耳机插入监听
     */
    FloatWindowService$HeadsetPlugListener mHeadsetPlugListener;
    /**
     * 声明视频推送管理器
     */
    VideoPushManager mPushManager;

    /**
     * 服务绑定用的Binder
     */
    FloatWindowService$MyBinder mMyBinder = null;
    /**
     * 房间号
     */
    long mRoomId = -1;

    /***************************************************************************
     * video set
     */
    // 业务值
    String mBizType;
    /**
     * mBizType, mSendId and mStatus are forwarded to VideoUtils.saveLocalMsg when the call ends.
     */
    long mSendId;
    int mStatus;
    /**
     * Call key handed to the audio activities; it is rebuilt from members and object when the
     * audio window is tapped.
     */
    String mStrKey;
    /**
     * Call mode. Exactly "voice" selects audio handling and close codes 12 or 13; anything else,
     * including null, is treated as video with codes 4 or 5.
     */
    String mModel;
    boolean isJoinConf = false;
    boolean isPreJoinConfSuccess = false;
    String preErrorCode;
    boolean isPreError = false;
    /**
     * Milliseconds. A tap is accepted only when strictly more than this has passed since
     * lastClickTime, so a tap exactly 1000 ms later is still ignored.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Must be true for a ringing phone to end the call; cleared when a float window is tapped and
     * in unInit.
     */
    boolean isShowInWindow = false;
    Logger LOG = LoggerFactory.getLogger(FloatWindowService.class);

    /**
     * 当前登录用户id
     */
    String mUid = "";
    /**
     * Target of the memberInfos array; it must be non-null whenever members is non-null and the
     * audio window is tapped, or the put throws.
     */
    JSONObject object;
    /**
     * Members of the audio call; isNewUser and addMember require it to be non-null.
     */
    List<VideoMemberInfoEntity> members;

    @Override
    public IBinder onBind(Intent intent) {
        // One binder is created lazily and reused for every bind until onDestroy clears it.
        if (mMyBinder == null) {
            mMyBinder = new FloatWindowService$MyBinder(this);
        }
        return mMyBinder;
    }

    // 重新启动视频计时器
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Chronometer.start keeps the existing base, so the display continues from the base set in
        // onCreate or unInit rather than from zero.
        if (chronometer_video != null) {
            chronometer_video.start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // If the lookup throws, mUid keeps its empty default.
        try {
            mUid = EChatSDK.getInfo();
        } catch (Exception e) {
        }
        if (mAnnotateController == null) {
            mAnnotateController = new AnnotateController(getApplicationContext());
        }
        if (mVideoViewController == null) {
            mVideoViewController = new VideoViewController();
        }

        if (mVideoViewtContainer == null) {
            mVideoViewtContainer = new UserViewsContainer(getApplicationContext());
        }
        mVideoViewController.setVideoViewContainer(mVideoViewtContainer);

        mRelativeLayout = (RelativeLayout) View.inflate(getApplicationContext(),
                R.layout.gh_base_video_button_layout, null);
        rl_video_onclick = (RelativeLayout) mRelativeLayout.findViewById(R.id.rl_video_onclick);
        rl_video = (RelativeLayout) mRelativeLayout.findViewById(R.id.rl_video);
        chronometer_video = (Chronometer) mRelativeLayout.findViewById(R.id.chronometer_video);
        // The base is set to now so the video timer starts at 00:00.
        chronometer_video.setBase(SystemClock.elapsedRealtime());
        iv_video_img = (ImageView) mRelativeLayout.findViewById(R.id.iv_video_img);

        mAudioFloatLayout = (RelativeLayout) View.inflate(getApplicationContext(),
                R.layout.gh_base_audio_button_layout, null);
        chronometer = (Chronometer) mAudioFloatLayout.findViewById(R.id.chronometer);

        mPushManager = VideoPushManager.getInstance();
        // Paired with removePushMessageListener in onDestroy; closeVideo ends a call shown in the
        // float window.
        mPushManager.addPushMessageListener(this);
        // The phone listener is released in unInit, not in onDestroy; the headset receiver is
        // released in onDestroy.
        PhoneStateListenerManager.getInstance(this).registerPhoneListener(this);
        registerHeadsetPlugReceiver();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending no-people messages are dropped so the handler cannot run against the destroyed
        // service.
        mHandler.removeMessages(WHAT_NOTICE_NO_PEOPLE);
        // With the container null, the touch listeners skip the small-window state change.
        mVideoViewController = null;
        mVideoViewtContainer = null;
        // The float window is removed through the binder before the binder reference is dropped.
        if (mMyBinder != null)
            mMyBinder.removeFloatWindow();
        mMyBinder = null;
        mPushManager.removePushMessageListener(this);
        unRegisterHeadsetPlugReceiver();
    }

    /*************************************************************************** VideoUIActionInterface视频请求接口 */
    @Override
    public void enterVideo(VideoEntryNotify notify) {
        // 进入视频
    }

    @Override
    public void closeInvitation(VideoOpsNotify notify) {
        // 取消邀请
    }

    @Override
    public void closeVideo(VideoCloseNotify notify) {
        // Only a close for the current room is handled; while mRoomId is still -1, a notify for
        // room 42 is ignored.
        if (mRoomId == notify.roomId) {
            if (!TextUtils.isEmpty(notify.msg)) {
                ToastUtils.show(getApplicationContext(), notify.msg);
            }
            try {
                // Hang-up failures are swallowed so the local close still happens.
                mPushManager.hangUpVideo(mRoomId, "sys_close", null, null);// 发送挂断信息
            } catch (Exception e) {
            }
            int closeType = isVoiceModel(mModel) ? 12 : 4;// 关闭
            // A closed room calls closeRoom on the video server; otherwise the service only leaves
            // with exitRoom.
            if (notify.closeRoom) {
                onFinishServiceByCloseRoom(closeType);
            } else {
                onFinishService(closeType);
            }
        }
    }

    @Override
    public void setRoomInfo(VideoInfoNotify notify) {

    }

    @Override
    public void refuseInvitation(VideoRefuseNotify notify) {

    }

    @Override
    public void closeVideoByEChat() {
        // 通讯连接异常
        ToastUtils.show(getApplicationContext(), "与服务器的连接断开");
        // No hang-up is sent here, only the toast and a normal exit with code 12 for voice or 4
        // for video.
        onFinishService(isVoiceModel(mModel) ? 12 : 4);
    }

    /*************************************************************************** 手机状态监听 */

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Ringing ends the call only while the float window is shown; idle and off-hook states,
        // and any state while the window is hidden, are ignored.
        if (isShowInWindow) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                // 来电
                try {
                    mPushManager.hangUpVideo(mRoomId, "tel_close", null, null);// 发送挂断信息
                } catch (Exception e) {
                }
                int closeType = isVoiceModel(mModel) ? 12 : 4;
                String text = "";
                if (isVoiceModel(mModel)) {
                    text = "手机通话中，语音中断";
                } else {
                    text = "手机通话中，视频中断";
                }
                ToastUtils.show(getApplicationContext(), text);
                onFinishService(closeType);
            }
        }
    }

    /***************************************************************************
     * private
     */
    private void onFinishService(int colseType) {
        // 退出当前房间
        if (mVideoServer != null) {
            // Leaves with exitRoom, where onFinishServiceByCloseRoom calls closeRoom instead; both
            // then save the record and stop.
            mVideoServer.exitRoom();
        }
        VideoUtils.saveLocalMsg(getApplicationContext(), colseType, mBizType, mSendId, mStatus, isLaunch);
        // stopSelf lets the system destroy the service once no client is bound, which runs
        // onDestroy.
        stopSelf();
    }

    /**
     * 响应关闭房间
     */
    private void onFinishServiceByCloseRoom(int colseType) {
        // 关闭当前房间
        if (mVideoServer != null) {
            mVideoServer.closeRoom();
        }
        VideoUtils.saveLocalMsg(getApplicationContext(), colseType, mBizType, mSendId, mStatus, isLaunch);
        stopSelf();
    }

    final void onVideoErrorService(String errorCode, String msg) {
        // The error hang-up, carrying errorCode, is sent only when a network is available; the
        // service finishes either way with code 13 for voice or 5 for video.
        if (VideoUtils.isNetworkAvailable(getApplication())) {// 有网络的情况下
            try {
                mPushManager.hangUpVideo(mRoomId, "error_close", errorCode, null);// 发送挂断信息
            } catch (Exception e) {
            }
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(getApplicationContext(), msg);
        }
        onFinishService(isVoiceModel(mModel) ? 13 : 5);
    }

    /**
     * 根据手指运动更新小窗口位置
     * 
     * @param mCurrentX
     * @param mCurrentY
     */
    final void updateViewPosition(int mCurrentX, int mCurrentY) {
        // Raw touch coordinates are passed straight to FloatWindowManager, which repositions the
        // shown window.
        FloatWindowManager.getInstance(getApplicationContext()).updateViewLayout(mCurrentX, mCurrentY);
    }

    // =========================================================================
    FloatWindowService$VideoNoticeHandler mHandler = new FloatWindowService$VideoNoticeHandler(this);

    /**
     * Forwarded to each saveLocalMsg call in this class as the launch flag.
     */
    boolean isLaunch = true;
    /**
     * Shared by both float window touch listeners; because it starts at 0, the first tap always
     * passes the debounce check.
     */
    long lastClickTime = 0;

    public void setOpenWhiteBoardListener(FloatWindowService$OnOpenWhiteBoardListener onOpenWhiteBoardListener) {
        this.onOpenWhiteBoardListener = onOpenWhiteBoardListener;

    }

    public void setOnCloseWhiteBoardListener(FloatWindowService$OnCloseWhiteBoardListener onCloseWhiteBoardListener) {
        this.onCloseWhiteBoardListener = onCloseWhiteBoardListener;
    }

    public void setOnCloseActivityWithErrorListener(
            FloatWindowService$OnCloseActivityWithErrorListener onCloseActivityWithErrorListener) {
        this.onCloseActivityWithErrorListener = onCloseActivityWithErrorListener;
    }

    public void setOnPreJoinSuccessListener(FloatWindowService$OnPreJoinSuccessListener onPreJoinSuccessListener) {
        this.onPreJoinSuccessListener = onPreJoinSuccessListener;
    }

    public void setOnMemberStatusNoticeListener(
            FloatWindowService$OnMemberStatusNoticeListener onMemberStatusNoticeListener) {
        this.onMemberStatusNoticeListener = onMemberStatusNoticeListener;
    }

    /**
     * All five whiteboard and status listener fields are set to null by unInit.
     */
    FloatWindowService$OnCloseActivityWithErrorListener onCloseActivityWithErrorListener;
    FloatWindowService$OnPreJoinSuccessListener onPreJoinSuccessListener;
    FloatWindowService$OnMemberStatusNoticeListener onMemberStatusNoticeListener;

    private FloatWindowService$OnOpenWhiteBoardListener onOpenWhiteBoardListener;

    /***************************************************************************
     * 白板
     */
    private FloatWindowService$OnCloseWhiteBoardListener onCloseWhiteBoardListener;
    AnnotateController mAnnotateController = null;
    boolean isShowWhiteBoard = false;
    /**
     * _showAnnotate sets this back to true.
     */
    boolean isOpenWhiteBoard = true;// 允许打开白板的请求

    /**
     * Only a VISIBLE container is made INVISIBLE, so a GONE one stays GONE; the flag is cleared
     * and the close listener is notified on every call, even when the board is already hidden.
     */
    final void _hideAnnotate() {
        final View mAnnotateContainer = mAnnotateController.getAnnotateContainer();
        if (mAnnotateContainer.getVisibility() == View.VISIBLE) {
            mAnnotateContainer.setVisibility(View.INVISIBLE);
        }
        isShowWhiteBoard = false;
        // 添加关闭协作请求
        if (onCloseWhiteBoardListener != null) {
            onCloseWhiteBoardListener.onCloseWhiteBoard();
        }

    }

    /**
     * Only an INVISIBLE container becomes VISIBLE; a GONE container stays hidden, though
     * isShowWhiteBoard is still set to true.
     */
    final void _showAnnotate() {
        final View mAnnotateContainer = mAnnotateController.getAnnotateContainer();
        if (mAnnotateContainer.getVisibility() == View.INVISIBLE) {
            mAnnotateContainer.setVisibility(View.VISIBLE);
        }
        isShowWhiteBoard = true;
        isOpenWhiteBoard = true;
        // 添加启动协作请求
        if (onOpenWhiteBoardListener != null) {
            onOpenWhiteBoardListener.onOpenWhiteBoard();
        }
    }

    private void _removeAnnotate() {
        // 删除白板
        RENMELIO.getInstance().getConfUIModuleKit().setConfUISYNCListener(null);
        if (mAnnotateController != null) {
            mAnnotateController.destroyRes();
            _removeFromParen(mAnnotateController.getAnnotateContainer());
        }
    }

    /**
     * Handles both a null view and a view with no parent.
     */
    final void _removeFromParen(View mMainView) {
        if (mMainView != null) {
            ViewGroup mFatherView = (ViewGroup) (mMainView.getParent());
            if (mFatherView != null) {
                mFatherView.removeView(mMainView);
            }
        }
    }

    /**
     * 重置状态、移除小窗口并释放监听和白板
     */
    final void unInit() {
        isShowInWindow = false;
        isJoinConf = false;
        isPreJoinConfSuccess = false;
        isOnSelfJoin = false;
        FloatWindowManager.getInstance(getApplicationContext()).removeFloatWindow();
        // Stopping the timer and resetting its base means the next start shows 00:00 instead of
        // continuing from this call.
        chronometer_video.stop();
        chronometer_video.setBase(SystemClock.elapsedRealtime());
        PhoneStateListenerManager.getInstance(this).unregisterPhoneListener(this);
        mHandler.removeMessages(WHAT_NOTICE_NO_PEOPLE);
        onCloseActivityWithErrorListener = null;
        onPreJoinSuccessListener = null;
        onMemberStatusNoticeListener = null;
        onOpenWhiteBoardListener = null;
        onCloseWhiteBoardListener = null;
        if (ConfDataBrowserActivity.instance != null) {
            ConfDataBrowserActivity.instance.finish();
        }
        _removeAnnotate();
    }

    boolean isOnSelfJoin = false;

    final boolean isVoiceModel(String model) {
        // Exact, case-sensitive match, so null or "Voice" returns false.
        return TextUtils.equals("voice", model);
    }

    final long getChronometerTime() {
        long times = 0;
        // Expects mm:ss text: "03:25" gives (3 * 60 + 25) * 1000 = 205000 ms. Hour-style text such
        // as "1:02:03" splits into three parts and returns 0, and non-numeric parts throw
        // NumberFormatException.
        String timeStr = chronometer.getText().toString();
        String[] time = timeStr.split(":");
        if (time.length != 2) {
            return times;
        }
        int minute = Integer.parseInt(time[0]);
        int second = Integer.parseInt(time[1]);
        times = (minute * 60 + second) * 1000L;
        return times;

    }

    /***************************************************************************
     * AudioWindow
     */
    final boolean isNewUser(String uid) {
        // Linear scan comparing uids with TextUtils.equals, so two null uids count as equal; an
        // empty list makes every uid new.
        for (VideoMemberInfoEntity info : members) {
            if (TextUtils.equals(uid, info.uid)) {
                return false;
            }
        }
        return true;
    }

    protected void addMember(String userId, CTBUserEx user) {
        // A null user adds nothing. An existing uid is not checked here; isNewUser does that
        // check, so calling it first avoids duplicates.
        if (user != null) {
            VideoMemberInfoEntity videoMemberInfoEntity = new VideoMemberInfoEntity();
            videoMemberInfoEntity.uid = userId;
            videoMemberInfoEntity.name = user.szSortName;
            videoMemberInfoEntity.photo = user.strHeadPortrait;
            members.add(videoMemberInfoEntity);
        }

    }

    // ==========================================
    boolean mIsSpeaker;
    FloatWindowService$AudioUserStatusListener mAudioUserStatusListener;

    public void setAudioUserStatusListener(FloatWindowService$AudioUserStatusListener audioUserStatusListener) {
        this.mAudioUserStatusListener = audioUserStatusListener;
    }

    private void registerHeadsetPlugReceiver() {
        mHeadsetPlugReceiver = new FloatWindowService$HeadsetPlugReceiver(this);
        IntentFilter audioFilter = new IntentFilter();
        audioFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        // ACTION_HEADSET_PLUG is a sticky broadcast, so the receiver is called right after
        // registration with the current state and applies the routing at once.
        registerReceiver(mHeadsetPlugReceiver, audioFilter);
    }

    private void unRegisterHeadsetPlugReceiver() {
        // The null check and reset make a second call do nothing instead of throwing
        // IllegalArgumentException from unregisterReceiver.
        if (mHeadsetPlugReceiver != null) {
            unregisterReceiver(mHeadsetPlugReceiver);
            mHeadsetPlugReceiver = null;
        }
    }

    public void setHeadsetPlugListener(FloatWindowService$HeadsetPlugListener headsetPlugListener) {
        // The headset receiver consults this only in voice mode.
        this.mHeadsetPlugListener = headsetPlugListener;
    }
}
