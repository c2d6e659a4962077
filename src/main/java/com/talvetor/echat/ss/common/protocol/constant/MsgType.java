/*
 * Assigns each protocol message a numeric code, carried in the packet header's message-type field,
 * with codes grouped in blocks by business area as the section comments mark. Each constant keeps
 * its code as a short. getVal supplies that short when a header is built. valueof turns a decoded
 * header short back into a constant by searching for it. isS2sMsg decides from the raw number
 * alone whether a code is cluster-internal, so it works even for codes with no constant.
 */
package com.talvetor.echat.ss.common.protocol.constant;

public enum MsgType {
	// 0-99，公共消息
	ACK(1),
	COMMON_RESULT(100),
	COMMON_CONNECT_AUTH(200),
	
	// 用户消息
	USER_FAST_LOGIN(1000),
	USER_LOGOUT(1002),
	USER_S2S_REPEAT_LOGIN(1005),
	/**
	 * Declaration order carries no meaning and only val matters, so these low codes sit here
	 * beside the 1000-range user codes. valueof returns the first constant with a matching val, so
	 * every new code must be unique or the later constant can never be found.
	 */
	LOGIN_RESULT(3), // 登陆 成功/失败 , 客户端收到后给出提示
	LOGOUT_RESULT(5), // 注销 成功/失败 , 客户端收到后给出提示
	REPEAT_LOGIN(6), // 重复登陆 , 客户端收到后提醒用户 , 准备注销断开
	
	// 即时消息
	CHAT(2000),
	CHAT_QUERY_HISTORY(2001),
	CHAT_QUERY_HISTORY_RESULT(2002),
	CHAT_OFFLINE(2003),
	CHAT_OFFLINE_RESULT(2004),
	CHAT_OFFLINE_QUERY(2005),
	CHAT_OFFLINE_QUERY_RESULT(2006),
	
	// 通讯录
	/** 申请加好友 */
	FRIENDS_APPLY(3000),
	FRIENDS_APPLY_NOTICE(3002),
	/** 接受申请好友 */
	FRIENDS_APPLY_ACCEPT(3003),
	/** 接受好友通知 */
	FRIENDS_APPLY_ACCEPT_NOTICE(3004),
	/** 分组排序更新  */
	FRIENDS_GROUP_SORT_UPDATE(3007), 
	/** 分组增加  */
	FRIENDS_GROUP_ADD(3009), 
	/** 分组更新  */
	FRIENDS_GROUP_UPDATE(3013), 
	/** 分组删除  */
	FRIENDS_GROUP_DELETE(3011), 
	/** 根据组ID获取好友列表 */
	FRIENDS_LIST_BY_GROUPID(3005),
	/** 根据组ID获取好友列表结果 */
	FRIENDS_LIST_BY_GROUPID_RESULT(3006),
	/** 获取好友分组的列表  */
	FRIENDS_GROUP_LIST(3019),
	/** 获取好友分组的结果  */
	FRIENDS_GROUP_LIST_RESULT(3020),
	/** 删除好友 */
	FRIENDS_DELETE(3030),
	// 将好友从某一好友分组修改到另外一个好友分组,不需要从原有好友分组里删除
	FRIENDS_GROUP_CHANGE(3038),
	/** 加好友到好友分组  */
	FRIENDS_GROUP_RELATION_ADD(3040),
	/** 从好友分组移除好友  */
	FRIENDS_GROUP_RELATION_DELETE(3042),
	/** 查询本人所有好友申请 */
	FRIENDS_APPLY_QUERY(3043), 
	/** 查询本人所有好友申请结果集  */
	FRIENDS_APPLY_QUERY_RESULT(3044), 
	/** 好友列表 */
	FRIENDS_LIST(3045), 
	/** 处理好友申请状态  */
	FRIENDS_APPLY_STATUS(3047), 
	/** 返回 处理好友申请状态结果 */
	FRIENDS_APPLY_STATUS_RESULT(3048), 
	/** 好友屏蔽  */
	FRIEND_SHIELD(3049), 
	/** 获取好友申请请求列表  */
	FRIEND_APPLY_LIST(3050),
	/** 获取好友申请请求结果列表  */
	FRIEND_APPLY_LIST_RESULT(3051),
	
	// 群组
	/** 申请加群*/
	GROUP_ADD(4000),
	/** 申请加群结果*/
	GROUP_ADD_RESULT(4001),
	/** 查询成员列表*/
	GROUP_MEM_LIST(4002),
	/** 查询成员列表结果*/
	GROUP_MEM_LIST_RESULT(4003),
	/** 群消息*/
	GROUP_MSG(4004),
	/** 查询群消息记录*/
	GROUP_HIS(4005),
	/** 查询群消息记录结果*/
	GROUP_HIS_RESULT(4006),
	/** 创建群*/
	GROUP_CREATE(4007),
	/** 创建群结果*/
	GROUP_CREATE__RESULT(4008),
	/** 群列表查询*/
	GROUP_LIST(4009),
	/** 群列表查询结果*/
	GROUP_LIST_RESULT(4010),
	/** 群成员添加通知*/
	GROUP_ADD_NOTIFY(4011),
	/** 退群*/
	GROUP_QUIT(4012),
	/** 退群结果*/
	GROUP_QUIT_RESULT(4013),
	/** 删除成员*/
	GROUP_DEL_MEM(4014),
	/** 删除成员结果*/
	GROUP_DEL_MEM_RESULT(4015),
	/** 更新群资料*/
	GROUP_UPDATE(4016),
	/** 更新群资料结果*/
	GROUP_UPDATE_RESULT(4017),
	/** 屏蔽群消息*/
	GROUP_SHIELD(4018),
	/** 屏蔽群消息结果*/
	GROUP_SHIELD_RESULT(4019),
	/** 成员被删通知(通知给群员)*/
	GROUP_DEL_MEM_NOTIFY(4022),
	/** 成员退群通知(通知给群员)*/
	GROUP_MEM_QUIT_NOTIFY(4021),
	/** 离线消息*/
	GROUP_OFFLINE_MSG(4030),
	/** 离线消息结果*/
	GROUP_OFFLINE_MSG_RESULT(4031),
	/** 离线消息查询*/
	GROUP_OFFLINE_MSG_QUERY(4032),
	/** 离线消息查询结果*/
	GROUP_OFFLINE_MSG_QUERY_RESULT(4033),
	/** 群查询*/
	GROUP_QUERY(4034),
	/** 群查询结果*/
	GROUP_QUERY_RESULT(4035),
	/** 成员退群通知(通知给群主)*/
	GROUP_QUIT_NOTICE(4036),
	/** 成员被删通知(通知给被删者)*/
	GROUP_DEL_MEM_NOTICE(4037),
	/** 群被创建通知(通知给创建者)*/
	GROUP_CREATE_NOTICE(4038),
	/** 加入群成功群通知(通知给群成员)*/
	GROUP_ADD_NOTICE(4039),
	/** 群视频通知(通知给群成员或无法入群人增加的) */
	GROUP_VEDIO_NOTICE(4041),
	/** 集群内部转发的群消息 */
	GROUP_MSG_S2S(4023),
	/** 群公告查询请求  */
	GROUP_ANNOUNCE_QUERY(4042),
	/** 群公告查询结果返回  */
	GROUP_ANNOUNCE_QUERY_RESULT(4043),
	/** 群二维码查询请求  */
 	GROUP_QRCODE_QUERY(4044),
 	/** 群二维码查询结果返回  */
 	GROUP_QRCODE_QUERY_RESULT(4045),
 	/** 群二维码逻辑通知 */
	GROUP_QRCODE_NOTICE(4046),
	
	// 公众号
	/** 创建公众号*/
	PUB_CREATE(5000),
	/** 创建公众号结果*/
	PUB_CREATE_RESULT(5001),
	/** 删除公众号*/
	PUB_DELETE(5002),
	/** 发公众号消息*/
	PUB_PUBLISH(5004),
	/** 删除单条消息*/
	PUB_DEL_CONTENT(5005),
	/** 拉取公众号消息列表*/
	PUB_CONTENTS_REQ(5006),
	/** 拉取公众号消息列表结果*/
	PUB_CONTENTS_RESULT(5007),
	/** 加入公众号*/
	PUB_ADD_USER(5008),
	/** 退出公众号*/
	PUB_DELETE_USER(5010),
	/** 查看公众号成员*/
	PUB_USER_LIST_REQ(5012),
	/** 查看公众号成员结果*/
	PUB_USER_LIST_RESULT(5013),
	/** 查询用户是否在公众号*/
	PUB_CHECK_USER_REQ(5014),
	PUB_CHECK_USER_RESULT(5015),
	/** 查询用户已关注的公众号*/
	PUB_QUERY_NODES_REQ(5016),
	/** 查询用户已关注的公众号 */
	PUB_QUERY_NODES_RESULT(5017),
	/** 公众号离线消息*/
	PUB_PUSH_OFFLINE(5018),
	
	// 视频
	/** 发单人视频请求*/
	VEDIO_INVITE(7001),
	/** 被邀请方操作*/
	VEDIO_OPS(7002),
	VEDIO_ACCEPT(7003),
	VEDIO_HANGUP(7004),//挂断视频
	/** 群视频邀请*/
	VEDIO_MUTILINVITE(7005),
	/** 邀请进入视频*/
	VEDIO_ADD_MEETING(7006),
	/** 视频状态检查*/
	VEDIO_STATUS_CHECK(7200),
	/** 视频状态结果*/
	VEDIO_STATUS_RESULT(7201),
	/** 视频成员状态通知*/
	VEDIO_MEMBER_STATUS_NOTICE(7202),
	/** 视频状态查询*/
	VEDIO_INFO_QUERY(7300),
	/** 视频查询结果*/
	VEDIO_INFO_RESULT(7301),
	/** 会议信息查询*/
	VEDIO_MEETING_INFO_QUERY(7302),
	/** 会议信息查询结果*/
	VEDIO_MEETING_INFO_RESULT(7303),
	
	// 业务消息
	BUSINESS_CHAT(8000), // 单聊
	BUSINESS_CHAT_OFFLINE_RESULT(8004),//离线消息
	BUSINESS_CHAT_OFFLINE_QUERY(8005),//离线消息查询
	BUSINESS_CHAT_OFFLINE_QUERY_RESULT(8006),//离线消息查询返回
	
	// notice消息
	NOTICE_FORCE_CLOSE_CONNECTION(9000), // 通知客户端需要关闭连接。客户端需要按照指定的端口及间隔重连
	NOTICE_UN_AUTH(9001), // 通知未认证
	NOTICE_COMMON(9002), // 普通通知
	NOTICE_OFFLINE(9003),//离线通知
	NOTICE_OFFLINE_RESULT(9004),//离线通知
	NOTICE_OFFLINE_QUERY(9005),//查询离线通知
	NOTICE_OFFLINE_QUERY_RESULT(9006),//查询离线通知
	NOTICE_OFFLINE_RESULT_NEW(9007),//离线通知 新消息使用
	
	/**
	 * The push codes use the 6000 block even though they are declared after the 9000 notice codes;
	 * the lookup does not depend on order.
	 */
	PUSH_REQ(6000), //推送请求
	
	PUSH_RESULT(6001), //推送返回
	
	// 集群内部消息
	S2S_USER_LOGIN_SUCCESS(10000),
	S2S_USER_LOST_SESSION(10001),
	S2S_USER_KICK_OUT(10002),
	S2S_CONNECT_AUTH_SUCCESS(10003),
	// 每个消息类型的新增 请按照业务类型添加到每个类型的最后一位
	
	// 上报app版本号
	APP_VERSION_ASK(1100),
	// 集群服务器就绪
	S2S_CLUSTER_SERVER_READY(10100)
	
	;
	
	/**
	 * Stored as a short because the header field is 2 bytes. Every code here is at most 10100, so
	 * all fit below the short maximum of 32767.
	 */
	private short val;
	
	MsgType(int val){
		// The constructor takes an int so the constants can be written as plain literals; a code
		// above 32767 would wrap to a negative short here.
		this.val = (short) val;
	}
	
	public short getVal() {
		return val;
	}
	/**
	 * Searches values() in a straight line on every call and compares the stored short. An unknown
	 * code, for example 9999, throws IllegalArgumentException and never returns null.
	 * PacketUtil.checkMessageType relies on this lookup.
	 */
	public static MsgType valueof(short v){
		for(MsgType type:values()){
			if(type.val == v){
				return type;
			}
		}
		throw new IllegalArgumentException("val is Invalid,msgtype's val is" + v);
	}
	
	// 是否是集群内部消息
	public static boolean isS2sMsg(short v){
		// The lower bound is inclusive and the upper bound exclusive: 10000 and 10100 give true,
		// 1100 gives false. Only the number is tested, not whether a constant exists for it.
		return v >= 10000 && v < 10999;
	}
}
