/*
 * Receives audio events: messages, own audio on/off, per-user open and close with a reason, device
 * faults with error codes, speaking activity and unstable download.
 */
package renmelio.sdk.listener;

import com.tb.conf.api.struct.CTBUserEx;

public interface ITBAudioModuleKitListener {

    /**
     * obj is typed Object, so what it holds depends on code.
     */
    void ITBAudioModuleKitListener_ShowMessage(int code, Object obj);

    /*我的语音是否开启*/
    void ITBAudioModuleKitListener_onMyAudioEnabled(boolean bOpen);

    /*用户打开语音*/
    void ITBAudioModuleKitListener_UserAudioOpen(CTBUserEx user);

    /*用户关闭语音
	 nReason GBase.BS_USER_CHANGEINFO_SELF/GBase.BS_USER_CHANGEINFO_OTHER/GBase.BS_USER_CHANGEINFO_SYSTEM
	 */
    void ITBAudioModuleKitListener_UserAudioClose(CTBUserEx user, int nReason);

    /*表示不能使用langBack里面的语音
	 nErrCode 15100 没有音频装置或者是音频驱动有问题
	 nErrCode 15101 没有麦克风装置（对录音模块）或者扬声器（对播放模块）
	 nErrCode 15103 麦克风装置（对录音模块）或者扬声器（对播放模块）正在被占用
	 */
    void ITBAudioModuleKitListener_UserAudioDeviceFault(CTBUserEx user, int nErrCode);

    /*该用户正在讲话，l音量暂时无效*/
    void ITBAudioModuleKitListener_OnUserSpeaking(CTBUserEx user, int l);

    /*用户网络糟糕*/
    void ITBAudioModuleKitListener_OnUserNetworkDownloadUnstable(CTBUserEx user);

}
