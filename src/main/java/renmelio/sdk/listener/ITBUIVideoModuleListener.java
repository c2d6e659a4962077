/*
 * Receives video window events: local camera enable and disable, user video open, close, rename
 * and device fault, unstable download, and tip messages.
 */
package renmelio.sdk.listener;

import com.tb.conf.api.struct.CTBUserEx;

public interface ITBUIVideoModuleListener {

    /**
     * The deprecated join and leave callbacks identify users only by a short ID, without a
     * CTBUserEx.
     */
    @Deprecated
    public void TBUIVideoDelegate_OnUserJoined(short userId, String title);

    @Deprecated
    public void TBUIVideoDelegate_OnUserLeft(short userId);

    /**
     * The local camera callbacks return boolean and pass the local short ID with an int reason.
     */
    public boolean TBUIVideoDelegate_LocalCameraEnable(short nLocalID, int reason);

    public boolean TBUIVideoDelegate_LocalCameraDisable(short nLocalID, int reason);
    /* Video小窗被关闭 */
    public void TBUIVideoDelegate_UserVideoClose(CTBUserEx user, int nUserID, int reason);

    /* Video小窗被打开*/
    public void TBUIVideoDelegate_UserVideoOpen(CTBUserEx user, int nUserID);

    public void TBUIVideoDelegate__OnUserNetworkDownloadUnstable(CTBUserEx user);
    /* 表示不能使用langBack里面的视频
     nErrCode 15100 没有音频装置或者是音频驱动有问题
     nErrCode 15101 没有麦克风装置（对录音模块）或者扬声器（对播放模块）
     nErrCode 15103 麦克风装置（对录音模块）或者扬声器（对播放模块）正在被占用*/
    public void TBUIVideoDelegate_UserVideoDeviceFault(CTBUserEx user, int nUserID, int nErrCode);
    /*显示tip值*/
    public void TBUIVideoDelegate_ShowTip(int nMsg);
    /*主持人改变Video的名字*/
    public void TBUIVideoDelegate_UserVideoNameChanged(CTBUserEx user, int nUserID);
}
