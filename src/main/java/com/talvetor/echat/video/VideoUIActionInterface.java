package com.talvetor.echat.video;

import com.talvetor.echat.video.notify.VideoCloseNotify;
import com.talvetor.echat.video.notify.VideoEntryNotify;
import com.talvetor.echat.video.notify.VideoInfoNotify;
import com.talvetor.echat.video.notify.VideoOpsNotify;
import com.talvetor.echat.video.notify.VideoRefuseNotify;

/**
 * 说明：视频UI刷新接口（用于VideoPushManager的队列监听者）
 * <li>子类需要实现此接口即可实现推送</li>
 */
public interface VideoUIActionInterface {


    /**
     * 进入视频通话回调处理,继承类对此方法进行实现
     * @param videoEntryNotify
     */
    void enterVideo(VideoEntryNotify videoEntryNotify);

    /**
     * 关闭邀请监听回调
     * @param videoOpsNotify
     */
    void closeInvitation(VideoOpsNotify videoOpsNotify);

    /**
     * 挂断视频监听回调
     * @param videoOpsNotify
     */
    void closeVideo(VideoCloseNotify videoOpsNotify);

    /**
     * 拒绝邀请监听回调
     * @param videoOpsNotify
     */
    void refuseInvitation(VideoRefuseNotify videoOpsNotify);

    /**
     * 视频房间信息通知
     * @param infoNotify
     */
    void setRoomInfo(VideoInfoNotify infoNotify);

    /**
     * 由EChat通知关闭视频
     */
    void closeVideoByEChat();

}
