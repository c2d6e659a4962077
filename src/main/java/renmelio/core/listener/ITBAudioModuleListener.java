/*
 * Callbacks a conference client implements to receive audio events. They cover the host rejecting
 * its own audio request, the recording audio port, and per-user audio open, close, missing-device
 * and device-fault notices.
 */
package renmelio.core.listener;

import com.tb.conf.api.struct.CTBUserEx;

public interface ITBAudioModuleListener 
{
    boolean TbConfSink_OnMyAudioReqRejectByHost(int failReason);
    boolean TbConfSink_OnMeetingRecordAudioPort(int audioPort);

    void TbConfMobileMediaEv_OnUserJoinedCompleted(CTBUserEx user);
    void TbConfMobileMediaEv_UserAudioOpen(CTBUserEx user);
    void TbConfMobileMediaEv_UserAudioClose(CTBUserEx user, boolean isMute);
    void TbConfMobileMediaEv_UserAudioNoInputDevice(CTBUserEx user);
    void TbConfMobileMediaEv_UserAudioNoOutputDevice(CTBUserEx user);
    void TbConfMobileMediaEv_UserAudioDeviceFault(CTBUserEx user);

    boolean TbConfMobileMediaEv_OnConfAudioStatusChanged(short eventId, boolean muteLevel);
	
}
