// Stand-in for the native conference SDK's roster entry (com.tb.conf.api.struct.CTBUserEx, filled by
// the native engine). Plain fields and the status-bit queries the project's code calls.
package com.tb.conf.api.struct;

import java.util.ArrayList;

public class CTBUserEx {
	public static final int STATUS_AUDIO_REQ = 0x1;
	public static final int STATUS_AUDIO_ENABLED = 0x2;
	public static final int STATUS_HANDUP = 0x4;
	public static final int STATUS_AUDIO_DEVICE = 0x10;
	public static final int STATUS_VIDEO_DEVICE = 0x20;
	public static final int STATUS_SPEAKER_DEVICE = 0x80000;
	public static final int PERMISSION_AUDIO = 0x1;
	public static final int PERMISSION_VIDEO = 0x2;

	public short uid;
	public String name;
	public String szRegUsername;
	public String szSortName;
	public String strHeadPortrait;
	public int nRegId;
	public byte nLevel;
	public byte byteInviteFlag;
	public short wClientType;
	public int permission = PERMISSION_AUDIO | PERMISSION_VIDEO;
	public int weight;
	public int status = STATUS_AUDIO_DEVICE | STATUS_VIDEO_DEVICE | STATUS_SPEAKER_DEVICE;
	public CTBUserEx objBindPstn;
	public ArrayList<RosterVideoStatusEx> listVideoInfo = new ArrayList<RosterVideoStatusEx>();

	public RosterVideoStatusEx GetVideoInfoByChannelId(int channelId) {
		for (RosterVideoStatusEx info : listVideoInfo) {
			if (info.channelId == channelId) {
				return info;
			}
		}
		RosterVideoStatusEx info = new RosterVideoStatusEx();
		info.channelId = channelId;
		listVideoInfo.add(info);
		return info;
	}

	public short GetTotalVideoEnabledCount() {
		short n = 0;
		for (RosterVideoStatusEx info : listVideoInfo) {
			if ((info.status & RosterVideoStatusEx.STATUS_ENABLED) != 0) n++;
		}
		return n;
	}

	public short GetTotalVideoReqCount() {
		short n = 0;
		for (RosterVideoStatusEx info : listVideoInfo) {
			if ((info.status & RosterVideoStatusEx.STATUS_REQ) != 0) n++;
		}
		return n;
	}

	public int GetVideoHasDevCount() {
		return (status & STATUS_VIDEO_DEVICE) != 0 ? Math.max(1, listVideoInfo.size()) : 0;
	}

	public boolean HasVideoTotal() {
		return GetVideoHasDevCount() > 0;
	}

	public boolean HasAudio() {
		return (status & STATUS_AUDIO_DEVICE) != 0;
	}

	public boolean HasPermissionSendAudio() {
		return (permission & PERMISSION_AUDIO) != 0;
	}

	public boolean HasPermissionSendVideo() {
		return (permission & PERMISSION_VIDEO) != 0;
	}

	public boolean IsAudioReq() {
		return (status & STATUS_AUDIO_REQ) != 0;
	}

	public boolean IsAudioEnabled() {
		return (status & STATUS_AUDIO_ENABLED) != 0;
	}

	public boolean IsHandup() {
		return (status & STATUS_HANDUP) != 0;
	}

	public boolean IsAssistant() {
		return nLevel == 1;
	}

	public boolean IsMobileClient() {
		return wClientType == 3;
	}

	public boolean IsWindowsClient() {
		return wClientType == 1;
	}

	public boolean IsPstnUser() {
		return wClientType == 5;
	}

	public boolean IsUsePstnAudioMode() {
		return objBindPstn != null;
	}

	public boolean IsVideoReq_USB() {
		return GetTotalVideoReqCount() > 0;
	}

	public boolean IsVideoEnabled_USB() {
		return GetTotalVideoEnabledCount() > 0;
	}
}
