package renmelio.core.listener;

import com.tb.conf.api.struct.CTBUserEx;
import com.tb.conf.api.struct.TBSyncInfo;

/**
 * Main meeting callbacks for joining, leaving, users, permissions, host and presenter changes and
 * messages.
 */
public interface ITBConfModuleListener
{
	/**
	 * 会议加入通知
	 * @param mid 会议ID
	 * @param isHost 是否是主持人
	 * @param recordtype 录像类型
	 * @return 
	 */
	public boolean TbConfSink_OnMeetingJoined(int mid, boolean isHost, int recordtype);
	
	/**
	 * 会议离开通知
	 * @param reason 离开原因 例如被踢出、自己离开等
	 * @return
	 */
	public boolean TbConfSink_OnMeetingLeft(int reason, boolean flag);
	
	/**
	 * 与会者应用切到后台/前台通知
	 * @param userEx 与会者信息对象
	 */
	public void TbConfSink__OnUserAppBackground(CTBUserEx userEx);
	/**
	 * Counterpart of the background notification above, with the same user object.
	 */
	public void TbConfSink__OnUserAppForeground(CTBUserEx userEx);
	
	/**
	 * 与会者加入通知
	 * @param user 与会者信息对象
	 * @return
	 */
	public boolean TbConfSink_OnUserJoined(CTBUserEx user);
	
	/**
	 * 与会者离开通知
	 * @param user 与会者信息对象
	 * @param isKicked 是否被踢出
	 * @return
	 */
	public boolean TbConfSink_OnUserLeft(CTBUserEx user, boolean isKicked);
	
	/**
	 * 与会者信息变更通知
	 * @param user 与会者信息对象
	 * @return
	 */
	public boolean OnUserUpdate(CTBUserEx user);
	
	/**
	 * 与会者视频禁用通知
	 * @param user 与会者信息对象
	 * @param devType 设备类型
	 * @param devId 设备ID
	 * @return
	 */
	public boolean OnUserVideoDisabled(CTBUserEx user, byte devType, int devId, boolean delFlg);
	
	/**
	 * 与会者视频启用通知
	 * @param user 与会者信息对象
	 * @param devType 设备类型
	 * @param devId 设备ID
	 * @return
	 */
	public boolean OnUserVideoEnabled(CTBUserEx user, byte devType, int devId);
	
	/**
	 * 个人音频禁用通知 （个人播放调试结束）
	 * @return
	 */
	public boolean OnMyAudioDisabled();
	
	/**
	 * 个人音频启用通知（个人播放调试开始）
	 * @return
	 */
	public boolean OnMyAudioEnabled();
	
	/**
	 * 个人权限改变通知
	 * @param id 舟功能项
	 * @param state 功能开关
	 * @return
	 */
	public boolean TbConfSink_OnMyPermissionChanged(int id, int state);
	
	/**
	 * 个人视频禁用通知
	 * @param type 视频类型
	 * @param id	视频ID
	 * @return
	 */
	public boolean OnMyVideoDisabled(byte type, int id);
	
	/**
	 * 个人视频启用通知
	 * @param type 视频类型
	 * @param id	视频ID
	 * @return
	 */
	public boolean OnMyVideoEnabled(byte type, int id);
	
	/**
	 * 个人视频状态改变通知
	 * @param type 视频类型
	 * @param id	视频ID
	 * @param statusType  状态类型
	 * @param statusValue 视频状态
	 * @return
	 */
	public boolean OnMyVideoStatusChanged(byte type, int id, int statusType, int statusValue);
	
	/**
	 * 自己主动离开或被踢出回调
	 * @return
	 */
	public boolean TbConfSink_OnMyStatusChanged(int reason, int mid);
	
	/***
	 * 我被踢出回调
	 * @return
	 */
	public boolean TbConfSink_OnMyKickoutByHost();

	/**
	 * 接收到会议同步信息改变通知
	 * @param OldSyncinf 旧的会议同步信息
	 * @param NewSyncinfo 新的会议同步信息
	 * @return Returns
	 */
	public boolean TbConfSink_OnSyncInfoChanged(TBSyncInfo OldSyncinf, TBSyncInfo NewSyncinfo);
	
	/** 收到短消息数据回调
	 * @param SenderID 发送者id
	 * @param dstID 目标用户id
	 * @param Data 消息data
	 * @param Datalen 消息data的长度
	 * @param custData 自定义的数据
	 */
	public boolean TbConfSink_OnRecvMsgData(int reserved, short SenderID, short dstID, String Data, int Datalen, int SenderIp, int ReceptionTime, int confSerial, byte[] custData);
	
	/**接收到主持人修改通知
	 * @param oldHostId 原主持人ID
	 * @param newHostId 新主持人ID
	 * @return Returns
	 */
	public boolean TbConfSink_OnRecvModifyHost(short oldHostId, short newHostId);
	
	/**接收到演示者修改通知
	 * @param oldPresenterId 原演示者ID
	 * @param newPresenterId 新演示者ID
	 * @return Returns
	 */
	public boolean TbConfSink_OnRecvModifyPresenter(short oldPresenterId, short newPresenterId);

    /** ConfSynchr数据变化通知
     * @return
     */
    public boolean OnRecvConfSynchrChanged();

    /** 共享数据结束提醒,如无选中的资源请重新选择
     * @return
     */
    public boolean OnRecvModifyGlobalControl(int type, int controlId);
}
