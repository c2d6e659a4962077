/*
 * Shared constants: video-call signaling names, broadcast action prefixes, message-flow keys,
 * result-map keys, the log folder name and connection-state codes. Every member is static, and the
 * class has no methods.
 */
package com.talvetor.echat.base.constants;

public class EchatConstants {
    public static final int TIME_OUT_INTERVAL = 15;
    /******************************
     * APP发送的音视频icall消息
     ********************************/

    public static final String VIDEO_TIMEOUTREFUSE="video_timeOutRefuse";//超时未接受或拒绝，自行挂断
	public static final String VIDEO_BUSY="video_busy";//忙线
	public static final String VIDEO_RECEIVEINVITITATIONVIEWAPPEAR="video_receiveInvititationViewAppear";//出现提示音和邀请界面

    public static final String VIDEO_ACCEPT="video_accept";//接受请求
    public static final String VIDEO_REFUSE="video_refuse";//拒绝请求
    public static final String VIDEO_HANDUP="video_handUp";//挂断了
    public static final String VIDEO_USERCANCEL="video_userCancel";//呼叫过程中点击取消

    public static final String VIDEO_PREJOINCONF="video_prejoinConf";//预加入会议

	public static final String VIDEO_NOTIFYEXIT="video_notifyExit";//通知退出

	public static final String VIDEO_JOINCONF="video_joinConf";//加入会议


	/*********************
     * 会议接收到的消息
     **********************/
	public static final String VIDEO_VIDEOONLINE_VIEW="video_videoOnline_view";//出现对话界面
	/**
	 * Each _result name is the reply to the matching request name; for example, video_prejoinConf
	 * is answered by video_prejoinConf_result.
	 */
	public static final String VIDEO_PREJOINCONF_RESULT="video_prejoinConf_result";//预加入会议的结果。
	public static final String VIDEO_JOINCONF_RESULT="video_joinConf_result";//加入会议的结果。
	public static final String VIDEO_ACCEPTRESULT="video_acceptResult";//接受会议后的结果。



    public static final String VIDEO_RECEIVEVIDEOMSG="video_receiveVideoMsg";
	
	/**
	 * Unlike the other constants, these three action strings are not final, so any code can
	 * reassign them at runtime. Each value ends in an underscore.
	 */
	public static String ECHAT_ACTION_TRACK  = "com.talvetor.echat.action_TRACK_";
	public static String BROAD_ACTION_MSG = "com.talvetor.echat.sdk.action.SEND_MSG_BROAD_";
	
	public static String BROAD_ACTION_STATUS = "com.talvetor.echat.sdk.action.SEND_STATUS_BROAD_";
	
	/**
	 * Each ec_ key's value is the lower-case form of its constant name; for example,
	 * EC_MSG_DISPATCH_TO_LOGIN is "ec_msg_dispatch_to_login".
	 */
	public static final String  EC_MSG_ORIGIN = "ec_msg_origin";
	public static final String  EC_MSG_ORIGIN_ACK = "ec_msg_origin_ack";
	public static final String  EC_MSG_DISPATCH_TO_LOGIN= "ec_msg_dispatch_to_login";
	public static final String  EC_MSG_DISPATCH_TO_PUSH = "ec_msg_dispatch_to_push";
	public static final String  EC_MSG_DISPATCH_TO_SEND = "ec_msg_dispatch_to_send";
	public static final String  EC_MSG_DISPATCH_TO_TIMEOUT= "ec_msg_dispatch_to_timeout";
	public static final String  EC_MSG_CHANNEL_BROADCAST = "ec_msg_channel_broadcast";
	public static final String  EC_MSG_CHANNEL_AIDL = "ec_msg_channel_aidl";
	
	public static final String  EC_MSG_FINALLY = "ec_msg_finally";
	public static final String  EC_EXCEPTION= "ec_exception";
	
	public static final String  EC_SL= "ec_sl";
	public static final String  EC_SC= "ec_sc";
	public static final String  EC_NC = "ec_nc";
	public static final String  EC_LF = "ec_lf";
	public static final String  EC_CF = "ec_cf";
	public static final String  EC_DC = "ec_dc";
	/**
	 * The key values do not always match the constant names: KEY_MSG maps to "message" and
	 * KEY_PRIVATE_MSG maps to "private_Msg".
	 */
	public static final String  KEY_CLICK_CODE="clickCode";
	public static final String  KEY_CODE = "code";
	public static final String  KEY_MSG = "message";
	public static final String  KEY_URL = "url";
	public static final String  KEY_PRIVATE_MSG = "private_Msg";
	public static final String STATUS="STATUS";
	public static final String GRAY_WAKE_ACTION="com.talvetor.echat.wake";
	/**
	 * Folder name, with a trailing slash, that EchatLoggerFactory creates under the external
	 * storage root for its dated log files.
	 */
	public static final String LOG_FILE_PATH="echat/";
	
	/**
	 * These connection and receive state codes run from 1 to 5 and are separate from
	 * ChannelStatus, whose values run from 0 to 2.
	 */
	public static final int TYPE_CONNECTED=1;
	public static final int TYPE_NO_CONNECTED=2;
	public static final int TYPE_CONNECTTING=3;
	public static final int TYPE_RECEIVEING=4;
	public static final int TYPE_RECEIVED=5;
}
