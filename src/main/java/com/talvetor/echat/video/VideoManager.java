/*
 * Starts outgoing one-to-one and multi-party video or voice calls, and looks up call-service
 * classes by key. Each send method first refuses to continue while a video or voice call is
 * already running, then checks camera and/or microphone permission. It then runs an invitation
 * task and, on success, opens VideoUILaunchActivity with the server's JSON reply. The static
 * isInvitation flag is used only by the one-to-one video path. getServer is the instance-side
 * lookup: it creates a new service object from the class registered under a key.
 */
package com.talvetor.echat.video;

import android.app.Activity;

import com.talvetor.echat.R;
import com.talvetor.echat.video.tool.ToastUtils;
import com.talvetor.echat.video.verticalscreen.VideoUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 说明：视频管理类
 * <li>处理视频请求,转发到不同的服务器,目前仅有techbridge</li>
 */
public class VideoManager {
    private static final String TAG = "VideoManager";
    /**
     * Created lazily by getInstance on its first call. The public constructor also allows separate
     * instances, each with its own registry.
     */
    private static VideoManager videoManager;
    /** 用来避免重复发送视频邀请的标记 ***/
    static  boolean isInvitation = false;
    /**
     * Maps a provider key to the service class that getServer instantiates. The constructor fills
     * it.
     */
    private final HashMap<String, Class<? extends WYVideoService>> mInstants;

    public static VideoManager getInstance() {
        if (videoManager == null)
            videoManager = new VideoManager();
        return videoManager;
    }

    public VideoManager() {
        mInstants = new HashMap<String, Class<? extends WYVideoService>>();
        // This is the only key registered, so getServer resolves only "tb"; any other key, for
        // example "xx", yields null.
        mInstants.put("tb", TechBridgeService.class);
    }


    /**
     * 发送视频
     * @param activity
     * @param receiveId
     * @param provider
     * @param bizId
     * @param bizType
     */
    public static void sendVideoInvitation(final Activity activity, final String receiveId,
                                           final String provider, final String bizId,
                                           final String bizType, final String patientName,
                                           final String patientUserHeadImage){
        //判断是否占线
        if (VideoUtils.checkIsVideoStart(activity) || VideoUtils.checkIsVoiceStart(activity)) {
            // A toast appears only when exactly one of video or voice is active. When both report
            // active, no toast is shown, but the method still returns without sending.
            if ( VideoUtils.checkIsVideoStart(activity) && !VideoUtils.checkIsVoiceStart(activity) ) {
                ToastUtils.showCenter(activity, R.string.gh_base_video_is_speaking);
            } else if ( !VideoUtils.checkIsVideoStart(activity) && VideoUtils.checkIsVoiceStart(activity) ) {
                ToastUtils.showCenter(activity, R.string.gh_base_voice_is_speaking);
            }
            return;
        }

        //判断摄像头和麦克风使用权限，是否被禁用
        if (!VideoUtils.checkHasPermissions(activity)) {
            // Returns before the invitation flag is touched, so a missing camera or microphone
            // permission never leaves isInvitation set.
            return;
        }
        // A second call made while a request is pending is dropped here. Both listener callbacks
        // clear the flag, so it stays set only while the task has not finished.
        if (!VideoManager.isInvitation) {
            VideoManager.isInvitation = true;
            //网络请求数据
            new VideoInvitationTask(activity, receiveId, provider, bizId, bizType, "video", new VideoInvitationTask.VideoInvitationListener(){
                @Override
                public void onSuccess(JSONObject json) {
                    VideoManager.isInvitation = false;
                    // The whole server reply goes to the call screen as a JSON string, together
                    // with the patient name and head image.
                    activity.startActivity(VideoUILaunchActivity.newIntent(activity, "video", receiveId, json.toString(), patientName, patientUserHeadImage));
                }

                @Override
                public void onException(Exception e) {
                    VideoManager.isInvitation = false;
                }
            }).execute();
        }
    }
    /**
     * 发送voice
     * @param activity
     * @param receiveId
     * @param provider
     * @param bizId
     * @param bizType
     */
    public static void sendAudioInvitation(final Activity activity, final String receiveId,
                                           final String provider, final String bizId,
                                           final String bizType, final String patientName,
                                           final String patientUserHeadImage){
        //判断是否占线
        if (VideoUtils.checkIsVideoStart(activity) || VideoUtils.checkIsVoiceStart(activity)) {
            if ( VideoUtils.checkIsVideoStart(activity) && !VideoUtils.checkIsVoiceStart(activity) ) {
                ToastUtils.showCenter(activity, R.string.gh_base_video_is_speaking);
            } else if ( !VideoUtils.checkIsVideoStart(activity) && VideoUtils.checkIsVoiceStart(activity) ) {
                ToastUtils.showCenter(activity, R.string.gh_base_voice_is_speaking);
            }
            return;
        }
        //判断麦克风使用权限，是否被禁用
        if (!VideoUtils.checkHasAudioPermissions(activity)) {
            return;
        }
        //网络请求数据
        new VideoInvitationTask(activity, receiveId, provider, bizId, bizType, "voice", new VideoInvitationTask.VideoInvitationListener(){
            @Override
            public void onSuccess(JSONObject json) {
                activity.startActivity(VideoUILaunchActivity.newIntent(activity, "voice", receiveId, json.toString(), patientName, patientUserHeadImage));
            }

            // Failures have no effect here: no toast is shown and no state needs resetting.
            @Override
            public void onException(Exception e) {
            }
        }).execute();
    }


    /**
     * 发送多人视频
     * @param activity
     * @param receiveId
     * @param provider
     * @param bizId
     * @param bizType
     */
    public static void sendMultiVideoInvitation(final Activity activity, final String receiveId, final String provider,
                                           final String bizId, final String bizType, final String roomInfo, final boolean isFinishActivity){
        //判断是否占线
        if (VideoUtils.checkIsVideoStart(activity) || VideoUtils.checkIsVoiceStart(activity)) {
            if ( VideoUtils.checkIsVideoStart(activity) && !VideoUtils.checkIsVoiceStart(activity) ) {
                ToastUtils.showCenter(activity, R.string.gh_base_video_is_speaking);
            } else if ( !VideoUtils.checkIsVideoStart(activity) && VideoUtils.checkIsVoiceStart(activity) ) {
                ToastUtils.showCenter(activity, R.string.gh_base_voice_is_speaking);
            }
            return;
        }
        //判断摄像头和麦克风使用权限，是否被禁用
        if (!VideoUtils.checkHasPermissions(activity)) {
            return;
        }

        //网络请求数据
        new VideoMultiInvitationTask(activity, receiveId, provider, bizId, bizType, roomInfo, "video", new VideoMultiInvitationTask.VideoMultiInvitationListener(){
            @Override
            public void onSuccess(JSONObject json) {
                activity.startActivity(VideoUILaunchActivity.newIntent(activity, "video", receiveId, json.toString(), null, null));
                // The calling screen is closed only on success; a failed request leaves it open
                // and shows the error toast instead.
                if (isFinishActivity) {
                    activity.finish();
                }
            }

            @Override
            public void onException(Exception e) {
                // Shows the exception text, for example the server's "msg" field when roomId was
                // missing.
                ToastUtils.show(activity, e.getMessage());
            }
        }).execute();
    }

    /**
     * 发送多人语音
     * @param activity
     * @param receiveId
     * @param provider
     * @param bizId
     * @param bizType
     */
    public static void sendMultiAudioInvitation(final Activity activity, final String receiveId, final String provider,
                                                final String bizId, final String bizType, final String roomInfo, final boolean isFinishActivity){

        //判断是否占线
        if (VideoUtils.checkIsVideoStart(activity) || VideoUtils.checkIsVoiceStart(activity)) {
            if ( VideoUtils.checkIsVideoStart(activity) && !VideoUtils.checkIsVoiceStart(activity) ) {
                ToastUtils.showCenter(activity, R.string.gh_base_video_is_speaking);
            } else if ( !VideoUtils.checkIsVideoStart(activity) && VideoUtils.checkIsVoiceStart(activity) ) {
                ToastUtils.showCenter(activity, R.string.gh_base_voice_is_speaking);
            }
            return;
        }
        //判断麦克风使用权限，是否被禁用
        if (!VideoUtils.checkHasAudioPermissions(activity)) {
            return;
        }
        //网络请求数据
        new VideoMultiInvitationTask(activity, receiveId, provider, bizId, bizType, roomInfo, "voice", new VideoMultiInvitationTask.VideoMultiInvitationListener(){
            @Override
            public void onSuccess(JSONObject json) {
                activity.startActivity(VideoUILaunchActivity.newIntent(activity, "voice", receiveId, json.toString(), null, null));
                if (isFinishActivity) {
                    activity.finish();
                }
            }

            @Override
            public void onException(Exception e) {
                ToastUtils.show(activity,e.getMessage());
            }
        }).execute();
    }



    /**
     * Returns null when the key is null or not registered, or when reflection cannot create the
     * instance. A new object is created on every call; nothing is cached.
     */
    public WYVideoService getServer(String serviceKey){
        WYVideoService videoService = null;
        if(serviceKey!=null){
            try {
                Class<? extends WYVideoService> ser = mInstants.get(serviceKey);
                if(ser!=null)
                    videoService = ser.newInstance();
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            }
        }
        return videoService;
    }



}
