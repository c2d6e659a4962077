/*
 * Callbacks for video events. They cover video name changes, the host rejecting a video request,
 * host video polling, subscription results, bitrate and loss reports, and per-user device notices.
 */
package renmelio.core.listener;

import com.tb.conf.api.struct.CTBUserEx;

public interface ITBVideoModuleListener 
{
	public boolean OnUserVideoNameChanged(CTBUserEx userEx, int deviceId);

    public boolean TbConfSink_OnMyVideoReqRejectByHost(byte vType, int vId, int wParam);

    // ----------------------------------------------------------------------------------
    // TbConfMobileMediaEv

    public boolean TbConfMobileMediaEv_OnHostVideoPollStatus(boolean enabled);

    public boolean TbConfMobileMediaEv_OnRecvSubVideoResult(short videoType, int videoID, byte bImgCtrlId, int result);

    public boolean TbConfMobileMediaEv_OnCheckUpBitrateChange(int bitrate, int nLossRate, int nDelay);

    public boolean TbConfMobileMediaEv_OnCheckDownBitrateChange(int bitrate, String nLossRate, int nDelay);

    public boolean TbConfMobileMediaEv_OnVideoSend(short bitrate, int nLossRate, boolean nDelay);

    ////////////////////////////
    public void TbConfMobileMediaEv__OnUserJoinedCompleted(CTBUserEx user);
    /**
     * No public modifier is written here, but interface methods are implicitly public, so
     * implementers must still declare these methods public.
     */
    void TbConfMobileMediaEv__UserVideoNoDevice(CTBUserEx user);
    void TbConfMobileMediaEv__UserVideoDeviceFault(CTBUserEx user, int deviceId);

}
