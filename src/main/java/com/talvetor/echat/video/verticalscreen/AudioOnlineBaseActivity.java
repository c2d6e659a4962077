/*
 * Base screen for an ongoing voice call, shown either when a call starts or when it is brought
 * back from a floating window. onCreate runs the subclass hook _initConf, reads the initial mute
 * and speaker flags from the Intent and builds the single-person or multi-person avatar layout.
 * _initService attaches listeners to the bound service, then either re-shows a running call or
 * starts a new one with _initVideo, changeModel("voice") and joinConf. The members, mCurrentUser
 * and mProgressBarMap fields together drive the avatar grid, which resetMultiAvatar rebuilds
 * whenever someone joins, leaves or refuses. The call ends through exitVoice, closeVideo or
 * onVideoError, and minimize hands the call view to the window through _showVideoInWindow.
 */
package com.talvetor.echat.video.verticalscreen;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader2;
import com.talvetor.echat.R;
import com.talvetor.echat.video.AudioUtils;
import com.talvetor.echat.video.HangUpTask;
import com.talvetor.echat.video.VideoConstants;
import com.talvetor.echat.video.VideoUIBaseActivity;
import com.talvetor.echat.video.notify.VideoCloseNotify;
import com.talvetor.echat.video.notify.VideoMemberInfoEntity;
import com.talvetor.echat.video.notify.VideoRefuseNotify;
import com.talvetor.echat.video.tool.BlurBuilder;
import com.talvetor.echat.video.tool.DialogUtils;
import com.talvetor.echat.video.tool.ImageDecoratorUtils;
import com.talvetor.echat.video.tool.SharePerfenceManager;
import com.talvetor.echat.video.tool.StringUtils;
import com.talvetor.echat.video.tool.ThumbnailUtils;
import com.talvetor.echat.video.tool.ToastUtils;
import com.talvetor.echat.video.tool.dialog.AudioBaseDialogFragment;
import com.tb.conf.api.struct.CTBUserEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import renmelio.sdk.RENMELIO;
import renmelio.sdk.listener.ITBAudioModuleKitListener;

/**
 * Subclasses supply _initConf, _initVideo and _showVideoInWindow, and override getRoomType to
 * choose between the "p2p" and "multi" behaviour.
 */
public abstract class AudioOnlineBaseActivity extends VideoUIBaseActivity
        implements View.OnClickListener ,VideoUIChangeInterface {

    /**
     * Number of avatars per row in the multi grid. initMultiAvator starts a new row after this
     * many, and speakerUserChanged uses the same width to find an avatar's row and column.
     */
    public static final int ICON_NUMBER = 4;

    /**
     * Intent extra keys read by initCommonData; each defaults to false when the extra is absent.
     */
    protected static final String MUTE = "AudioOnlineBaseActivity.MUTE";
    protected static final String SPEAKER = "AudioOnlineBaseActivity.SPEAKER";
    /**
     * Refreshed by the headset-plug callback. While it is true, minimize neither shows the tip
     * dialog nor switches the audio to speakerphone.
     */
    protected boolean isWiredHeadsetOn;
    protected String currentActivity;
    protected String groupId;
    /**
     * When true the call is already running. initView then resumes the chronometer from
     * chronometerTime, and _initService re-shows the call instead of joining the conference again.
     */
    protected Boolean isFromService;
    /**
     * Audio-device fault messages are shown only while this is false.
     */
    protected boolean isInitiative = false;
    
    private LinearLayout btnMinimize;
    private Button btnHangup;
    private Button btnMute;
    private Button btnSpeaker;
    /**
     * Mirrors the selected state of btnMute; changeMuteModule reads the button first and then
     * copies it here.
     */
    protected boolean isMute;
    protected boolean isSpeaker;
    
    private LinearLayout llSingleContainer;
    private LinearLayout llMultiContainer;
    private BorderView borderView;
    private ImageView imgIcon;
    /** 朋友姓名 */
    private TextView tvName;
    
    private Chronometer chronometer;
    /**
     * Elapsed call time in milliseconds, subtracted from elapsedRealtime to form the chronometer
     * base. For example, 65000 makes the display continue from 01:05 rather than 00:00.
     */
    public long chronometerTime;
    
    private AudioManager mAudioManager;
    
    private UserViewsContainer mUserViewsContainer;

    private VideoViewController mVideoViewController = null;
    
    /**
     * Set by showVideoInActivity. The home-press listener finishes the activity only after this is
     * set.
     */
    boolean isFinishShow = false;
    private LinearLayout ll_video_progressbar;
    TextView tvMessage;
    /**
     * Message code that VideoInfoHandler handles by hiding tvMessage.
     */
    private final int VIDEO_INFO_INVISIBLE = 100;
    private VideoInfoHandler mVideoInfoHandler = new VideoInfoHandler();
    private HomeWatcher mHomeWatcher;
    
    private ImageView imgBlur;
    private FrameLayout blurLayout;
    
    /**
     * Makes sure the chronometer is started only once: either in initView when resuming from the
     * service, or on the first audio-user join.
     */
    boolean isStartChronometerTime;
    /**
     * Cleared by the first UserAudioOpen callback.
     */
    boolean isFirstStartVideo = true;
    
    private static final String TAG = "AudioOnlineBaseActivity";
        
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        // Turns the screen on when this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.gh_base_activity_voice);
        
        VideoConstants.IS_VOICE_START = true;
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        
        // The subclass hook runs before initView. initView reads isFromService, chronometerTime
        // and members, so they have to be in place by the time it runs.
        _initConf();
        
        // Must run after mAudioManager is assigned, because it queries the headset state.
        initCommonData();
        initView();
    }
    
    private void initCommonData() {
        // The mute flag only preselects btnMute here; it is sent to the binder only when the user
        // toggles it.
        isMute = getIntent().getBooleanExtra(MUTE, false);
        isSpeaker = getIntent().getBooleanExtra(SPEAKER, false);
        // Applies the speakerphone state from the Intent immediately, before any audio user joins.
        initSpeakerModel();
        isWiredHeadsetOn = mAudioManager.isWiredHeadsetOn();
    }

    private void initSpeakerModel(){
        AudioUtils.setSpeakerphoneOn(isSpeaker, this);
    }
    
    @Override
    protected void onDestroy() {
        
        // Hands the call view to the window before teardown. minimize clears this flag because it
        // performs that hand-off itself.
        if(isChangeToWindowWhenFinish) {
            showVideoInWindow();
        }
        super.onDestroy();
        
        // Undoes the registerActivity done in _initService.
        if(mVideoViewController != null) {
            mVideoViewController.unRegisterActivity(this);
        }
        
        stopChronometer();
        
    }

    @Override
    protected void onResume() {
        // A new watcher is created on every resume and stopped in onPause, so only one is active
        // while the screen is in front.
        mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                
                // Locks on the class object, so the check of isFinishShow and the finish call
                // happen under the same lock.
                synchronized(AudioOnlineBaseActivity.class) {
                    if(isFinishShow) {
                        finish();
                    }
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
        mHomeWatcher.setOnHomePressedListener(null);
        mHomeWatcher.stopWatch();
        super.onPause();
    }

    private void initView() {
    	
        btnMinimize = (LinearLayout) findViewById(R.id.btn_minimize);
        btnMinimize.setOnClickListener(this);
        btnHangup = (Button) findViewById(R.id.btn_hang_up);
        btnHangup.setOnClickListener(this);
        btnMute = (Button) findViewById(R.id.btn_mute);
        btnMute.setOnClickListener(this);
        btnMute.setSelected(isMute);
        btnSpeaker = (Button) findViewById(R.id.btn_speaker);
        btnSpeaker.setOnClickListener(this);
        btnSpeaker.setSelected(isSpeaker);
        
        llSingleContainer = (LinearLayout) findViewById(R.id.ll_single_container);
        llMultiContainer = (LinearLayout) findViewById(R.id.ll_multi_container);
        
        borderView = (BorderView) findViewById(R.id.img_icon);
        imgIcon = borderView.getImageView();
        imgIcon.setBackgroundResource(R.drawable.gh_cm_ghw_default_head);
        
        tvName = (TextView) findViewById(R.id.tv_name);
        
        chronometer = (Chronometer) findViewById(R.id.chronometer);
        // Resumed call: the chronometer continues from the stored offset. For a new call, the
        // first audio-user join in _initService starts it instead.
        if(isFromService) {
            startChronometer(SystemClock.elapsedRealtime() - chronometerTime);
            isStartChronometerTime = true;
        }else {
            isStartChronometerTime = false;
        }
        
        // A "p2p" room shows the first member in the single layout. Any other room type, including
        // a null one, hides it and builds the avatar grid.
        if(members != null) {
            if(TextUtils.equals("p2p", getRoomType())) {
                tvName.setText(members.get(0).name);
                ImageLoader2.getInstance(this).displayImage(ThumbnailUtils.getThumbnailUrlForHeadImage(members.get(0).photo), imgIcon,
                        ImageDecoratorUtils.getHeadPictureDecorator(this));
            }else {
                llSingleContainer.setVisibility(View.GONE);
                llMultiContainer.setVisibility(View.VISIBLE);
                initMultiAvator();
            }
        }
        
        ll_video_progressbar = (LinearLayout) findViewById(R.id.ll_video_progressbar);
        ll_video_progressbar.setVisibility(View.GONE);
        
        tvMessage = (TextView) findViewById(R.id.tv_message);
        tvMessage.setVisibility(View.GONE);
        
        imgBlur = (ImageView) findViewById(R.id.img_blur);
        blurLayout = (FrameLayout) findViewById(R.id.blurLayout);
        blurLayout.setVisibility(View.GONE);
            
        // The entry toast is shown only for a fresh call, not when returning from the service.
        if(!isFromService) {
        	ToastUtils.showCenter(this, R.string.gh_base_voice_enter_voice);
        }
    }

    /**
     * Each row is a full-width RelativeLayout with a centred LinearLayout of avatars, and every
     * row after the first gets a top margin. For example, six members give one row of four and one
     * row of two.
     */
    private void initMultiAvator() {
        int ICON_WIDTH = (int) getResources()
                .getDimension(R.dimen.common_padding_60dip);
        int ICON_MARGIN = (int) getResources().getDimension(
                R.dimen.padding_large);

        RelativeLayout emptyLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams emptyLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llMultiContainer.addView(emptyLayout, emptyLayoutParams);
        
        RelativeLayout.LayoutParams avatorivViewContainerlp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        avatorivViewContainerlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        
        LinearLayout avatorViewContainer = new LinearLayout(this);
        emptyLayout.addView(avatorViewContainer, avatorivViewContainerlp);

        int count = 0;
        for (Iterator<VideoMemberInfoEntity> it = members.iterator(); it.hasNext();) {
            
            VideoMemberInfoEntity entity = it.next();
            
            // The row is full, so a new row container is created and the counter is reset before
            // this avatar is placed.
            if(count >= ICON_NUMBER) {
                RelativeLayout emptyLayout2 = new RelativeLayout(this);
                LinearLayout.LayoutParams emptyLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                emptyLayoutParams2.topMargin = ICON_MARGIN;
                llMultiContainer.addView(emptyLayout2, emptyLayoutParams2);
                
                RelativeLayout.LayoutParams avatorivViewContainerlp2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                avatorivViewContainerlp2.addRule(RelativeLayout.CENTER_IN_PARENT);
                
                avatorViewContainer = new LinearLayout(this);
                emptyLayout2.addView(avatorViewContainer, avatorivViewContainerlp2);
                count = 0;
            }
            
            View viewItem = addVoiceAvatar(entity);
            avatorViewContainer.addView(viewItem);
            
            ++count;
        }
    }
    
	/**
	 * Inflates one avatar cell and registers its waiting spinner under the member uid. A rebuild
	 * overwrites the earlier entry, so the map always points at the spinners currently on screen.
	 */
	private View addVoiceAvatar(VideoMemberInfoEntity entity) {
	    
	    View viewItem = LayoutInflater.from(this).inflate(R.layout.gh_base_item_multi_voice_people_icon, null, false);
        BorderView borderView = (BorderView) viewItem.findViewById(R.id.video_ui_launch_photo);
        ImageView imgAvatar = borderView.getImageView();
        imgAvatar.setImageResource(R.drawable.gh_cm_doct_pic);
        ImageLoader2.getInstance(this).displayImage(ThumbnailUtils.getThumbnailUrlForHeadImage(entity.photo), imgAvatar,
                ImageDecoratorUtils.getHeadPictureDecorator(this));

        TextView tvName = (TextView) viewItem.findViewById(R.id.video_ui_launch_name);
        tvName.setText(entity.name);
        
        ProgressBar progressBar = (ProgressBar)viewItem.findViewById(R.id.img_loading);
        // On API 22 and above, a different indeterminate drawable replaces the layout default.
        if (Build.VERSION.SDK_INT >= 22) {
        	progressBar.setIndeterminateDrawable(getApplicationContext().getResources()
        			.getDrawable(R.drawable.gh_base_mutil_voice_waiting_over_22));
		}
        mProgressBarMap.put(entity.uid, progressBar);
        
        // Members already in mCurrentUser have joined the audio, so their spinner is hidden;
        // everyone else shows it while waiting.
        if(mCurrentUser != null && mCurrentUser.contains(entity.uid)) {
        	progressBar.setVisibility(View.GONE);
        }else {
	        progressBar.setVisibility(View.VISIBLE);
        }
        
        return viewItem;
	}


    /** 通话计时器开始 */
    public void startChronometer(long startTime) {
        // The base is an elapsedRealtime timestamp, so the displayed time is now minus base.
        chronometer.setBase(startTime);
        chronometer.start();
    }
	
    /** 通话计时器停止 */
    private void stopChronometer() {
        chronometer.stop();
    }
    
	/**
	 * Converts the displayed "MM:SS" text to milliseconds. For example, "02:15" gives
	 * (2*60+15)*1000 = 135000. Text with any other number of colon-separated parts, such as an
	 * hour-long "1:02:15", gives 0.
	 */
	public long getChronometerTime() {
	    
	    String chronometerTime = chronometer.getText().toString();
	    
	    String[] times = chronometerTime.split(":");
	    if(times.length == 2) {
	        int minutes = Integer.parseInt(times[0]);
	        int seconds = Integer.parseInt(times[1]);
	        int allSeconds = minutes*60;
	        allSeconds += seconds;
	        return allSeconds*1000L;
	    }else {
	        return 0;
	    }
	    
	}
    
    @Override
    protected void _initService() {
        
        // When the pre-join step succeeds, the conference join is triggered through the binder.
        mFloatWindowService.setOnPreJoinSuccessListener(new FloatWindowService$OnPreJoinSuccessListener() {
            @Override
            public void onPreJoinSuccess() {
                mMybinder.joinConf();
            }
        });
        
        // A service-side error ends the call as an error through onVideoError and also shows the
        // toast text supplied by the service.
        mFloatWindowService.setOnCloseActivityWithErrorListener((new FloatWindowService$OnCloseActivityWithErrorListener() {
            @Override
            public void onCloseActivityWithError(String logMessage, String toastMessage) {
                onVideoError(logMessage);
                ToastUtils.showCenter(getApplicationContext(), toastMessage);
            }
        }));
        
        // Member status changes are forwarded to the push manager; any exception is only printed.
        mFloatWindowService.setOnMemberStatusNoticeListener(new FloatWindowService$OnMemberStatusNoticeListener() {
            @Override
            public void onMemberStatusNotice(long id, String regUserName, String strState) {
                try {
                    mPushManager.videoMemberStatusNotice(id, regUserName, strState);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
            }
        });
        
        mFloatWindowService.setAudioUserStatusListener(new FloatWindowService$AudioUserStatusListener() {
            @Override
            public void onAudioUserLeft(CTBUserEx user) {
                // The user is dropped from the joined set before the grid is rebuilt, so their
                // spinner state is correct in the new cells.
                mCurrentUser.remove(user.szRegUsername);
                updateUserWaitingStatusIfIsMulti(true, user);
            }
            @Override
            public void onAudioUserJoin(CTBUserEx user) {
                // Only multi rooms track joins. The contains check stops a repeated join event
                // from adding the name twice or toasting twice.
                if(TextUtils.equals("multi", getRoomType())) {
                    if(!mCurrentUser.contains(user.szRegUsername)) {
                        mCurrentUser.add(user.szRegUsername);
                        updateUserWaitingStatusIfIsMulti(false, user);
                    }
                }
                
                // On every join, earpiece routing is applied again whenever speaker mode is off.
                if(!isSpeaker) {
                    AudioUtils.setSpeakerphoneOn(false, AudioOnlineBaseActivity.this);
                }
                
                // For a new call, the chronometer starts at the first join and counts from
                // chronometerTime.
                if(!isStartChronometerTime) {
                    isStartChronometerTime = true;
                    startChronometer(SystemClock.elapsedRealtime() - chronometerTime);
                }
            }
        });
        
        mFloatWindowService.setHeadsetPlugListener(new FloatWindowService$HeadsetPlugListener() {
            @Override
            public void wiredHeadsetOnCallBack(boolean isWiredHeadsetOn) {
                AudioOnlineBaseActivity.this.isWiredHeadsetOn = isWiredHeadsetOn;
                // Plugging a headset in forces speaker mode off. The toggle runs only if the
                // speaker was on, so the button and the routing stay in step. Unplugging only
                // records the state.
                if(isWiredHeadsetOn) {
                    if(isSpeaker) {
                        changeSpeakerModel();
                    }
                    isSpeaker = false;
                }
            }
        });

        // The controller is registered here and unregistered in onDestroy.
        mVideoViewController = mMybinder.getVideoViewController();
        mMybinder.setLastClickTime();
        if(mVideoViewController != null) {
            mVideoViewController.registerActivity(this);
        }
        
        // Resume path: the view is set up again and shown at once. Fresh path: the progress bar is
        // shown, the service is switched to voice mode and the conference is joined.
        if(isFromService) {
        	if (mVideoViewController != null) {
				mVideoViewController._setVideoScaleType(3);
        	}
            showVideoInActivity();
        } else {
            initVideo();
            
            mMybinder.changeModel("voice");
            
            mMybinder.joinConf();
        }
    }
    
    /**
     * Called from showVideoInActivity. It replaces the audio listener on the SDK singleton, so
     * only the most recently shown screen receives audio events.
     */
    private void initAudioModule(){
        RENMELIO.getInstance().getAudioModuleKit().setAudioModuleListener(new ITBAudioModuleKitListener() {
            
            @Override
            public void ITBAudioModuleKitListener_UserAudioOpen(CTBUserEx user) {
                if (!isInitiative && !isFirstStartVideo) {
                }
                isFirstStartVideo = false;
            }
            
            @Override
            public void ITBAudioModuleKitListener_UserAudioDeviceFault(CTBUserEx user, int FaultType) {
                
                    // Fault types 1 and 2 both show the same message, hidden automatically after
                    // three seconds; any other type is ignored.
                    switch (FaultType) {
                    case 1:
                        if (!isInitiative) {
                           sendInfoMessage(R.string.video_opp_has_not_open_audio, true);
                        }
                        break;
                    case 2:
                        if (!isInitiative) {
                            sendInfoMessage(R.string.video_opp_has_not_open_audio, true);
                        }
                        break;
                    default:
                        break;
                    }
            }
            
            @Override
            public void ITBAudioModuleKitListener_UserAudioClose(CTBUserEx user, int closeType) {
               
              switch (closeType) {
              case 1:
                  if (!isInitiative) {
                  }
                 break;

            default:
                break;
            }
            }
            
            @Override
            public void ITBAudioModuleKitListener_ShowMessage(int messageType, Object message) {
                
                Integer object = (Integer) message;
                if (object > 33) {
                    if (object > 33 && object <= 55) {
                    } else {
                    }
                }
            }
            
            @Override
            public void ITBAudioModuleKitListener_OnUserNetworkDownloadUnstable(CTBUserEx user) {
                
            }
            
            @Override
            public void ITBAudioModuleKitListener_OnUserSpeaking(CTBUserEx user, int nEnergy) {
                // The speaking indicator is updated only outside p2p rooms. An energy above 33
                // marks the user as speaking, and 33 or less clears the mark.
                if(!TextUtils.equals("p2p", getRoomType())) {
                    if(nEnergy > 33) {
                        speakerUserChanged(user.szRegUsername, true);
                    }else {
                        speakerUserChanged(user.szRegUsername, false);
                    }
                }
            }
            
            @Override
            public void ITBAudioModuleKitListener_onMyAudioEnabled(boolean enabled) {
                // When this device's audio is disabled, a permission dialog appears; confirming it
                // ends the call with the error text "hasNoVoicePermission".
                if(!enabled){
                    showHasNoPermission(AudioOnlineBaseActivity.this,
                            getString(R.string.video_detail_dialog_no_voice), "hasNoVoicePermission");
                }
            }
        });
    }
    
    /**
     * The shared user-views container is detached from whatever parent it has before this screen
     * uses it. If this activity is not in the foreground, it finishes.
     */
    private void showVideoInActivity() {
        
        if(mMybinder != null) {
            mUserViewsContainer = mMybinder.getUserViewsContainer();
            _removeFromParen(mUserViewsContainer);
            
        }
        
        if (!VideoUtils.isForeground(AudioOnlineBaseActivity.this,
                currentActivity)) {
            finish();
        }
        
        isFinishShow = true;
        ll_video_progressbar.setVisibility(View.GONE);
        // The audio listener is attached only once the call is shown.
        initAudioModule();
        
    }
    
    private void showVideoInWindow() {
        // The subclass hand-off runs only while the service binder is available.
        if (mMybinder != null) {
            _showVideoInWindow();
        }
    }
    
    protected void showVoice() {
        
        showVideoInActivity();
    }
    
    /**
     * The progress bar stays visible until showVideoInActivity hides it.
     */
    private void initVideo() {
        ll_video_progressbar.setVisibility(View.VISIBLE);
        _initVideo();
    }
    

    
    protected abstract void _initVideo();
    
    
    final void exitVoice() {
        
        // Asks the server to close the room. In both outcomes the screen ends through onExitVoice;
        // notes are passed only when the result's "f" flag is true, and are otherwise null.
        new HangUpTask(this, mRoomId, "close", null, new HangUpTask.HangUpListener() {
            @Override
            public void onSuccess(JSONObject result) {
                String notes = null;
                boolean isSuccess = result.optBoolean("f");
                if (isSuccess) {
                    notes = result.optString("notes");
                }
                onExitVoice(notes);
            }

            @Override
            public void onException(Exception exception) {
                String notes = null;
                onExitVoice(notes);
            }
        }).execute();
    }
    
    /**
     * Once set, join and leave events no longer change the members or rebuild the grid while the
     * call shuts down.
     */
    private boolean isHangUp = false;
    final void onExitVoice(String notes) {
        
        isHangUp = true;
        onFinish(12, notes);
        // The note is passed on only for multi rooms, and only when it is not empty.
        if(TextUtils.equals("multi", getRoomType()) && !TextUtils.isEmpty(notes)) {
            saveGroupVoiceFinish(notes);
        }
    }
    
    private void saveGroupVoiceFinish(String notes) {
    }
    
    /**
     * Android refuses to add a view that still has a parent, so the view is detached first; a null
     * view or one without a parent is left alone.
     */
    private void _removeFromParen(View view) {
        if (view != null) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_hang_up) {
            showExitDialog();
        } else if (id == R.id.btn_minimize) {
            // With a headset, minimize runs straight away. Without one, the first minimize shows
            // the tip dialog, and minimize then runs only when the dialog is confirmed.
            if(isWiredHeadsetOn) {
                minimize();
            }else if(isFirstMinimize()) {
                showMinimizeTipDialogIfIsFirst();
            }else {
                minimize();
            }
        } else if (id == R.id.btn_speaker) {
            changeSpeakerModel();
        } else if (id == R.id.btn_mute) {
            changeMuteModule();
        }
    }
    
    /**
     * The button's selected state is the source of truth: it is flipped first, then copied into
     * isSpeaker and applied to the audio routing. For example, unselected becomes selected,
     * isSpeaker becomes true and speakerphone turns on.
     */
    final void changeSpeakerModel() {
        btnSpeaker.setSelected(!isSpeakerModel());
        isSpeaker = isSpeakerModel();
        AudioUtils.setSpeakerphoneOn(isSpeaker, this);
    }

    /**
     * Same pattern as the speaker toggle. The new mute state is toasted and then passed to the
     * binder.
     */
    private void changeMuteModule() {
        btnMute.setSelected(!isMuteModel());
        isMute = isMuteModel();
        if (isMute) {
        	ToastUtils.showCenter(getApplicationContext(), R.string.gh_base_voice_close);
        } else {
        	ToastUtils.showCenter(getApplicationContext(), R.string.gh_base_voice_open);
        }
        mMybinder.changeMuteModel(isMute);
    }
    
    private boolean isSpeakerModel() {
        return btnSpeaker.isSelected();
    }

    private boolean isMuteModel() {
        return btnMute.isSelected();
    }
    
    /** 是否是第一次最小化 */
    private boolean isFirstMinimize() {
        // The flag defaults to true and is written back as false synchronously on the first read,
        // so only the first call ever returns true for this preferences store.
        SharedPreferences sp = SharePerfenceManager.getInstance(
                AudioOnlineBaseActivity.this).appAudio();
        boolean isFirst = sp.getBoolean("app_audio_first_minimize", true);
        
        if(isFirst) {
            sp.edit().putBoolean("app_audio_first_minimize", false).commit();
        }
        
        return isFirst;
    }
    
    /** 显示最小化提示 */
    private void showMinimizeTipDialogIfIsFirst() {

        // A blurred screenshot is placed behind the dialog. The dialog cannot be cancelled, and
        // its only action minimizes the call. Its text tells the user that after minimizing the
        // sound plays through the speaker, which matches minimize switching to speakerphone.
        final Bitmap blur = BlurBuilder.convert2Blur(this, takeScreenShot());
        
        blurLayout.setVisibility(View.VISIBLE);
        imgBlur.setImageBitmap(blur);
        
        String message = "最小化后，\n声音会通过扬声器播放";
        AudioBaseDialogFragment fragment = AudioBaseDialogFragment.newInstance(message, true);
        fragment.setmListener(new AudioBaseDialogFragment.AudioDialogOnClickListener() {
            @Override
            public void onClick() {
                minimize();
            }
        });
        fragment.setCancelable(false);
        fragment.show(getSupportFragmentManager(), "dialog");
    }
    
    /**
     * Captures the decor view's drawing cache and crops off the status bar. For example, on a
     * 1920-pixel-high display with a 72-pixel status bar, the crop starts at y=72 with height
     * 1848. The cache is released afterwards.
     */
    private Bitmap takeScreenShot() {
        View view = this.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        Bitmap screenShot = Bitmap.createBitmap(bitmap, 0,
                statusBarHeight, getWindowManager().getDefaultDisplay().getWidth(),
                getWindowManager().getDefaultDisplay().getHeight()
                        - statusBarHeight);
        view.destroyDrawingCache();
        
        return screenShot;
    }

    final void minimize() {
        
        // Switches to speakerphone unless speaker mode is already on or a headset is plugged in.
        if(!isSpeaker) {
            if(!isWiredHeadsetOn){
                changeSpeakerModel();
            }
        }
        
        // Cleared so that onDestroy does not hand the view to the window a second time after
        // showVideoInWindow below.
        isChangeToWindowWhenFinish = false;
        getChronometerTime();
        showVideoInWindow();
        finish();
    }
    
    @Override
    public void closeVideo(VideoCloseNotify notify) {
        // Notifications for other rooms are ignored. For this room, the close is reported as
        // "sys_close", an exception there is only printed, and the screen finishes.
        if(mRoomId == notify.roomId) {
            if(!TextUtils.isEmpty(notify.msg)) {
                ToastUtils.show(this, notify.msg);
            }
            
            try {
                mPushManager.hangUpVideo(mRoomId, "sys_close", null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            if(TextUtils.equals("multi", getRoomType()) && !TextUtils.isEmpty(notify.notes)) {
                saveGroupVoiceFinish(notify.notes);
            }
            
            // A room close goes through onFinishByCloseRoom; otherwise onFinish is used. Both get
            // 12, the same code exitVoice uses.
            if(notify.closeRoom) {
                onFinishByCloseRoom(12, notify.notes);
            }else {
                onFinish(12, notify.notes);
            }
        }
    }
    
    @Override
    public void netStable() {
        // Shown for three seconds, like the other status messages.
        sendInfoMessage(R.string.video_netstable, true);
    }

    @Override
    public void closeLocal() {
        
    }
    
    @Override
    public void openLocalVideoSuccess() {
        
    }
    
    @Override
    public void openLocalVideoFailed() {
        
    }
    
    @Override
    public void showButton() {
        
    }
    
    @Override
    public void closeLocalWhenChange() {
        
    }
    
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
        sendInfoMessage(R.string.video_opp_net_bad, true);
    }
    
    @Override
    public void refuseInvitation(VideoRefuseNotify notify) {
        
        // The refusing member is removed and the grid rebuilt. When nobody is left, the call is
        // closed on the server through exitVoice.
        if(notify.roomId == mRoomId) {
            
            removeMember(notify.jid, notify.msg);
            
            resetMultiAvatar();
                
            if(members.size() == 0) {
                exitVoice();
            }
        }
    }
    
    /**
     * Runs on the thread that created the activity. INVISIBLE keeps the message's layout space,
     * unlike GONE.
     */
    class VideoInfoHandler extends Handler{
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case VIDEO_INFO_INVISIBLE:
                tvMessage.setVisibility(View.INVISIBLE);
                break;
            default:
            }
        }
        
    }
    
    final void sendInfoMessage(int i, boolean isNeedInvisible) {
        
        // Any pending hide is cancelled first, so a new message gets its full three seconds. For
        // example, with messages sent at 0s and 2s, the second one stays until 5s.
        mVideoInfoHandler.removeMessages(VIDEO_INFO_INVISIBLE);
        
        String info = getString(i);
        tvMessage.setVisibility(View.VISIBLE);
        tvMessage.setText(info);
        
        Message obtain = Message.obtain();
        obtain.what = VIDEO_INFO_INVISIBLE;
        
        // Without auto-hide, the text stays until a later VIDEO_INFO_INVISIBLE message arrives.
        if (isNeedInvisible) {
            mVideoInfoHandler.sendMessageDelayed(obtain, 3000);
        }
        
    }
    

    @Override
    public void onBackPressed() {
        showExitDialog();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager mAudioManager = null;
        try {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        } catch (Exception e) {
        }
        // Both volume keys adjust the voice-call stream explicitly and show the system volume UI.
        // The low-volume check reads the level before this key press takes effect.
        switch (keyCode) {
        case KeyEvent.KEYCODE_VOLUME_UP:
            isVideoTooLow();
            mAudioManager.adjustStreamVolume(
                    AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI);
            break;
        case KeyEvent.KEYCODE_VOLUME_DOWN:
            isVideoTooLow();
            mAudioManager.adjustStreamVolume(
                    AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI);
            break;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    private void isVideoTooLow() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int streamMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        // The volume is measured as a fraction of the maximum. For example, with a maximum of 7,
        // level 1 gives 0.14 and shows the warning, while level 2 gives 0.29 and hides it
        // immediately.
        float streamVolume = (float) am.getStreamVolume(AudioManager.STREAM_VOICE_CALL) / streamMaxVolume;
        if(streamVolume < 0.25) {
            sendInfoMessage(R.string.gh_base_voice_low, true);
        }else {
            Message obtain = Message.obtain();
            obtain.what = VIDEO_INFO_INVISIBLE;
            mVideoInfoHandler.sendMessage(obtain);
        }
    }
    
    /**
     * A single-button dialog. Confirming it ends the call as an error with the given text.
     */
    final void showHasNoPermission(Context context, String content, final String error) {
        String title = context.getString(R.string.video_detail_dialog_btn_ok);
        DialogUtils.showSingleErrorDialog(context, null, content,
                title,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onVideoError(error);
                    }
                });
    }
    
    private void showExitDialog() {
        String content = getString(R.string.gh_base_voice_exit_conf);
        String leftStr = getString(R.string.video_detail_dialog_btn_ok);
        String rightStr = getString(R.string.video_detail_dialog_btn_cancel);
        // The cancel button only dismisses the dialog; the confirm button hangs up through
        // exitVoice.
        DialogUtils.showDoubleErrorDialog(this, null, content, rightStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, leftStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                exitVoice();
            }
        });
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        // After the parent handles the phone call state change, the call service is stopped.
        stopService(mServiceIntent);
    }

    @Override
    public void closeVideoByEChat() {
        super.closeVideoByEChat();
        stopService(mServiceIntent);
    }
    
    protected void onVideoError(String msg) {
        try {
            // The error is reported as "error_close" together with the message; exceptions are
            // only printed, so the screen still finishes with code 13.
            mPushManager.hangUpVideo(mRoomId, "error_close", msg, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        onFinish(13);
    }
    
    /**
     * 生成视频配置的 JSON 字符串，出错时返回空字符串
     * 
     * @param supportMuiltVideos
     *            [true/false]
     * @param bIsMonitorOriention
     *            [true/false]
     */
    public static String toJsonForVideoConfigure(
            String supportMuiltVideos,
            String bIsMonitorOriention) {
        
        try {
            // Both values are stored as strings, not booleans. For example, "true" and "false"
            // give {"supportMuiltVideos":"true","bIsMonitorOriention":"false"}.
            JSONObject j = new JSONObject();
            j.put("supportMuiltVideos", supportMuiltVideos);
            j.put("bIsMonitorOriention", bIsMonitorOriention);
            return j.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
    
    
    
    /**
     * Maps uid to that member's waiting spinner. It is filled by addVoiceAvatar and consulted when
     * a known member joins.
     */
    private Map<String, ProgressBar> mProgressBarMap = new HashMap<String, ProgressBar>();
    /**
     * The list order is the grid order; speakerUserChanged relies on a member's index matching
     * their position in the layout.
     */
    public List<VideoMemberInfoEntity> members = new ArrayList<VideoMemberInfoEntity>();
    /**
     * Registered usernames of members currently in the audio; an avatar's spinner is hidden when
     * its uid is in this list.
     */
    public ArrayList<String> mCurrentUser = new ArrayList<String>();
    
    /** 成员加入或离开时调用 */
    final void updateUserWaitingStatusIfIsMulti(boolean isLeave, CTBUserEx user) {
        // On join, a new user is added to members. Because the join callback has already put them
        // in mCurrentUser, the rebuilt grid shows them without a spinner. A known user only has
        // their existing spinner hidden.
        if(!isHangUp) {
            if(isLeave) {
                removeMember(user.szRegUsername, getResources().getString(R.string.gh_base_voice_exit));
            }else {
                if(isNewUser(user.szRegUsername)) {
                    addMember(user.szRegUsername, user);
                }else {
                    if(!isFinishing()) {
                        mProgressBarMap.get(user.szRegUsername).setVisibility(View.GONE);
                    }
                }
                if(user != null) {
                    ToastUtils.showCenter(this, user.szSortName+getResources().getString(R.string.gh_base_voice_enter));
                }
            }
            
            // The grid is rebuilt only while the activity is not finishing.
            if(!isFinishing()) {
                resetMultiAvatar();
            }
            
        }
    }

    /**
     * Removes every row and rebuilds the grid from members, which also re-registers every spinner
     * in mProgressBarMap.
     */
    protected void resetMultiAvatar() {
        llMultiContainer.removeAllViews();
        initMultiAvator();
    }
    
    /**
     * Linear scan of members by uid.
     */
    private boolean isNewUser(String uid) {
        for (Iterator<VideoMemberInfoEntity> it = members.iterator(); it
                .hasNext();) {
            VideoMemberInfoEntity entity = it.next();
            if(TextUtils.equals(uid, entity.uid)) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * A null user is ignored. The new entry goes to the end of members, so it appears in the last
     * grid position.
     */
    protected void addMember(String uid, CTBUserEx user) {
        
        if(user != null) {
            VideoMemberInfoEntity entity = new VideoMemberInfoEntity();
            entity.uid = uid;
            entity.name = user.szSortName;
            entity.photo = user.strHeadPortrait;
            members.add(entity);
        }
        
    }
    
    /**
     * Removes the first member with a matching uid. A non-empty message is toasted, prefixed with
     * that member's name unless it already contains it; for example, name "A" and message " left"
     * give "A left".
     */
    protected void removeMember(String uid, String content) {
        if (members == null || members.size() == 0)
            return;
        
        int index = -1;
        for (int i = 0; i < members.size(); ++i) {
            VideoMemberInfoEntity entity = members.get(i);
            if (TextUtils.equals(uid, entity.uid)) {
                index = i;
                if (!StringUtils.isNull(content)) {
                    if(!content.contains(members.get(i).name)) {
                        content = members.get(i).name + content;
                    }
                    ToastUtils.showCenter(this, content);
                }
                break;
            }
        }
        
        if (index != -1) {
            
            members.remove(index);
        }
        
    }
    
    /**
     * Returns null unless a subclass overrides it. With null, every comparison with "p2p" or
     * "multi" is false, so initView builds the grid and the multi-only paths are skipped.
     */
    protected String getRoomType() {
        return null;
    }
    
    /**
     * Looks up the member's index and maps it to the first row for indices 0 to 3 and to the
     * second row otherwise, with column index % 4. For example, index 5 is the second row, second
     * cell. Nothing changes if the uid is unknown or the grid is hidden.
     */
    final void speakerUserChanged(String focusLogTail,boolean isSpeak) {
        
        int speakPosition = -1;
        for (int i=0;i<members.size();i++) {
            VideoMemberInfoEntity entity = members.get(i);
            if(TextUtils.equals(focusLogTail, entity.uid)) {
                speakPosition = i;
                break;
            }
        }
        
        if(speakPosition != -1 && llMultiContainer.isShown()) {
            RelativeLayout childContainer = null;
            if(speakPosition <= (ICON_NUMBER-1)) {
                childContainer = (RelativeLayout) llMultiContainer.getChildAt(0);
            }else {
                childContainer = (RelativeLayout) llMultiContainer.getChildAt(1);
            }
            LinearLayout avatarViewContailer = (LinearLayout) childContainer.getChildAt(0);
            View childAt = avatarViewContailer.getChildAt(speakPosition % 4);
            if(childAt != null) {
                ImageView imgSpeaker = (ImageView) childAt.findViewById(R.id.img_speaking);
                if(imgSpeaker != null) {
                    imgSpeaker.setVisibility(isSpeak?View.VISIBLE:View.GONE);
                }
            }
        }
    }
    
    /**
     * Called only through showVideoInWindow, and only while the binder is non-null.
     */
    protected abstract void _showVideoInWindow();
    
    /**
     * Called in onCreate after the layout is set and before the views are read.
     */
    protected abstract void _initConf();
}
