/*
 * Shared constants for voice and video calls: business types, action strings, a source suffix,
 * origin codes, call modes, timeouts in milliseconds, end-reason codes, room types, roles and
 * provider codes. It also holds mutable static flags for call state.
 */
package com.talvetor.echat.video;

public class VideoConstants {
	/**
	 * VideoInvitationTask appends this to EChatSDK.getInfo() to form the sender id.
	 */
	public static final String SOURCE = "/android_doctor";

	public static final String BIZ_TYPE_FAMILY_DOCTOR = "family_doctor";

	public static final String BIZ_TYPE_CONSULT = "consult";

	public static final String BIZ_TYPE_GROUP_CONSULT = "group_consult";

	public static final String BIZ_TYPE_FRIEND = "friend";

	public static final String BIZ_TYPE_GROUP_EXPERT = "group_expert";
	// 群医助手
	public static final String BIZ_TYPE_GROUP_DOCTOR = "group_doctor";

	/**
	 * Action values are plain strings; the ACTION_HANDUP_ group differs only in the reason each
	 * one names.
	 */
	public static final String ACTION_ENTRY = "enter";

	public static final String ACTION_ACCEPT = "accept";

	public static final String ACTION_REJECT = "reject";

	public static final String ACTION_HANDUP_CLOSE = "close";

	public static final String ACTION_HANDUP_ERROR = "error_close";

	public static final String ACTION_HANDUP_SYS_CLOSE = "sys_close";

	public static final String ACTION_HANDUP_PHONE_RINGING = "tel_close";

	public static final String ACTION_CANCEL = "cancel";

	public static final String ACTION_ONVIDEO = "onvideo";

	public static final String ACTION_LEFT = "left";

	public static final String ACTION_TIMEOUT = "timeout_cancel";

	public static final String ACTION_TIMEOUT_REJECT = "timeout_reject";

	/**
	 * Origin codes 1 to 3.
	 */
	public static final int FROM_ONLINE = 1;

	public static final int FROM_ONLINERECEIVE = 2;

	public static final int FROM_ONLINEINITIATIVE = 3;

	/**
	 * The mode strings TechBridgeService.changeMode switches on; as compile-time constants they
	 * can be used as case labels.
	 */
	public static final String VIDEO = "video";

	public static final String VOICE = "voice";

	/**
	 * Both in milliseconds: 20000 and 60000.
	 */
	public static final int VIDEO_WAITING_TIME_OUT = 20 * 1000;

	public static final int VIDEO_TIME_OUT = 60 * 1000;

	/**
	 * End-reason codes are unique across media: 1 to 8 for video and 9 to 14 for audio, so one int
	 * gives both medium and reason; audio has no NET_ERROR or BUSY code.
	 */
	public static final int VIDEO_TYPE_CANCEL = 1;

	public static final int VIDEO_TYPE_BE_REFUSED = 2;

	public static final int VIDEO_TYPE_TIME_OUT = 3;

	public static final int VIDEO_TYPE_FINISH = 4;

	public static final int VIDEO_TYPE_EXCEPTION = 5;

	public static final int VIDEO_TYPE_NET_ERROR = 6;

	public static final int VIDEO_TYPE_BUSY = 7;

	public static final int VIDEO_TYPE_REFUSE = 8;

	public static final int AUDIO_TYPE_CANCEL = 9;

	public static final int AUDIO_TYPE_BE_REFUSED = 10;

	public static final int AUDIO_TYPE_TIME_OUT = 11;

	public static final int AUDIO_TYPE_FINISH = 12;

	public static final int AUDIO_TYPE_EXCEPTION = 13;

	public static final int AUDIO_TYPE_REFUSE = 14;

	/**
	 * Room kinds: many participants or two-party.
	 */
	public static final String ROOM_TYPE_MULTI = "multi";

	public static final String ROOM_TYPE_P2P = "p2p";

	public static final String ACTION_CLOSE_R_INVOTE = "close_r_invote";

	public static final String ACTION_CLOSE_S_INVOTE = "close_s_invote";

	/**
	 * Participant roles.
	 */
	public static final String ROLE_MASTER = "master";
	public static final String ROLE_SLAVE = "slave";

	/**
	 * Process-wide state flags: they start false and change only when other code assigns them,
	 * since they are not final.
	 */
	public static boolean IS_IN_CALL = false;

	public static boolean IS_VIDEO_START = false;

	public static boolean IS_VOICE_START = false;
	
	public static boolean HAS_SHOW_NOT_ALLOW_FLOATWINDOW = false;

	/**
	 * Provider codes; the invitation and accept tasks pass a provider string through to
	 * VideoPushManager.
	 */
	public static final String PROVIDER_TB = "tb";
	public static final String PROVIDER_TX = "tx";

	public static final String TB_APPKEY = "YOUR_TB_APPKEY";
	
}
