package com.talvetor.echat.video;

import android.app.Activity;

/**
 * 说明：对外调用的类
 * <li>目前只有发起视频请求（用户自己发起）</li>
 * <li>直接调用VideoManager即可</li>
 *
 */
public class VideoSDK {

    /**
     * 视频发送接口
     * @param activity
     * @param receiveId
     * @param provider
     * @param bizId
     * @param bizType
     */
    public static void sendVideo(Activity activity,String receiveId, String provider,String bizId, String bizType, String patientName,
                                 String patientUserHeadImage){

        // This only delegates to VideoManager, so its busy check, permission check and
        // duplicate-invite guard all apply.
        VideoManager.sendVideoInvitation(activity, receiveId, provider, bizId, bizType, patientName, patientUserHeadImage);
    }
}
