/*
 * Runs an in-progress video call on a landscape screen; subclasses supply the conference setup,
 * the signalling start, the room type and how the call is shown in the float window. onCreate
 * builds the views. _initService then reads the video and annotate controllers from the service
 * binder and takes one of two paths. When isFromService is true it reattaches a call that is
 * already running; otherwise it starts video and joins the conference. Toolbar clicks and SDK or
 * controller callbacks drive the camera, whiteboard, picture sharing and hang-up, and short
 * notices go through VideoInfoHandler, which can hide them after 3 s. Leaving through the narrow
 * button or onDestroy hands the shared call view back to the float window.
 */
package com.talvetor.echat.video.verticalscreen;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.echat.R;
import com.talvetor.echat.video.AudioUtils;
import com.talvetor.echat.video.HangUpTask;
import com.talvetor.echat.video.HangUpTask.HangUpListener;
import com.talvetor.echat.video.VideoConstants;
import com.talvetor.echat.video.VideoUIBaseActivity;
import com.talvetor.echat.video.notify.VideoCloseNotify;
import com.talvetor.echat.video.tool.DialogUtils;
import com.talvetor.echat.video.tool.ToastUtils;
import com.talvetor.echat.video.tool.ToolUtil;
import com.talvetor.echat.video.tool.dialog.BottomMenuDialog.BottomMenuOnClickListener;
import com.talvetor.echat.video.tracker.VideoTracker;
import com.talvetor.echat.video.verticalscreen.whiteboard.AnnotateContainer;
import com.talvetor.echat.video.verticalscreen.whiteboard.AnnotateController;
import com.talvetor.echat.video.verticalscreen.whiteboard.ConfSharePicModule;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.tb.conf.api.struct.CTBUserEx;

import renmelio.sdk.RENMELIO;
import renmelio.sdk.interfacekit.ITBAudioModuleKit;
import renmelio.sdk.interfacekit.ITBUIVideoModuleKit;
import renmelio.sdk.listener.ITBAudioModuleKitListener;

public abstract class VideoOnlineBaseActivity extends VideoUIBaseActivity
        implements View.OnClickListener, BottomMenuOnClickListener, VideoUIChangeInterface {

    private static final String TAG = "VideoOnlineBaseActivity";

    /**
     * Notice strip that sendMessage fills and shows; VideoInfoHandler hides it again when
     * VIDEO_INFO_INVISIBLE arrives.
     */
    LinearLayout video_ll_info;
    ImageView iv_video_camera;
    private TextView video_tv_info_txt;
    private LinearLayout ll_video_progressbar;
    private ImageView iv_video_handup;
    private ImageView iv_video_flip;
    private ImageView iv_video_whiteboard;
    ImageView video_iv_whiteboard;
    private ImageView iv_video_pic;
    /**
     * Shared container of participant views, taken from the binder in showVideoInActivity; until
     * then it is null, and the audio callbacks count it as zero views.
     */
    UserViewsContainer mUserViewsContainer;
    private FrameLayout mflConfContent;

    /**
     * Read and unboxed in _initService, so it must be set before that method runs: true reattaches
     * a running call, false starts a new one.
     */
    protected Boolean isFromService;
    protected String currentActivity;
    private HomeWatcher mHomeWatcher;

    // 标识位 视频界面已显示
    private boolean isFinishShow = false;
    // 标识位 白板是否开启
    private boolean isOpenWhiteBoard = true;

    private ConfSharePicModule mConfSharePicModule = null;
    /**
     * Host for the annotate view added by addWhiteboard; its size is set on first layout and by
     * the full-screen helpers below.
     */
    FrameLayout mAntContetnt = null;

    private AnnotateController mAnnotateController = null;
    /**
     * Flipped by each double tap on the annotate view through AnnotateSimpleOnGestureListener.
     */
    boolean mbAnnotateFullScreen = false;
    /**
     * Comes from the binder and may be null, so every use below is guarded except inside the
     * camera layout listener in _initService.
     */
    VideoViewController mVideoViewController = null;
    private ImageView video_iv_narrow;
    private RelativeLayout rl_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the call screen turn the display on when it opens, for example when a call starts
        // while the device is idle.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // The layout must be set before initView, because initView looks up every view by id.
        setContentView(R.layout.gh_base_video_ui_online_activity);
        VideoConstants.IS_VIDEO_START = true;
        // The subclass sets up the conference before the views are wired; the service callbacks,
        // which need both, come later in _initService.
        _initConf();

        initSpeakerModel();
        initView();
        // Fixes the screen to landscape; the 1920 by 1080 sizing of the annotate area below
        // assumes this.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    }

    private void initSpeakerModel() {
        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // With wired headphones in, sound stays in the earpiece path; otherwise the
            // speakerphone is turned on. Any failure leaves the current routing unchanged.
            if (audioManager.isWiredHeadsetOn()) {
                AudioUtils.setSpeakerphoneOn(false, this);
            } else {
                AudioUtils.setSpeakerphoneOn(true, this);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        // This runs before super.onDestroy so the call view moves to the float window while the
        // activity still holds it; the narrow button clears the flag because it has already done
        // this itself.
        if (isChangeToWindowWhenFinish) {
            showVideoInWindow();
        }

        super.onDestroy();
        if (mVideoViewController != null) {
            mVideoViewController.unRegisterActivity(this);
        }
        // Drops a pending hide message so the handler does not touch video_ll_info after the
        // screen is gone.
        mVideoInfoHandler.removeMessages(VIDEO_INFO_INVISIBLE);

        destroyPopWnd();
    }

    protected abstract void _initConf();

    @Override
    protected void onResume() {
        // A new watcher is made on each resume and stopped in onPause, so one is only active while
        // the screen is in front.
        mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {

            @Override
            public void onHomePressed() {
                synchronized (VideoOnlineBaseActivity.class) {
                }
            }

            @Override
            public void onHomeLongPressed() {

            }

        });
        mHomeWatcher.startWatch();

        super.onResume();
    }

    @Override
    protected void onPause() {
        // onPause always follows an onResume, so mHomeWatcher is set here; the listener is cleared
        // before the watch stops.
        mHomeWatcher.setOnHomePressedListener(null);
        mHomeWatcher.stopWatch();
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initView() {

        mflConfContent = (FrameLayout) findViewById(R.id.fl_ds_content);

        mAntContetnt = (FrameLayout) this.findViewById(R.id.fl_ant_content);

        mflConfContent.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Keeps a 16:9 annotate area as wide as its container, for example 1920 wide gives
                // 1920 * 1080 / 1920 = 1080 high. The gravity passed to the constructor is
                // replaced by Gravity.RIGHT two lines down.
                FrameLayout.LayoutParams flLayoutParams = new FrameLayout.LayoutParams(mAntContetnt.getWidth(), mAntContetnt.getWidth() * 1080 / 1920, 80);
                // A 100 px top margin leaves room above the area for the whiteboard toggle, whose
                // margin is worked out from the same 100 below.
                flLayoutParams.topMargin = 100;
                flLayoutParams.gravity = Gravity.RIGHT;
                mAntContetnt.setLayoutParams(flLayoutParams);

                // removeOnGlobalLayoutListener exists only from API 16, so on older devices the
                // listener stays and runs again on every layout pass.
                if (android.os.Build.VERSION.SDK_INT > 15) {
                    mAntContetnt.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        ll_video_progressbar = (LinearLayout) findViewById(R.id.ll_video_progressbar);
        ll_video_progressbar.setVisibility(View.GONE);
        rl_button = (RelativeLayout) findViewById(R.id.rl_button);
        video_iv_narrow = (ImageView) findViewById(R.id.video_iv_narrow);
        // NoDoubleClickListener is given Integer.MAX_VALUE, so only the first tap counts: it shows
        // the call in the float window and leaves the screen, as the voice screen's minimize does.
        video_iv_narrow.setOnClickListener(new NoDoubleClickListener(Integer.MAX_VALUE) {
            @Override
            public void onNoDoubleClick(View v) {
                isChangeToWindowWhenFinish = false;
                showVideoInWindow();
                finish();
            }
        });
        video_iv_whiteboard = (ImageView) findViewById(R.id.video_iv_whiteboard);
        // The size is only known after the first layout, so the toggle is placed from inside a
        // one-shot layout listener.
        video_iv_whiteboard.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        video_iv_whiteboard.getWidth(), video_iv_whiteboard.getHeight());
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                // Puts the button's bottom edge at 100 px, just above the annotate area: a 40 px
                // tall button gets topMargin 100 - 40 = 60.
                layoutParams.topMargin = 100 - video_iv_whiteboard.getHeight();
                video_iv_whiteboard.setLayoutParams(layoutParams);
                if (android.os.Build.VERSION.SDK_INT > 15) {
                    video_iv_whiteboard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        video_iv_whiteboard.setOnClickListener(this);
        iv_video_camera = (ImageView) findViewById(R.id.iv_video_camera);
        iv_video_camera.setOnClickListener(this);

        iv_video_handup = (ImageView) findViewById(R.id.iv_video_handup);
        iv_video_handup.setOnClickListener(this);

        iv_video_flip = (ImageView) findViewById(R.id.iv_video_flip);
        iv_video_flip.setOnClickListener(this);

        iv_video_whiteboard = (ImageView) findViewById(R.id.iv_video_whiteboard);
        iv_video_whiteboard.setOnClickListener(this);

        iv_video_pic = (ImageView) findViewById(R.id.iv_video_pic);
        iv_video_pic.setOnClickListener(this);

        video_ll_info = (LinearLayout) findViewById(R.id.video_ll_info);
        video_tv_info_txt = (TextView) findViewById(R.id.video_tv_info_txt);
    }

    @Override
    protected void _initService() {
        // The toggle's visibility is changed on the next layout pass, not at once, through a
        // listener that removes itself after one run.
        mFloatWindowService.setOpenWhiteBoardListener(new FloatWindowService$OnOpenWhiteBoardListener() {// 打开白板时回调
            @Override
            public void onOpenWhiteBoard() {
                video_iv_whiteboard.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        video_iv_whiteboard.setVisibility(View.VISIBLE);
                        if (android.os.Build.VERSION.SDK_INT > 15) {
                            video_iv_whiteboard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });

            }
        });

        mFloatWindowService.setOnCloseWhiteBoardListener(new FloatWindowService$OnCloseWhiteBoardListener() {// 关闭白板时回调
                    @Override
                    public void onCloseWhiteBoard() {
                        video_iv_whiteboard.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                video_iv_whiteboard.setVisibility(View.INVISIBLE);
                                if (android.os.Build.VERSION.SDK_INT > 15) {
                                    video_iv_whiteboard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            }
                        });
                    }
                });

        // When the service reports that pre-join worked, the conference join is started through
        // the binder.
        mFloatWindowService.setOnPreJoinSuccessListener(new FloatWindowService$OnPreJoinSuccessListener() {
                    @Override
                    public void onPreJoinSuccess() {
                        mMybinder.joinConf();
                    }
                });

        // Service errors end the call through onVideoError, which hangs up and finishes the
        // screen.
        mFloatWindowService.setOnCloseActivityWithErrorListener(new FloatWindowService$OnCloseActivityWithErrorListener() {
                    @Override
                    public void onCloseActivityWithError(String type, String error) {
                        onVideoError(type, error);
                    }
                });

        // Member status changes are passed on to the push manager; any exception there is dropped
        // so the service callback always returns.
        mFloatWindowService.setOnMemberStatusNoticeListener(new FloatWindowService$OnMemberStatusNoticeListener() {
                    @Override
                    public void onMemberStatusNotice(long memberId, String type, String state) {
                        try {
                            mPushManager.videoMemberStatusNotice(memberId, type, state);
                        } catch (Exception e) {

                        }
                    }
                });
        // The controllers come from the binder, so _initService must run only once the service is
        // bound. Both controllers may be null; addWhiteboard adds a view only when there is one.
        mVideoViewController = mMybinder.getVideoViewController();
        mAnnotateController = mMybinder.getAnnotateController();
        addWhiteboard();
        mMybinder.setLastClickTime();

        // Registers this screen for the controller's UI callbacks; onDestroy unregisters it.
        if (mVideoViewController != null) {
            mVideoViewController.registerActivity(this);
        }

        // Coming from the service means a call is already live, so only the views and their state
        // are restored; otherwise video is started and the conference joined.
        if (isFromService) {
            if (mVideoViewController != null) {
                // The reattached call gets scale type 3 here; showVideoInWindow sets 1 when the
                // call goes back to the small window.
                mVideoViewController._setVideoScaleType(3);
            }
            // Restores the camera and flip buttons from the SDK's input-device state once the
            // buttons are laid out: a true isVideoInputDevice() leads to the camera-off look,
            // false to the camera-on look.
            iv_video_camera.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ITBUIVideoModuleKit mVideoModule = RENMELIO.getInstance().getVideoModuleKit();
                    if (mVideoModule != null) {
                        if (mVideoModule.isVideoInputDevice()) {
                            closeLocalDevice();
                            mVideoViewController.showLocalDefaultView();
                        } else {
                            openLocalDevice();
                            mVideoViewController.hideLocalDefaultView();
                        }
                    }
                    if (android.os.Build.VERSION.SDK_INT > 15) {
                        iv_video_camera.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
            video_iv_whiteboard.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Restores the whiteboard toggle from the state kept in the binder: it is
                    // hidden unless a whiteboard is shown, and when shown, the annotate area is
                    // opened or closed as it was before.
                    if (mMybinder.getIsShowWhiteBoard()) {
                        video_iv_whiteboard.setVisibility(View.VISIBLE);
                        if (mMybinder.getIsOpenWhiteBoard()) {
                            openWhiteBoard();
                        } else {
                            closeWhiteBoard();
                        }
                    } else {
                        video_iv_whiteboard.setVisibility(View.INVISIBLE);
                    }
                    if (android.os.Build.VERSION.SDK_INT > 15) {
                        video_iv_whiteboard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
            showVideoInActivity();
        } else {
            initVideo();
            mMybinder.joinConf();
        }
    }

    /**
     * Shows the camera-off icon and disables flipping, since there is no live camera to switch.
     */
    final void closeLocalDevice() {
        iv_video_camera.setBackgroundResource(R.drawable.gh_base_selector_video_camera_off);
        iv_video_flip.setBackgroundResource(R.drawable.gh_base_video_flip_enable);
        iv_video_flip.setEnabled(false);
    }

    // 打开设备
    final void openLocalDevice() {
        iv_video_camera.setBackgroundResource(R.drawable.gh_base_selector_video_camera);
        iv_video_flip.setBackgroundResource(R.drawable.gh_base_selector_video_flip);
        iv_video_flip.setEnabled(true);
    }

    /**
     * INVISIBLE rather than GONE in closeWhiteBoard keeps the area's layout space;
     * isOpenWhiteBoard tracks which state is shown so the toggle click can reverse it.
     */
    final void openWhiteBoard() {
        mAntContetnt.setVisibility(View.VISIBLE);
        video_iv_whiteboard.setBackgroundResource(R.drawable.gh_base_video_whiteboard_hide);
        isOpenWhiteBoard = true;
    }

    final void closeWhiteBoard() {
        mAntContetnt.setVisibility(View.INVISIBLE);
        video_iv_whiteboard.setBackgroundResource(R.drawable.gh_base_video_whiteboard_show);
        isOpenWhiteBoard = false;
    }

    // 音频监测
    private void initAudioModule() {
        ITBAudioModuleKit mAudioModule = RENMELIO.getInstance().getAudioModuleKit();
        if (mAudioModule != null) {
            // Audio notices are only shown when at most one user view exists, that is in a
            // one-to-one call; with more views they are skipped.
            mAudioModule.setAudioModuleListener(new ITBAudioModuleKitListener() {
                @Override
                public void ITBAudioModuleKitListener_UserAudioClose(CTBUserEx user, int type) {
                    int userViewCount = 0;
                    if (mUserViewsContainer != null) {
                        userViewCount = mUserViewsContainer.getViewCount();
                    }
                    switch (type) {
                        case 1: // 对方关闭音频
                            if (userViewCount <= 1) {
                                sendInfoMessage(R.string.video_opp_close_audio, false, false);
                            }
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void ITBAudioModuleKitListener_UserAudioOpen(CTBUserEx user) {// 对方加入或者打开音频
                    int userViewCount = 0;
                    if (mUserViewsContainer != null) {
                        userViewCount = mUserViewsContainer.getViewCount();
                    }
                    // The first open event only clears isFirstStartVideo and shows nothing; each
                    // later open event shows the "opened audio" notice.
                    if (userViewCount <= 1 && !isFirstStartVideo) {
                        sendInfoMessage(R.string.video_opp_open_audio, true, false);
                    }
                    isFirstStartVideo = false;
                }

                @Override
                public void ITBAudioModuleKitListener_UserAudioDeviceFault(CTBUserEx user, int type) {// 对方音频故障
                    int userViewCount = 0;
                    if (mUserViewsContainer != null) {
                        userViewCount = mUserViewsContainer.getViewCount();
                    }
                    switch (type) {
                        // Fault types 1 and 2 both show the same notice; other types are ignored.
                        case 1:
                            if (userViewCount <= 1) {
                                sendInfoMessage(R.string.video_opp_has_not_open_audio, true, false);
                            }
                            break;

                        case 2:
                            if (userViewCount <= 1) {
                                sendInfoMessage(R.string.video_opp_has_not_open_audio, true, false);
                            }
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void ITBAudioModuleKitListener_ShowMessage(int type, Object message) {
                }

                @Override
                public void ITBAudioModuleKitListener_OnUserSpeaking(CTBUserEx user, int level) {
                }

                @Override
                public void ITBAudioModuleKitListener_OnUserNetworkDownloadUnstable(CTBUserEx user) {
                }

                @Override
                public void ITBAudioModuleKitListener_onMyAudioEnabled(boolean enable) {
                    // Losing own audio opens the permission dialog, and confirming it ends the
                    // call as an error.
                    if (!enable) {
                        showHasNoPermission(VideoOnlineBaseActivity.this, getString(R.string.video_detail_dialog_no_voice),
                                "hasNoVoicePermission");
                    }
                }
            });
        }
    }

    /**
     * The participant container is detached from whatever parent it had, such as the float window,
     * before it is added here, since a view can only have one parent.
     */
    private void showVideoInActivity() {

        if (mMybinder != null) {
            mUserViewsContainer = mMybinder.getUserViewsContainer();
            _removeFromParen(mUserViewsContainer);
            mflConfContent.addView(mUserViewsContainer);

            if (mVideoViewController != null) {
                mVideoViewController.showLocalVideoView();
            }
        }

        // Marks the call screen as shown, hides the loading bar and makes the button panel
        // clickable so a tap hides it.
        isFinishShow = true;
        ll_video_progressbar.setVisibility(View.GONE);
        rl_button.setOnClickListener(this);
        // The audio listener is set only once the call views are attached, so its notices have a
        // screen to appear on.
        initAudioModule();
    }

    private void showVideoInWindow() {
        // Closes any annotate pop-up first, then empties the content frame so _showVideoInWindow
        // can attach the shared container elsewhere.
        destroyPopWnd();
        if (mflConfContent != null) {
            mflConfContent.removeAllViews();
        }

        if (mMybinder != null) {
            _showVideoInWindow();
            if (mVideoViewController != null) {
                // Switches the controller to small-window mode with scale type 1 only when a
                // binder exists.
                mVideoViewController.changeToSmallWindowState(true);
                mVideoViewController._setVideoScaleType(1);
            }
        }
    }

    protected abstract void _showVideoInWindow();

    protected void showVideo() {
        String networkType = ToolUtil.getNetworkType(this);
        // Wi-Fi gets bitrate types 5 max and 4 initial; any other network gets 4 and 3.
        if ("WIFI".equals(networkType)) {
            maxBitrateType = 5;
            initBitrateType = 4;
        } else {
            maxBitrateType = 4;
            initBitrateType = 3;
        }

        // Builds the SDK video config with multi-video on, the max bitrate type chosen above and a
        // last field of 2.
        String jsonConfig = VideoUtils.toJsonForVideoConfigure("" + true, null, "" + maxBitrateType,
                "" + 2);

        ITBUIVideoModuleKit mVideoModule = RENMELIO.getInstance().getVideoModuleKit();
        if (mVideoModule != null) {
            mVideoModule.setVideoModuleConfig(jsonConfig);
            mVideoModule.setVideoCaptureConfig(2, initBitrateType);
            mVideoModule.setVideoSrcConfig(2);

            if (mVideoViewController != null) {
                // Clears the controller's old resources before it becomes the SDK's video
                // listener, and it is handed the current module.
                mVideoViewController.clearRes();
                mVideoModule.setTBUIVideoListener(mVideoViewController);
                mVideoViewController.setVideoModule(RENMELIO.getInstance().getVideoModuleKit());
            }
        }
        showVideoInActivity();
    }

    private void initVideo() {
        // Shows the loading bar until showVideoInActivity hides it once video is up.
        ll_video_progressbar.setVisibility(View.VISIBLE);
        _initVideo();
    }

    /**
     * 信令初始化
     */
    protected abstract void _initVideo();

    /**
     * The annotate view is owned by the controller and reused between screens, so it is detached
     * from any earlier parent before it is added here. If the controller is null, nothing is
     * added.
     */
    protected void addWhiteboard() {
        View annotateView = null;
        if (mAnnotateController != null) {
            annotateView = mAnnotateController.getAnnotateContainer();
            ((AnnotateContainer) mAnnotateController.getAnnotateContainer())
                    .setSimpleOnGestureListener(new AnnotateSimpleOnGestureListener());
        }
        _removeFromParen(annotateView);
        if (annotateView != null) {
            mAntContetnt.addView(annotateView);
        }
    }

    /**
     * 关闭视频（挂断）
     */
    final void exitVideo() {
        // Records the hang-up with the tracker before any network call, so it is logged even
        // offline.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("VideoOnlineBaseActivity", "exitVideo");
        VideoTracker.getInstance().monitor("video_handUp", params);
        // Offline, the screen finishes at once without a server hang-up; online, it finishes on
        // either result of the task.
        if (VideoUtils.isNetworkAvailable(this)) {
            new HangUpTask(this, mRoomId, "close", null, new HangUpListener() {

                @Override
                public void onSuccess(JSONObject json) {
                    String notes = null;
                    // Notes are only passed on when the reply's "f" flag is true; otherwise
                    // onFinish gets null notes.
                    if (json.optBoolean("f")) {
                        notes = json.optString("notes");
                    }
                    onFinish(4, notes);
                }

                @Override
                public void onException(Exception exception) {
                    onFinish(4);
                }
            }).execute();
        } else {
            onFinish(4);
        }
    }

    /**
     * Detaches a view from its parent; a null view or a view with no parent is left alone.
     */
    private void _removeFromParen(View child) {
        if (child != null) {
            ViewGroup parent = (ViewGroup) child.getParent();
            if (parent != null) {
                parent.removeView(child);
            }
        }
    }

    // 视频界面点击事件
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_video_camera) { // 自己摄像头开关
            ITBUIVideoModuleKit mVideoModule = RENMELIO.getInstance().getVideoModuleKit();
            if (mVideoModule != null) {
                try {
                    // Toggles the camera by reversing the SDK's current input-device state; errors
                    // from the SDK are ignored.
                    if (mVideoModule.isVideoInputDevice()) {
                        mVideoModule.videoInputDevice(false);
                    } else {
                        mVideoModule.videoInputDevice(true);
                    }
                } catch (Exception e) {
                }
            }

        } else if (id == R.id.iv_video_handup) { // 关闭视频
            showExitDialog();
        } else if (id == R.id.iv_video_flip) { // 切换前后摄像头
            ITBUIVideoModuleKit mVideoModule2 = RENMELIO.getInstance().getVideoModuleKit();
            // Switching is only tried when isVideoInputDevice() is false, the same state in which
            // openLocalDevice enables the flip button.
            if (mVideoModule2 != null && !mVideoModule2.isVideoInputDevice()) {
                try {
                    mVideoModule2.switchCamera();
                } catch (Exception e) {

                }
            }

        } else if (id == R.id.rl_button) {
            // A tap on the button panel hides it; showButton makes it visible again.
            rl_button.setVisibility(View.GONE);
        } else if (id == R.id.video_iv_whiteboard) {// 关闭打开白板按钮
            // Reverses the annotate area's visibility and stores the new state in the binder, so a
            // later reattach from the service restores it.
            if (isOpenWhiteBoard) {
                closeWhiteBoard();
            } else {
                openWhiteBoard();
            }
            if (mMybinder != null) {
                mMybinder.setIsOpenWhiteBoard(isOpenWhiteBoard);
            }
        } else if (id == R.id.iv_video_whiteboard) { // 共享新白板
            if (mMybinder != null) {
                // 只有自己已加入会议，才允许共享白板、图片
                if (mMybinder.getIsOnSelfJoin()) {
                    // A new whiteboard is only offered when this user has joined and owns no
                    // whiteboard yet; with one or more, a toast says there are too many.
                    if (RENMELIO.getInstance().getDocBrowseModuleKit().getOwnWBCount() < 1) {
                        showShareWhiteboardDialog();
                    } else {
                        ToastUtils.showCenter(VideoOnlineBaseActivity.this,
                                R.string.gh_base_video_tomuch_whiteboard);
                    }
                }
            }
        } else if (id == R.id.iv_video_pic) {
            if (mMybinder != null) {
                if (mMybinder.getIsOnSelfJoin()) {
                    // At most two shared pictures: with two or more already shared a toast is
                    // shown, otherwise the share module, created once and kept, starts picture
                    // selection.
                    if (RENMELIO.getInstance().getDocBrowseModuleKit().getOwnDocCount() >= 2) { // 图片最多2个
                        ToastUtils.showCenter(VideoOnlineBaseActivity.this,
                                R.string.gh_base_video_tomuch_pic);
                    } else {
                        if (mConfSharePicModule == null) {
                            mConfSharePicModule = new ConfSharePicModule(
                                    VideoOnlineBaseActivity.this);
                        }
                        if (mConfSharePicModule != null) {
                            mConfSharePicModule
                                    .sharePicByPic(VideoOnlineBaseActivity.this);
                        }

                    }
                }
            }
        }
    }

    // 收到关闭通知时关闭视频
    @Override
    public void closeVideo(VideoCloseNotify notify) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mRoomId", mRoomId);
        params.put("notify.roomId", notify.roomId);
        VideoTracker.getInstance().monitor("video_notifyExit", params);
        // Only a notice for this call's room closes it; the tracker logs both room ids before the
        // check, whatever the result.
        if (mRoomId == notify.roomId) {
            if (!TextUtils.isEmpty(notify.msg)) {
                ToastUtils.show(this, notify.msg);
            }
            try {
                // Tells the server the call was closed by the system; exceptions are dropped so
                // the screen still finishes.
                mPushManager.hangUpVideo(mRoomId, "sys_close", null, null);
            } catch (Exception e) {
            }
            // The notice's closeRoom flag chooses between the room-close finish and the normal
            // finish; both pass the notice's notes.
            if (notify.closeRoom) {
                onFinishByCloseRoom(4, notify.notes);
            } else {
                onFinish(4, notify.notes);
            }

        }
    }

    // 网络状态
    @Override
    public void netStable() {
        sendInfoMessage(R.string.video_netstable, true, false); // 网络处于稳定中
    }

    /**
     * -------------------------------------视频模块提示
     * ---------------------------------------------------------------- *
     */
    @Override
    public void closeLocal() {
        closeLocalDevice();
    }

    @Override
    public void openLocalVideoSuccess() {
        openLocalDevice();
    }

    @Override
    public void openLocalVideoFailed() {
        showHasNoPermission(this, getString(R.string.video_detail_dialog_no_camera),
                "hasNoCameraPermission");
    }

    @Override
    public void showButton() {
        rl_button.setVisibility(View.VISIBLE);
    }

    // 视频动态码流切换
    @Override
    public void closeLocalWhenChange() {
        closeLocalDevice();
        ToastUtils.show(this, "网络通话质量不佳，已切换到语音模式");
    }

    // 对方是否打开视频
    @Override
    public void oppOpenCamera() {
        sendInfoMessage(R.string.video_opp_open_camera, true, false);
    }

    @Override
    public void oppCloseCamera() {
        sendInfoMessage(R.string.video_opp_close_camera, false, false);
    }

    @Override
    public void oppHasNotOpenCamera() {
        sendInfoMessage(R.string.video_opp_has_not_open_camera, true, false);
    }

    @Override
    public void oppNetIsBad() {
        sendInfoMessage(R.string.video_opp_net_bad, true, false); // 网络不佳
    }

    /**
     * isForceShow shows the notice in any room; otherwise it is only shown when the subclass
     * reports a room type other than "multi". Every call in this class passes false.
     */
    final void sendInfoMessage(int messageID, boolean erase, boolean isForceShow) {
        if (isForceShow) {
            sendMessage(messageID, erase);
        } else {
            if (!"multi".equals(_getVideoRoomType())) { // 如果是单视频情况下
                sendMessage(messageID, erase);
            }
        }
    }

    private void sendMessage(int messageID, boolean erase) {
        // Removes any pending hide first, so a new notice gets its own full 3 s; with erase false
        // the notice stays until another notice or a volume check hides it.
        mVideoInfoHandler.removeMessages(100);
        video_ll_info.setVisibility(View.VISIBLE);
        video_tv_info_txt.setText(messageID);
        Message msg = Message.obtain();
        msg.what = VIDEO_INFO_INVISIBLE;
        if (erase) {
            mVideoInfoHandler.sendMessageDelayed(msg, 3000); // 延迟3s隐藏信息
        }
    }

    protected abstract String _getVideoRoomType();

    /**
     * ------------------------------------------音频模块（按键） BEGIN
     * ----------------------------------------
     */

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager audioManager = null;
        try {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        } catch (Exception e) {
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // The volume check runs before the adjustment, so it judges the level as it was
                // before this key press.
                isVideoTooLow();
                // Volume keys adjust the voice-call stream, which the call uses, and show the
                // system volume bar; the event still goes on to super.
                audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                isVideoTooLow();
                audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
                break;
            default:

                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    // 提示音量太低
    private void isVideoTooLow() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        float maxVolum = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        float videoVolum = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        // Warns below a quarter of the maximum: max 5 and current 1 gives 0.2 and the warning;
        // current 2 gives 0.4, and any shown notice is hidden at once.
        float rate = videoVolum / maxVolum;
        if (rate < 0.25) {
            sendInfoMessage(R.string.video_audio_too_low, true, false);
        } else {
            Message msg = Message.obtain();
            msg.what = VIDEO_INFO_INVISIBLE;
            mVideoInfoHandler.sendMessage(msg);
        }

    }

    /**
     * The dialog has only an OK button; it passes errorType with a null error to onVideoError, so
     * the call ends with no extra toast.
     */
    final void showHasNoPermission(Context context, String info, final String errorType) {
        DialogUtils.showSingleErrorDialog(context, null, info,
                context.getString(R.string.video_detail_dialog_btn_ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onVideoError(errorType, null);// 权限出错 一直返回错误（缺少权限等）
                    }
                });
    }

    private void showShareWhiteboardDialog() {
        String shareWhiteboard = getString(R.string.gh_base_video_share_whiteboard);
        String dialog_btn_ok = getString(R.string.video_detail_dialog_btn_ok);
        DialogUtils.showDoubleErrorDialog(this, null, shareWhiteboard,
                getString(R.string.video_detail_dialog_btn_cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, dialog_btn_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Adds a whiteboard page through the SDK; a result of 6 shows the same
                        // too-many-whiteboards toast as the click check.
                        int result = RENMELIO.getInstance().getWBUIModuleKit().addNewWhiteBoardPage();
                        if (result == 6) {
                            ToastUtils.showCenter(VideoOnlineBaseActivity.this,
                                    R.string.gh_base_video_tomuch_whiteboard);
                        }
                    }
                });
    }

    // 退出会议
    private void showExitDialog() {
        String exitExample = getString(R.string.video_exit_conf);
        String dialog_btn_ok = getString(R.string.video_detail_dialog_btn_ok);
        DialogUtils.showDoubleErrorDialog(this, null, exitExample,
                getString(R.string.video_detail_dialog_btn_cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, dialog_btn_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Hang-up only happens after the user confirms; Cancel just closes the
                        // dialog, and both the hang-up button and Back go through this dialog.
                        exitVideo();
                    }
                });
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        // After the parent handles a phone call state change, the float window service is stopped
        // as well.
        stopService(mServiceIntent);
    }

    @Override
    public void closeVideoByEChat() {
        super.closeVideoByEChat();
        stopService(mServiceIntent);
    }

    protected void onVideoError(String type, String error) {
        // Reports an error close to the server only when the network is up, then shows the error
        // text if any and always finishes.
        if (VideoUtils.isNetworkAvailable(this)) {
            try {
                mPushManager.hangUpVideo(mRoomId, "error_close", type, null);
            } catch (Exception e) {
            }
        }

        if (!TextUtils.isEmpty(error)) {
            ToastUtils.show(this, error);
        }

        onFinish(5);
    }

    private final int VIDEO_INFO_INVISIBLE = 100;
    /**
     * Created while the activity is built, so it runs on the main thread's looper and may touch
     * views.
     */
    private VideoInfoHandler mVideoInfoHandler = new VideoInfoHandler();
    boolean isFirstStartVideo = true;
    private int maxBitrateType = 5;
    private int initBitrateType = 4;

    /**
     * Only VIDEO_INFO_INVISIBLE is handled; it hides the notice strip and leaves its text in
     * place.
     */
    class VideoInfoHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case VIDEO_INFO_INVISIBLE:
                    video_ll_info.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 视频配置
     *
     * @param bMultiVideo         是否允许开启多路segment video
     * @param bIsMonitorOriention 是否监听震动方向
     */
    public static String toJsonForVideoConfigure(String bMultiVideo,
                                                 String bIsMonitorOriention) {
        // Returns an empty string if the JSON cannot be built; both values are stored as strings,
        // and a null value leaves its key out of the JSON.
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("supportMuiltVideos", bMultiVideo);
            jsonObject.put("bIsMonitorOriention", bIsMonitorOriention);
            result = jsonObject.toString();
        } catch (JSONException e) {
        }

        return result;
    }

    public void startSharePicByCamera() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The audio mode goes to normal while the camera is used to take a picture;
        // stopSharePicByCamera sets communication mode again.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        if (mVideoViewController != null) {
            mVideoViewController.startSharePicByCamera();
        }
    }

    public void stopSharePicByCamera() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

        // The controller is told to stop 100 ms after the audio mode is restored, not at once.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mVideoViewController != null) {
                    mVideoViewController.stopSharePicByCamera();
                }
            }
        }, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is a camera photo, so camera sharing is stopped and audio restored before
        // the picture is sent; a send result of 7 shows the too-many-pictures toast.
        if (requestCode == 0) { // 相机拍照
            stopSharePicByCamera();
            if (mConfSharePicModule != null) {
                int ret = mConfSharePicModule.sendPic(VideoOnlineBaseActivity.this,
                        requestCode,
                        resultCode, data);
                if (ret == 7) {
                    ToastUtils.showCenter(VideoOnlineBaseActivity.this, R.string.gh_base_video_tomuch_pic);
                }
            }
        } else if (1 == requestCode) { // 回调共享照片的响应
            // Request code 1 is a picture picked for sharing; it is sent through the same module.
            if (mConfSharePicModule != null) {
                int ret = mConfSharePicModule.sendPic(VideoOnlineBaseActivity.this,
                        requestCode,
                        resultCode, data);
                if (ret == 7) {
                }
            }
        }
    }

    @Override
    public void onFirstItemClick() {
    }

    @Override
    public void onSecondItemClick() {
    }

    class AnnotateSimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            mbAnnotateFullScreen = !mbAnnotateFullScreen;
            return true;
        }
    }

    private void _annotateFullScreen() {
        // Turns the area 90 degrees and swaps the parent's sides: a 1920 by 1080 parent gives a
        // 1080 wide, 1920 high view that fills the parent once turned.
        mAntContetnt.setRotation(90);
        int width = ((ViewGroup) (mAntContetnt.getParent())).getHeight();
        int height = ((ViewGroup) (mAntContetnt.getParent())).getWidth();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
        mAntContetnt.setLayoutParams(params);
        mAntContetnt.requestLayout();
        mAnnotateController.setOrientation(Configuration.ORIENTATION_PORTRAIT);
    }

    private void _cancelAnnotateFullScreen() {
        mAntContetnt.setRotation(0);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Restores an unturned 16:9 area along the bottom: a 1920 px wide screen gives 1080 high,
        // and a 1080 high content frame gives a 270 px bottom margin.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dm.widthPixels, dm.widthPixels * 1080 / 1920, Gravity.BOTTOM);
        params.bottomMargin = mflConfContent.getHeight() / 4;
        mAntContetnt.setLayoutParams(params);
        mAnnotateController.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void destroyPopWnd() {
        if (mAnnotateController != null) {
            // Closes the annotate pop-up and sets the controller back to landscape; it runs on
            // destroy and before the call moves to the float window.
            mAnnotateController.dismissPopWnd();
            mAnnotateController.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

}
