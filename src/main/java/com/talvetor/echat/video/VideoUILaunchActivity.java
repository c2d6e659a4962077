package com.talvetor.echat.video;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader2;
import com.talvetor.echat.R;
import com.talvetor.echat.base.constants.EchatConstants;
import com.talvetor.echat.client.EChatSDK;
import com.talvetor.echat.video.notify.VideoEntryNotify;
import com.talvetor.echat.video.notify.VideoInfoNotify;
import com.talvetor.echat.video.notify.VideoMemberInfoEntity;
import com.talvetor.echat.video.notify.VideoOpsNotify;
import com.talvetor.echat.video.notify.VideoRefuseNotify;
import com.talvetor.echat.video.tool.ImageDecoratorUtils;
import com.talvetor.echat.video.tool.ThumbnailUtils;
import com.talvetor.echat.video.tool.ToastUtils;
import com.talvetor.echat.video.tool.view.WaveView;
import com.talvetor.echat.video.verticalscreen.AudioOnlineActivity;
import com.talvetor.echat.video.verticalscreen.BorderView;
import com.talvetor.echat.video.verticalscreen.VideoOnlineActivity;

import java.util.Iterator;

/**
 * 视频连接的等待页面
 */
public class VideoUILaunchActivity extends VideoUIBaseActivity implements View.OnClickListener {

    private static final String KEY_ORI_RID = "VideoUILaunchActivity.KEY_ORI_RID";

    private static final String KEY_ORI_STRING = "VideoUILaunchActivity.KEY_ORI_STRING";

    private static final String KEY_PATIENTNAME = "VideoUILaunchActivity.KEY_PATIENTNAME";

    private static final String KEY_PATIENTUSERHEADIMAGE = "VideoUILaunchActivity.KEY_PATIENTUSERHEADIMAGE";

    private static final String KEY_MODEL = "VideoUILaunchActivity.KEY_MODEL";

    private static final String TAG = "VideoUILaunchActivity";

    private WaveView mWaveView;
    private View vCancel;

    private String mUid = "";

    private String mRid = "";

    private String mOri_str;

    private VideoInfoNotify mInfoNotify;

    private ImageView vPhoto;
    TextView tvMessage;
    private TextView vName, tvWait;

    private EChatReceiver eChatReceiver;
    private BorderView borderView;
    private LinearLayout llSingleContainer;// 单人邀请容器
    private LinearLayout llMultiContainer;// 多人邀请容器

    private String mPatientName = "";
    private String mPatientUserHeadImage = "";

    /**
     * @param ctx
     * @param rid                      谁发来的邀请
     * @param str                      邀请时带的数据
     * @param patientName              患者名称
     * @param patientUserHeadImageName 患者用户头像
     */
    public static Intent newIntent(Context ctx, String model, String rid, String str,
                                   String patientName, String patientUserHeadImageName) {
        Intent intent = new Intent(ctx, VideoUILaunchActivity.class);
        intent.putExtra(KEY_ORI_RID, rid);
        intent.putExtra(KEY_ORI_STRING, str);
        intent.putExtra(KEY_PATIENTNAME, patientName);
        intent.putExtra(KEY_PATIENTUSERHEADIMAGE, patientUserHeadImageName);
        intent.putExtra(KEY_MODEL, model);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        setContentView(R.layout.gh_base_activity_video_ui_launch);

        isLaunch = true;
        model = getIntent().getStringExtra(KEY_MODEL);
        if (isVoiceModel(model)) {
            setContentView(R.layout.gh_base_activity_voice_ui_launch);
        } else {
            setContentView(R.layout.gh_base_activity_video_ui_launch);
        }

        initConf();

        initView();

        if (TextUtils.equals("p2p", mInfoNotify.roomType)) {
            startWaitingHandler();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        endSound();
    }

    @Override
    protected void onStart() {
        super.onStart();
        startSound();
    }

    @Override
    protected void onDestroy() {
        if (!isNormalFinish) {
            pushCancel();
            onNotNormalFinish(isVoiceModel(model) ? 9 : 1);
        }

        super.onDestroy();

        unRegisterBroadCase();
        endSound();
        if (mWaveView != null) {
            mWaveView.cancel();
        }

        removeWaitingHandler();

        stopEChatTimeoutHandler();
    }

    private void initConf() {
        // 获取UID
        try {
            mUid = EChatSDK.getInfo();
        } catch (Exception e) {
        }

        try {
            mRid = getIntent().getStringExtra(KEY_ORI_RID);
            mOri_str = getIntent().getStringExtra(KEY_ORI_STRING);
            mPatientName = getIntent().getStringExtra(KEY_PATIENTNAME);
            mPatientUserHeadImage = getIntent().getStringExtra(KEY_PATIENTUSERHEADIMAGE);
            mInfoNotify = new VideoInfoNotify();
            mInfoNotify.parse(mOri_str);
            mRoomId = mInfoNotify.roomId;
        } catch (Exception e) {
            ToastUtils.show(this, "参数异常");
            onFinish(5);
        }

        // 注册广播
        registerBroadCast();
    }

    private void registerBroadCast() {
        // 注册连接状态广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(EchatConstants.BROAD_ACTION_STATUS);
        eChatReceiver = new EChatReceiver(this);
        registerReceiver(eChatReceiver, filter);

    }

    private void unRegisterBroadCase() {
        unregisterReceiver(eChatReceiver);
    }

    private void initView() {
        mWaveView = (WaveView) findViewById(R.id.waveview);
        vCancel = findViewById(R.id.video_ui_launch_cancel);
        vCancel.setOnClickListener(this);
        if (isVoiceModel(model)) {
            borderView = (BorderView) findViewById(R.id.video_ui_launch_photo);
            vPhoto = borderView.getImageView();
        } else {
            vPhoto = (ImageView) findViewById(R.id.video_ui_launch_photo);
        }
        tvMessage = (TextView) findViewById(R.id.tv_message);
        vName = (TextView) findViewById(R.id.video_ui_launch_name);
        tvWait = (TextView) findViewById(R.id.video_ui_tv_wait);
        llSingleContainer = (LinearLayout) findViewById(R.id.ll_single_container);
        llMultiContainer = (LinearLayout) findViewById(R.id.ll_multi_container);

        if ("p2p".equals(mInfoNotify.roomType)) {
            tvWait.setText("等待对方接听...");
            llSingleContainer.setVisibility(View.VISIBLE);
            llMultiContainer.setVisibility(View.GONE);
            // 设置默认头像
            vPhoto.setBackgroundResource(R.drawable.gh_cm_doct_pic);
            if (!TextUtils.isEmpty(mPatientName)) {
                ImageLoader2.getInstance(this).display(
                        ThumbnailUtils
                                .getThumbnailUrlForHeadImage(mPatientUserHeadImage),
                        vPhoto, ImageDecoratorUtils.getHeadPictureDecorator(this));
                vName.setText(mPatientName);
            } else if (mInfoNotify.memberInfos != null && mInfoNotify.memberInfos.size() > 0) {
                for (VideoMemberInfoEntity entity : mInfoNotify.memberInfos) {
                    if ("slave".equals(entity.role)) {
                        ImageLoader2.getInstance(this).display(
                                ThumbnailUtils.getThumbnailUrlForHeadImage(entity.photo),
                                vPhoto, ImageDecoratorUtils.getHeadPictureDecorator(this));
                        vName.setText(entity.name);
                    }
                }
            }
        } else if ("multi".equals(mInfoNotify.roomType)) {
            tvWait.setText("等待接听...");
            llSingleContainer.setVisibility(View.GONE);
            llMultiContainer.setVisibility(View.VISIBLE);
            initMultiAvator();
        }
    }

    private void initMultiAvator() {
        int avatarSize = (int) getResources().getDimension(R.dimen.common_padding_60dip);
        int paddingSize = (int) getResources().getDimension(R.dimen.padding_large);
        if (isVoiceModel(model)) {
            paddingSize = paddingSize - 10;
        }
        RelativeLayout rl = new RelativeLayout(this);
        LinearLayout.LayoutParams lpRl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llMultiContainer.addView(rl, lpRl);

        RelativeLayout.LayoutParams lpm = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpm.addRule(RelativeLayout.CENTER_IN_PARENT);
        LinearLayout llLayer = new LinearLayout(this);
        rl.addView(llLayer, lpm);

        int layerCount = 0;
        if (mInfoNotify.memberInfos != null && mInfoNotify.memberInfos.size() > 0) {
            for (VideoMemberInfoEntity entity : mInfoNotify.memberInfos) {
                if (!"master".equals(entity.role)) {
                    // 每行最多4个头像
                    if (layerCount >= 4) {
                        RelativeLayout rlChild = new RelativeLayout(this);
                        LinearLayout.LayoutParams lpChildRl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        lpChildRl.topMargin = paddingSize;
                        llMultiContainer.addView(rlChild, lpChildRl);
                        RelativeLayout.LayoutParams lpLayer = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        lpLayer.addRule(RelativeLayout.CENTER_IN_PARENT);
                        llLayer = new LinearLayout(this);
                        rlChild.addView(llLayer, lpLayer);
                        layerCount = 0;
                    }
                    if (isVoiceModel(model)) {
                        View itemView = addVoiceAvator(entity);
                        llLayer.addView(itemView);
                    } else {
                        ImageView imageView = new ImageView(this);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(avatarSize,
                                avatarSize);
                        if (layerCount != 0) {
                            lp.leftMargin = paddingSize;
                        }
                        imageView.setImageResource(R.drawable.gh_cm_doct_pic);
                        llLayer.addView(imageView, lp);
                        ImageLoader2.getInstance(this).display(
                                ThumbnailUtils.getThumbnailUrlForHeadImage(entity.photo),
                                imageView, ImageDecoratorUtils.getHeadPictureDecorator(this));
                    }
                    layerCount++;
                }
            }
        }
    }

    private View addVoiceAvator(VideoMemberInfoEntity entity) {
        View root = LayoutInflater.from(this).inflate(R.layout.gh_base_item_voice_people_icon,
                null, false);
        BorderView borderView = (BorderView) root.findViewById(R.id.video_ui_launch_photo);
        ImageView headImage = borderView.getImageView();
        headImage.setBackgroundResource(R.drawable.gh_cm_doct_pic);
        ImageLoader2.getInstance(this).display(ThumbnailUtils.getThumbnailUrlForHeadImage(entity.photo),
                headImage, ImageDecoratorUtils.getHeadPictureDecorator(this));
        TextView tvName = (TextView) root.findViewById(R.id.video_ui_launch_name);
        tvName.setText(entity.name);
        return root;
    }

    @Override
    protected void _initService() {
        // 先拿到服务器数据，在进行预加入会议
        if (mMybinder != null) {
            mMybinder.preJoinConf(mInfoNotify.provider, mInfoNotify.initInfo, mInfoNotify.enterInfo, mRoomId, model);
            setAudioNormal();
        }
    }

    // 音量调节
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        AudioManager am = null;
        try {
            am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        } catch (Exception e) {
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                am.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_PLAY_SOUND);
                flag = true;
                break;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                am.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_PLAY_SOUND);
                flag = true;
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

    @Override
    public void enterVideo(VideoEntryNotify entity) {
        if (mRoomId == entity.roomId) {
            // 收到enter即结束倒计时
            endFinishHandler();
            removeWaitingHandler();
            // 跳转到视频聊天界面
            if (!isCloseInvitation) {
                isNormalFinish = true;
                endSound();
                if (isVoiceModel(model)) {
                    if (!isCloseInvitation) {
                        startActivity(AudioOnlineActivity.newIntent(this, mRid, mOri_str, false));
                    }
                } else {
                    if (!isCloseInvitation) {
                        startActivity(VideoOnlineActivity.newIntent(this, mRid, mOri_str, false));
                    }
                }
                stopEChatTimeoutHandler();
                finish();
            }
        }
    }

    @Override
    public void closeInvitation(VideoOpsNotify entity) {
        if (mRoomId == entity.roomId) {
            isCloseInvitation = true;
            // 只处理关闭邀请
            if ("close_s_invote".equals(entity.action)) {
                onFinish(isVoiceModel(model) ? 10 : 2);
                if (!TextUtils.isEmpty(entity.msg)) {
                    ToastUtils.show(this, entity.msg);
                }
            }

        }
    }

    @Override
    public void refuseInvitation(VideoRefuseNotify entity) {
        Iterator<VideoMemberInfoEntity> it = mInfoNotify.memberInfos == null ? null : mInfoNotify.memberInfos.iterator();
        while (it != null && it.hasNext()) {
            VideoMemberInfoEntity value = it.next();
            if (value.uid.equals(entity.jid))
                it.remove();
        }
        llMultiContainer.removeAllViews();
        initMultiAvator();
        if (isVoiceModel(model)) {
            sendInfoMessage(entity.msg, true);

        }
        if (mInfoNotify.memberInfos == null || mInfoNotify.memberInfos.size() < 2) {
            onFinish(isVoiceModel(model) ? 10 : 2);
            ToastUtils.showCenter(getApplicationContext(), entity.msg);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.video_ui_launch_cancel) {
            onCancel();
        }
    }

    @Override
    public void onBackPressed() {
        onCancel();
    }

    private void onCancel() {
        isCloseInvitation = true;
        // 取消
        pushCancel();
    }

    private void pushCancel() {
        // 取消邀请
        try {
            mPushManager.cancelInvitation(mRoomId);
        } catch (Exception e) {
        }
        if (isVoiceModel(model)) {
            ToastUtils.showCenter(this, R.string.gh_base_cancel_voice);
        }
        onFinish(isVoiceModel(model) ? 9 : 1);
    }


    /**
     * 无人响应
     */
    @Override
    protected void onTimeOut() {
        // 超时
        isMyOperation = true;
        isNormalFinish = true;
        if (TextUtils.equals("p2p", mInfoNotify.roomType)) {
            ToastUtils.showCenter(this, "对方无应答");
        } else {
            ToastUtils.showCenter(this, R.string.gh_base_voice_no_people);
        }
        super.onTimeOut();
    }

    @Override
    protected int getStatus() {
        if (isMyOperation) {
            return 5;
        }
        return super.getStatus();
    }

    @Override
    protected String getBizType() {
        try {
            return mInfoNotify.bizType;
        } catch (Exception e) {
        }
        return super.getBizType();
    }

    @Override
    protected long getSendId() {
        try {
            return Long.parseLong(mRid);
        } catch (Exception e) {
        }
        return super.getSendId();
    }

    // 连接断开超时处理
    EChatReConnectionTimeoutHandler mHandler = new EChatReConnectionTimeoutHandler(
            new EChatReConnectionTimeoutHandler.EChatConnectionListener() {

                @Override
                public void onDisconnected() {
                    ToastUtils.show(VideoUILaunchActivity.this, "与服务器的连接断开");
                    onFinish(isVoiceModel(model) ? 12 : 4);
                }
            });

    final void stopEChatTimeoutHandler() {
        mHandler.stopEChatTimeOut();
    }

    private WaitingHandler mWaitingHandler = new WaitingHandler(this);

    /**
     * 等待20s的message被删除后，waiting_20s就不再出现。
     */
    private void startWaitingHandler() {
        Message msg = mWaitingHandler.obtainMessage(WaitingHandler.WHAT_WAITING);
        //弹出提醒语
        mWaitingHandler.sendMessageDelayed(msg, 20 * 1000);
    }

    private void removeWaitingHandler() {
        mWaitingHandler.removeMessages(WaitingHandler.WHAT_WAITING);
    }

    private VideoInfoHandler mVideoInfoHandler = new VideoInfoHandler(this);

    private void sendInfoMessage(String msg, boolean isShowIn3S) {
        //语音中重复显示
        mVideoInfoHandler.removeMessages(VideoInfoHandler.VIDEO_INFO_INVISIBLE);
        tvMessage.setVisibility(View.VISIBLE);
        tvMessage.setText(msg);

        Message message = Message.obtain();
        message.what = VideoInfoHandler.VIDEO_INFO_INVISIBLE;
        if (isShowIn3S) {
            mVideoInfoHandler.sendMessageDelayed(message, 3000);
        }
    }
}
