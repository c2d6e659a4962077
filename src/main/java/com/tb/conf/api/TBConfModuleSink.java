/*
 * Receives conference, media, education and whiteboard callbacks from the SDK layer and passes
 * each one on to whichever application listeners have been registered through the set...Sink
 * methods. Every listener field starts null and is checked at the moment of each callback, so
 * listeners can be attached, swapped or cleared with null at any time, and an event with no
 * listener is dropped. Where a callback has a single target, that listener's boolean is returned;
 * handlers that notify several listeners return a fixed false, or true for some whiteboard
 * document and page events. Many handlers for the local user notify the user-list listener first
 * and then pass its getSelfUserInfo() to the conference listener's OnUserUpdate. Several compare
 * old and new bit fields with XOR so that nothing fires when nothing changed.
 */
package com.tb.conf.api;

import com.tb.conf.api.struct.CTBUserEx;
import com.tb.conf.api.struct.TBSyncInfo;
import com.tb.conf.api.struct.ant.CAntBgPicInfo;
import com.tb.conf.api.struct.ant.CAntWBBgPicInfo;
import com.tb.conf.api.struct.ant.CTBAntObj;
import com.tb.conf.api.struct.ant.CTBAntObjText;
import com.tb.conf.api.struct.video.ScreenProperty;
import com.tb.conf.api.struct.video.TBConfPrimaryVideoInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renmelio.core.confcontrol.ConfApi;
import renmelio.core.listener.ITBAntDocListener;
import renmelio.core.listener.ITBAntModuleListener;
import renmelio.core.listener.ITBAntStrokeListener;
import renmelio.core.listener.ITBAntVideoListener;
import renmelio.core.listener.ITBAudioModuleListener;
import renmelio.core.listener.ITBConfModuleListener;
import renmelio.core.listener.ITBEDUModuleListener;
import renmelio.core.listener.ITBUserListModuleListener;
import renmelio.core.listener.ITBVideoModuleListener;

/**
 * @Description: 模块监听事件集合
 */
public class TBConfModuleSink {

	/**
	 * Conference listener; besides its own events it receives OnUserUpdate after many user and
	 * self changes, so it is where refreshed user records reach the application.
	 */
	private ITBConfModuleListener mlistenerConf = null;
	/**
	 * Each remaining listener serves one event family; whiteboard callbacks are split between this
	 * general ant listener and the stroke, doc and ant-video listeners.
	 */
	private ITBAntModuleListener mlistenerAnt = null;
	private ITBAntStrokeListener mlistenerStroke = null;
	private ITBAntDocListener mlistenerDoc = null;
	private ITBAntVideoListener mlistenerAntVideo = null;
	private ITBVideoModuleListener mlistenerVideo = null;
	private ITBEDUModuleListener mlistenerEDU = null;
	private ITBAudioModuleListener mlistenerAudio = null;
	/**
	 * User-list listener; the self-change handlers call it first and then read getSelfUserInfo()
	 * from it, so while this is null the conference listener gets no OnUserUpdate for self
	 * changes.
	 */
	private ITBUserListModuleListener mlistenerUser = null;

	/**
	 * Manager taken from ConfApi in setConfApi; it stays null until then and is used only by the
	 * presenter-change handler.
	 */
	private TBConfMgr mTbConfMgr = null;
	
	private int mnRecordPort;  //录音端口
	
	/**
	 * Used only for debug traces of status changes.
	 */
	private Logger LOG = null;
	
	public TBConfModuleSink() {
		LOG = LoggerFactory.getLogger(TBConfModuleSink.class);
	}
	
	/**
	 * Takes the TBConfMgr from the given ConfApi; passing null clears it, which turns off the
	 * hand-lowering step in TbConfSink_OnRecvModifyPresenter.
	 */
	public void setConfApi(ConfApi api) {
		if (api == null) {
			mTbConfMgr = null;
		} else {
			mTbConfMgr = api.getTbConfMgr();
		}
	}

	/**
	 * Each set...Sink method only stores the reference; passing null unregisters that listener,
	 * and the change takes effect for the next callback because every handler tests the field when
	 * it runs.
	 */
	public void setConfSink(ITBConfModuleListener listenerConf) {
		mlistenerConf = listenerConf;
	}

	public void setAntSink(ITBAntModuleListener listenerAnt) {
		this.mlistenerAnt = listenerAnt;
	}

	public void setAntStrokeSink(ITBAntStrokeListener listenerStroke) {
		this.mlistenerStroke = listenerStroke;
	}

	public void setAntDocSink(ITBAntDocListener listenerDoc) {
		this.mlistenerDoc = listenerDoc;
	}

	public void setAntVideoSink(ITBAntVideoListener listenerAntVideo) {
		this.mlistenerAntVideo = listenerAntVideo;
	}

	public void setEDUSink(ITBEDUModuleListener listenerEDU) {
		this.mlistenerEDU = listenerEDU;
	}

	public void setVideoSink(ITBVideoModuleListener listenerVideo) {
		this.mlistenerVideo = listenerVideo;
	}

	public void setAudioSink(ITBAudioModuleListener listenerAudio) {
		this.mlistenerAudio = listenerAudio;
	}

	public void setUserEventSink(ITBUserListModuleListener listenerUser) {
		this.mlistenerUser = listenerUser;
	}


	//--------------------------------------------------------------------
	// TB会议服务 回调接口 => 会议SDK提供给应用层的接口
	//--------------------------------------------------------------------
	public boolean TbConfSink_OnMeetingRecordAudioPort(int nRecordPort) {
		// Forwarded only to the audio listener; without one the port is ignored and false is
		// returned.
		return mlistenerAudio != null ? mlistenerAudio.TbConfSink_OnMeetingRecordAudioPort(nRecordPort) : false;
	}
	
		
	/**
	 * Stub handlers like this return false without touching any listener, so the event is
	 * acknowledged but dropped.
	 */
	public boolean TbConfSink_OnMeetingFirstReady() {
		return false;
	}
	
	//Join会议
	public final boolean TbConfSink_OnMeetingJoined(int mtgid, boolean isMeetingChange, int errCode) {
		// Arguments pass through unchanged; the conference listener's result becomes the caller's
		// result, and it is false when no conference listener is set.
		return mlistenerConf != null ? mlistenerConf.TbConfSink_OnMeetingJoined(mtgid, isMeetingChange, errCode) : false;
	}

	///:*Leave会议*
	public final boolean TbConfSink_OnMeetingLeft(int mtgid, boolean isMeetingChange) {
		return mlistenerConf != null ? mlistenerConf.TbConfSink_OnMeetingLeft(mtgid, isMeetingChange) : false;
	}

	///:*与会人员加入*
	public final boolean TbConfSink_OnUserJoined(CTBUserEx cTBUserEx) {
		// The user-list listener is called first and its return value is discarded; only the
		// conference listener's result reaches the caller.
		if (mlistenerUser != null) {
			mlistenerUser.TbConfSink_OnUserJoined(cTBUserEx);
		}
		return mlistenerConf != null ? mlistenerConf.TbConfSink_OnUserJoined(cTBUserEx) : false;
	}

	public final boolean TbConfSink_OnUserJoinedCompleted(CTBUserEx cTBUserEx) {
		// The audio listener is notified, then the video listener; neither result is used and
		// false is returned.
		if (mlistenerAudio != null) {
			mlistenerAudio.TbConfMobileMediaEv_OnUserJoinedCompleted(cTBUserEx);
		}
		if (mlistenerVideo != null) {
			mlistenerVideo.TbConfMobileMediaEv__OnUserJoinedCompleted(cTBUserEx);
		}
		return false;
	}

	///:*与会人员离开*
	public final boolean TbConfSink_OnUserLeft(CTBUserEx cTBUserEx, boolean isReturn) {
		// Same order as the join handler: the user-list listener first, then the conference
		// listener, which alone also receives isReturn.
		if (mlistenerUser != null) {
			mlistenerUser.TbConfSink_OnUserLeft(cTBUserEx);
		}
		return mlistenerConf != null ? mlistenerConf.TbConfSink_OnUserLeft(cTBUserEx, isReturn) : false;
	}

	public final boolean TbConfSink_OnMyKickoutByHost() {
		// Kick-out carries no data and goes to the conference listener only.
		return mlistenerConf != null ? mlistenerConf.TbConfSink_OnMyKickoutByHost() : false;
	}

	//自己主视频改变
	public boolean OnMyPrimaryVideoChanged() {
		// Returns true without notifying anyone, unlike the stubs that return false.
		return true;
	}

	//自己的语音申请被主持人驳回
	public final boolean TbConfSink_OnMyAudioReqRejectByHost(int errCode) {
		// A rejected audio request goes to the audio listener; the video variant below passes
		// videoType and videoId to the video listener.
		return mlistenerAudio != null ? mlistenerAudio.TbConfSink_OnMyAudioReqRejectByHost(errCode) : false;
	}

	//自己的视频申请被主持人驳回
	public final boolean TbConfSink_OnMyVideoReqRejectByHost(byte videoType, int videoId, int errCode) {
		return mlistenerVideo != null ? mlistenerVideo.TbConfSink_OnMyVideoReqRejectByHost(videoType, videoId , errCode) : false;
	}

	//本地语音已开启
	public boolean OnMyAudioEnabled() {
		// Local audio and video on/off states go to the conference listener, not to the audio or
		// video listeners.
		return mlistenerConf != null ? mlistenerConf.OnMyAudioEnabled() : false;
	}

	//本地语音已关闭
	public boolean OnMyAudioDisabled() {
		return mlistenerConf != null ? mlistenerConf.OnMyAudioDisabled() : false;
	}

	//本地视频已开启
	public boolean OnMyVideoEnabled(byte videoType, int videoId) {
		return mlistenerConf != null ? mlistenerConf.OnMyVideoEnabled(videoType, videoId) : false;
	}

	//本地视频已关闭
	public boolean OnMyVideoDisabled(byte videoType, int videoId) {
		return mlistenerConf != null ? mlistenerConf.OnMyVideoDisabled(videoType, videoId) : false;
	}

	//本地麦设备变化通知
	public boolean OnMyMicDeviceInsert() {
		// Both listeners must be set; with only one registered, the insert is neither recorded nor
		// published. The user-list listener runs first, so getSelfUserInfo() is read after it has
		// handled the event.
		if (mlistenerUser != null && mlistenerConf != null){
			mlistenerUser.OnMyMicDeviceInsert();
			mlistenerConf.OnUserUpdate(mlistenerUser.getSelfUserInfo());
		}
		return false;
	}

	//本地麦设备拔出
	public boolean OnMyMicDeviceRemove() {
		if (mlistenerUser != null && mlistenerConf != null) {
			mlistenerUser.OnMyMicDeviceRemove();
			mlistenerConf.OnUserUpdate(mlistenerUser.getSelfUserInfo());
		}
		return false;
	}

	//本地喇叭设备变化通知
	public boolean OnMySpeakerDeviceInsert() {
		// The two checks here are separate, unlike the other device handlers. The conf update runs
		// whenever both listeners are set.
		if (mlistenerUser != null ){
			mlistenerUser.OnMySpeakerDeviceInsert();
		}
		if (mlistenerConf != null && mlistenerUser != null){
		    mlistenerConf.OnUserUpdate(mlistenerUser.getSelfUserInfo());
		}
		return false;
	}

	//本地喇叭设备拔出
	public boolean OnMySpeakerDeviceRemove() {
		// Unlike the speaker insert handler, removal needs both listeners before the user-list
		// listener is told.
		if (mlistenerUser != null && mlistenerConf != null){
			mlistenerUser.OnMySpeakerDeviceRemove();
			mlistenerConf.OnUserUpdate(mlistenerUser.getSelfUserInfo());
		}
		return false;
	}

	//本地视频设备变化通知
	public boolean OnMyVideoDeviceInsert(byte videoType, int videoId) {
		// videoType and videoId go only to the user-list listener; the conference listener gets
		// the whole self record.
		if (mlistenerUser != null && mlistenerConf != null){
			mlistenerUser.OnMyVideoDeviceInsert(videoType,videoId);
			mlistenerConf.OnUserUpdate(mlistenerUser.getSelfUserInfo());
		}
		return false;
	}

	//本地视频设备拔出
	public boolean OnMyVideoDeviceRemove(byte videoType, int videoId) {
		if (mlistenerUser != null && mlistenerConf != null){
			mlistenerUser.OnMyVideoDeviceRemove(videoType, videoId);
			mlistenerConf.OnUserUpdate(mlistenerUser.getSelfUserInfo());
		}
		return false;
	}

	///:*自己权重发生变化*
	public boolean OnMyWeightChanged(int oldWeight, int newWeight) {
		// XOR is non-zero exactly when the two weights differ: 4 ^ 4 = 0 skips everything, while 4
		// ^ 6 = 2 notifies. Only the new weight is passed on.
		if (0 != (oldWeight ^ newWeight)) {
			if (mlistenerUser != null && mlistenerConf != null) {
				mlistenerUser.onRecvMyWeightChanged(newWeight);
				mlistenerConf.OnUserUpdate(mlistenerUser.getSelfUserInfo());
			}
		}
		return false;
	}

	///:*自己状态发生变化*
	public final boolean TbConfSink_OnMyStatusChanged(int oldStatus, int newStatus, int reason) {
		// nStatus holds the flipped bits; for example, old 0x05 and new 0x04 give 0x01. Zero means
		// nothing changed and no listener is called, though the debug line is still written.
		int nStatus = oldStatus ^ newStatus;
		LOG.debug("OnMyStatusChanged, change staus," + nStatus + ",old_status," + oldStatus + ",new_status" +newStatus);
		if (0 != nStatus) {
			if (mlistenerUser != null) {
				// Only the user-list listener receives reason; the conference listener gets old
				// and new status alone.
				mlistenerUser.onRecvMyStatusChanged(oldStatus, newStatus, reason);
			}
			if (mlistenerConf != null) {
				if (mlistenerUser != null) {
					// The self record is pushed through OnUserUpdate before the conference
					// listener's own status callback, and only when the user-list listener exists
					// to supply it.
					mlistenerConf.OnUserUpdate(mlistenerUser.getSelfUserInfo());
				}
				mlistenerConf.TbConfSink_OnMyStatusChanged(oldStatus, newStatus);
			}
		}
		return false;
	}

	///:*自己权限发生变化*
	public final boolean TbConfSink_OnMyPermissionChanged(int oldVal,int newVal) {
		// Same changed-bits gate as the status handler; the user-list listener receives only
		// newVal, while the conference listener gets both values after OnUserUpdate.
		int nStatus = oldVal ^ newVal;
		if (0 != nStatus ) {
			if (mlistenerUser != null) {
				mlistenerUser.onRecvMyPermissionChanged(newVal);
			}
			if (mlistenerConf != null) {
				if (mlistenerUser != null) {
					mlistenerConf.OnUserUpdate(mlistenerUser.getSelfUserInfo());
				}
				mlistenerConf.TbConfSink_OnMyPermissionChanged(oldVal, newVal);
			}
		}
		return false;
	}

	public boolean OnMyVideoStatusChanged(byte videoType,int videoId,int oldStatus,int newStatus) {
		int nStatus = oldStatus ^ newStatus;
		LOG.debug("OnMyVideoStatusChanged, change status," + nStatus + ",old_status," + oldStatus + ",new_status," + newStatus);
		// Only the user-list call and the OnUserUpdate push depend on a change here.
		if(0 != nStatus) {
			if (mlistenerUser != null){
				mlistenerUser.OnMyVideoStatusChanged(videoType, videoId, oldStatus, newStatus);
			}
			if (mlistenerConf != null && mlistenerUser != null){
				mlistenerConf.OnUserUpdate(mlistenerUser.getSelfUserInfo());
			}
		}
		// This forward sits outside the change test, so the conference listener's
		// OnMyVideoStatusChanged runs and supplies the result even when oldStatus equals
		// newStatus.
		return mlistenerConf != null ? mlistenerConf.OnMyVideoStatusChanged(videoType, videoId, oldStatus, newStatus) : false;
	}

	//自己昵称发生变化
	public final boolean TbConfSink_OnMyDisplayNameChanged(String newName) {
		// There is no change test here: every rename reaches the user-list listener, and the self
		// record is pushed only when both listeners are set.
		if (mlistenerUser != null){
			mlistenerUser.onRecvMyNicknameChanged(newName);
		}
		if (mlistenerConf != null && mlistenerUser != null){
			mlistenerConf.OnUserUpdate(mlistenerUser.getSelfUserInfo());
		}
		return false;
	}

	//自己的视频数据被订阅
	public boolean OnMyVideoHostSubscribe(int videoId) {
		return false;
	}

	//自己的视频数据取消订阅
	public boolean OnMyVideoHostUnsubscribe(int videoId) {
		return false;
	}

	//接收到收到主持人的举手回复
	public final boolean TbConfSink_OnRecvHostHandclap() {
		return false;
	}

	public boolean OnUserWeightChanged(CTBUserEx cTBUserEx, byte weightType) {
		if (mlistenerUser != null){
			// weightType is not passed on; the updated user object itself goes to both listeners.
			mlistenerUser.onRecvUserWeightChanged(cTBUserEx);
		}
		if (mlistenerConf != null) {
			mlistenerConf.OnUserUpdate(cTBUserEx);
		}
		return false;
	}

	///:*用户状态发生变化*
	public boolean OnUserStatusChanged(CTBUserEx cTBUserEx, int oldStatus) {
		// cTBUserEx must be non-null because its status field, the new value compared against
		// oldStatus, is read for this log line.
		LOG.debug("OnUserStatusChanged,old_status,"+oldStatus+",new_status,"+cTBUserEx.status);
		// Both listeners are notified on every call, even when no bit changed; the per-bit media
		// events below need an actual change.
		if (mlistenerUser != null) {
			mlistenerUser.onRecvUserStatusChanged(cTBUserEx, oldStatus);
		}
		if (mlistenerConf != null){
			mlistenerConf.OnUserUpdate(cTBUserEx);
		}

		// status marks the flipped bits; each check below pairs one bit of it with the same bit of
		// the new value to tell set from cleared.
		int status = oldStatus ^ cTBUserEx.status;

		// 音频设备故障位被置上
		if ((0 != (status & 0x200000)) && (0 != (cTBUserEx.status & 0x200000))) {
			if (mlistenerAudio != null) {
				mlistenerAudio.TbConfMobileMediaEv_UserAudioDeviceFault(cTBUserEx);
			}
		}

		// 应用切到后台/回到前台
		if (0 != (status & 0x400000)) {
			if (0 != (cTBUserEx.status & 0x400000)) {
				if (mlistenerConf != null){
					mlistenerConf.TbConfSink__OnUserAppBackground(cTBUserEx);
				}
			}
			else if (mlistenerConf != null){
				mlistenerConf.TbConfSink__OnUserAppForeground(cTBUserEx);
			}
		}
		
		// These three checks fire on the opposite edge from the fault check: the bit must have
		// flipped and now be clear. For example, old 0x10 and new 0 give status 0x10 with new &
		// 0x10 == 0, so the no-input-device event fires; going from 0 to 0x10 does not.
		if ( (0 != (status & 0x10)) && (0 == (cTBUserEx.status & 0x10)) ) {
			if (mlistenerAudio != null){
				mlistenerAudio.TbConfMobileMediaEv_UserAudioNoInputDevice(cTBUserEx);
			}
		}

		// Same falling-edge rule for bit 0x80000, reported to the audio listener as no output
		// device.
		if ((0 != (status & 0x80000)) && (0 == (cTBUserEx.status & 0x80000))) {
			if (mlistenerAudio != null){
				mlistenerAudio.TbConfMobileMediaEv_UserAudioNoOutputDevice(cTBUserEx);
			}
		}

		// Same rule for bit 0x20, reported to the video listener as no video device.
		if ((0 != (status & 0x20) ) && (0 == (cTBUserEx.status & 0x20))) {
			if (mlistenerVideo != null){
				mlistenerVideo.TbConfMobileMediaEv__UserVideoNoDevice(cTBUserEx);
			}
		}
		
		return false;
	}

	///:*用户权限发生变化*
	public boolean OnUserPermissionChanged(CTBUserEx cTBUserEx, int reason) {
		// reason is not forwarded to either listener.
		if (mlistenerUser != null) {
			mlistenerUser.onRecvUserPermissionChanged(cTBUserEx);
		}
		if (mlistenerConf != null){
			mlistenerConf.OnUserUpdate(cTBUserEx);
		}
		return false;
	}

	//用户昵称发生变化
	public boolean OnUserNicknameChanged(CTBUserEx cTBUserEx) {
		if (mlistenerUser != null){
			mlistenerUser.onRecvUserNicknameChanged(cTBUserEx);
		}
		if (mlistenerConf != null){
			mlistenerConf.OnUserUpdate(cTBUserEx);
		}
		return false;
	}

	//用户的客户端类型发生改变
	public boolean OnUserClientTypeChanged(CTBUserEx cTBUserEx, short type) {
		return false;
	}

	//用户视频流发生变化
	public boolean OnUserVideoNameChanged(CTBUserEx cTBUserEx,int videoId) {
		// The order differs from the other user handlers: the conference listener's OnUserUpdate
		// comes before the video listener is told.
		if (mlistenerConf != null){
			mlistenerConf.OnUserUpdate(cTBUserEx);
		}
		if (mlistenerVideo != null){
			mlistenerVideo.OnUserVideoNameChanged(cTBUserEx,videoId);
		}
		return  false;
	}

	public boolean OnUserVideoStatusChanged(CTBUserEx cTBUserEx, byte videoType,
			int videoId, int oldVal,int newVal) {
		// String concatenation runs before debug() checks the level, so
		// GetVideoInfoByChannelId(videoId) is dereferenced on every call and must yield a non-null
		// entry for videoId.
		LOG.debug("OnUserVideoStatusChanged, "+oldVal+","+newVal+",stats = "+ cTBUserEx.GetVideoInfoByChannelId(videoId).status);

		// 视频设备故障位被置上
		if ( 0 != ( (oldVal^newVal) & 0x100000) ) {
			// Rising edge only: the fault event needs 0x100000 to have flipped and to be set in
			// newVal, so 0 to 0x100000 fires and 0x100000 to 0 does not. It runs before the
			// user-list and conference notifications.
			if ((0 != (newVal & 0x100000)) && (mlistenerVideo != null)) {
				mlistenerVideo.TbConfMobileMediaEv__UserVideoDeviceFault(cTBUserEx, videoId);
			}
		}

		if (mlistenerUser != null){
			mlistenerUser.OnUserVideoStatusChanged(cTBUserEx,videoType,videoId,oldVal,newVal);
		}
		if (mlistenerConf != null){
			mlistenerConf.OnUserUpdate(cTBUserEx);
		}
		return false;
	}

	//用户的主视频视图发生变化
	public boolean OnUserPrimaryVideoChanged(CTBUserEx cTBUserEx) {
		return false;
	}

	//与会者发起语音申请被主持人驳回
	public boolean TbConfSink_OnUserAudioReqRejectByHost(CTBUserEx cTBUserEx,int errCode) {
		return false;
	}

	//与会者发起视频申请被主持人驳回
	public boolean TbConfSink_OnUserVideoReqRejectByHost(CTBUserEx cTBUserEx, int videoId, int errCode) {
		return false;
	}

	//与会者语音打开
	public boolean OnUserAudioEnabled(CTBUserEx cTBUserEx) {
		// Another user's audio opening or closing goes only to the audio listener; no OnUserUpdate
		// is sent for it.
		if (mlistenerAudio != null){
			mlistenerAudio.TbConfMobileMediaEv_UserAudioOpen(cTBUserEx);
		}
		return false;
	}

	//与会者语音关闭
	public boolean OnUserAudioDisabled(CTBUserEx cTBUserEx,boolean isLeaveTemporary) {
		if (mlistenerAudio != null){
			mlistenerAudio.TbConfMobileMediaEv_UserAudioClose(cTBUserEx,isLeaveTemporary);
		}
		return false;
	}

	//与会者视频打开
	public boolean OnUserVideoEnabled(CTBUserEx cTBUserEx, byte videoType,int videoId) {
		// Another user's video enable and disable go only to the conference listener, whose result
		// is returned.
		return mlistenerConf != null ? mlistenerConf.OnUserVideoEnabled(cTBUserEx, videoType, videoId) : false;
	}

	//与会者视频关闭
	public boolean OnUserVideoDisabled(CTBUserEx cTBUserEx, byte videoType,int videoId, boolean isLeaveTemporary) {
		return mlistenerConf != null ? mlistenerConf.OnUserVideoDisabled(cTBUserEx, videoType, videoId, isLeaveTemporary) : false;
	}

	//与会者麦克风设备插入
	public boolean OnUserAudioDeviceInsert(CTBUserEx cTBUserEx) {
		// Device insert and remove for other users share one pattern: the user-list listener
		// first, then OnUserUpdate with the same object, each guarded on its own.
		if (mlistenerUser != null){
			mlistenerUser.OnUserAudioDeviceInsert(cTBUserEx);
		}
		if (mlistenerConf != null){
			mlistenerConf.OnUserUpdate(cTBUserEx);
		}
		return false;
	}

	//与会者麦克风设备移除
	public boolean OnUserAudioDeviceRemove(CTBUserEx cTBUserEx) {
		if (mlistenerUser != null){
			mlistenerUser.OnUserAudioDeviceRemove(cTBUserEx);
		}
		if (mlistenerConf != null){
			mlistenerConf.OnUserUpdate(cTBUserEx);
		}
		return false;
	}

	//与会者摄像头设备插入
	public boolean OnUserVideoDeviceInsert(CTBUserEx cTBUserEx, byte videoType,int videoId) {
		if (mlistenerUser != null){
			mlistenerUser.OnUserVideoDeviceInsert(cTBUserEx,videoType,videoId);
		}
		if (mlistenerConf != null){
			mlistenerConf.OnUserUpdate(cTBUserEx);
		}
		return false;
	}

	//与会者摄像头设备移除
	public boolean OnUserVideoDeviceRemove(CTBUserEx cTBUserEx, byte videoType,int videoId) {
		if (mlistenerUser != null){
			mlistenerUser.OnUserVideoDeviceRemove(cTBUserEx, videoType,videoId);
		}
		if (mlistenerConf != null){
			mlistenerConf.OnUserUpdate(cTBUserEx);
		} 
		return false;
	}

	//与会者的视频数据成功被订阅
	public boolean OnUserVideoDataAcceptByMe(CTBUserEx cTBUserEx, int videoId) {
		return false;
	}

	//与会者的视频数据订阅被拒
	public boolean OnUserVideoDataRejectByMe(CTBUserEx cTBUserEx, int videoId) {
		return false;
	}

	//远端语音数据被成功订阅
	public boolean OnRemoteAudioDataAcceptByMe() {
		return false;
	}

	//远端语音数据订阅被拒
	public boolean OnRemoteAudioDataRejectByMe() {
		return false;
	}

	//与会者的视频数据被订阅
	public boolean OnUserVideoHostSubscribe(CTBUserEx cTBUserEx, byte videoType,int videoId) {
		return false;
	}

	// 与会者的视频数据取消订阅
	public boolean OnUserVideoHostUnsubscribe(CTBUserEx cTBUserEx, byte videoType,int videoId) {
		return false;
	}

	//一个pstn与voip建立绑定关系
	public boolean OnBindPstnStatusChanged(CTBUserEx dialInUser, CTBUserEx VoipUser, boolean isBindOk) {
		// Forwarded only to the user-list listener, which supplies the result; both user records
		// pass through untouched.
		return mlistenerUser != null ? mlistenerUser.OnBindPstnStatusChanged(dialInUser, VoipUser, isBindOk) : false;
	}

	//主持人即将发生变化
	public boolean OnBeforeModifyHost(short oldId, short newId) {
		return false;
	}

	//主演者即将发生变化
	public boolean OnBeforeModifyPresenter(short oldId, short newId) {
		return false;
	}

	///:*主持人发生变化*
	public final boolean TbConfSink_OnRecvModifyHost(short oldHost, short newHost) {
		// The user-list listener gets only the notice, without ids; the conference listener
		// receives the old and new host ids and supplies the result.
		if (mlistenerUser != null) {
			mlistenerUser.onRecvModifyHost();
		}
		return mlistenerConf != null ? mlistenerConf.TbConfSink_OnRecvModifyHost(oldHost, newHost) : false;
	}

	//主演讲者发生变化
	public final boolean TbConfSink_OnRecvModifyPresenter(short oldHost, short newHost) {
		if (mlistenerUser != null) {
			mlistenerUser.onRecvModifyPresenter();
		}
		// Needs setConfApi to have been called with a non-null ConfApi; when ConfIsSelfPresenter()
		// reports true, ConfHandsDown is called. This runs after the user-list listener and before
		// the conference listener.
		if (mTbConfMgr != null && mTbConfMgr.ConfIsSelfPresenter()) {
			mTbConfMgr.ConfHandsDown();
		}
		return mlistenerConf != null ? mlistenerConf.TbConfSink_OnRecvModifyPresenter(oldHost, newHost) : false;
	}

	//会议全局权限发生变化
	public final boolean TbConfSink_OnRecvModifyGlobalPermission(int nOldPermission, int nNewPermission) {
		return false;
	}

	//普通人员权重发生变化
	public boolean OnRecvModifyGlobalRoleWeight() {
		return false;
	}

	//会议全局控制方式发生变化
	public boolean OnRecvModifyGlobalControl(int oldControl, int newControl) {
		return mlistenerConf != null ? mlistenerConf.OnRecvModifyGlobalControl(oldControl,newControl) : false;
	}

	//视频变化
	public boolean OnRecvModifyConfPrimaryVideoInfo(TBConfPrimaryVideoInfo oldPrimaryVideo, TBConfPrimaryVideoInfo newPrimaryVideo) {
		return false;
	}

	public boolean OnRecvVSubscribeStart() {
		return false;
	}

	public boolean OnRecvVSubscribeStop() {
		return false;
	}

	///:*会议同步发生变化*
	public boolean OnRecvConfSynchrChanged() {
		return mlistenerConf != null ? mlistenerConf.OnRecvConfSynchrChanged() : false;
	}

	//自己的跟随状态变化
	public boolean OnMyFollowStatusChanged(boolean isOldFollow, boolean isNowFollow) {
		return false;
	}

	//主持人改变当前控制语音模块回调
	public boolean OnRecvModifyActiveModule(TBSyncInfo tbSyncInfo, boolean isCancelAudio, boolean isModiVideo) {
		return false;
	}

	public boolean TbConfSink_OnSyncInfoChanged(TBSyncInfo oldSync, TBSyncInfo newSync) {
		// Old and new sync info are passed to the conference listener as received.
		return mlistenerConf != null ? mlistenerConf.TbConfSink_OnSyncInfoChanged(oldSync, newSync) : false;
	}

	//主持人改变视频同步状态回调
	public boolean OnRecVideoSynchr(ScreenProperty screenProperty) {
		return false;
	}

	//请求语音转pstn
	public boolean OnQuerySwitchVoipToPstn() {
		return false;
	}

	//接收到聊天消息
	public boolean TbConfSink_OnRecvChatData(byte[] pData, short wDataLen) {
		return false;
	}

	//重要消息
	public boolean TbConfSink_OnRecvMsgData(int msgId,short privateId,short viewId,String bodyInfo,int param1,int param2,int param3,int param4,byte[] pData) {
		// All nine message arguments, including the raw pData bytes, pass unchanged to the
		// conference listener.
		return mlistenerConf != null ? mlistenerConf.TbConfSink_OnRecvMsgData(msgId, privateId, viewId, bodyInfo, param1, param2, param3, param4, pData) : false;
	}

	//收到服务器数据库查询结果
	public boolean TbConfSink_OnRecvDbQueryResult(int queryId,String msgResult) {
		return false;
	}

	//服务器心跳包检测超时
	public boolean TbConfSink_OnRecvServerTimeOut(int serverId) {
		return false;
	}

	//音频数据回调
	public boolean TbConfMobileMediaEv_OnConfAudioDataRecv(byte streamType,int streamNo) {
		return false;
	}

	//语音状态改变
	public boolean TbConfMobileMediaEv_OnConfAudioStatusChanged(short userId,boolean isAudio) {
		// Per-user audio status goes straight to the audio listener, which supplies the result.
		return mlistenerAudio != null ? mlistenerAudio.TbConfMobileMediaEv_OnConfAudioStatusChanged(userId, isAudio) : false;
	}

	//视频数据回调
	public boolean TbConfMobileMediaEv_OnConfPrimaryVideoDataRecv(boolean isVideo) {
		return false;
	}

	//主视频切换
	public boolean TbConfMobileMediaEv_OnConfPrimaryVideoChanged(boolean isshare,short userId,int streamNo,String videoUrl) {
		return false;
	}

	//视频集合变化
	public boolean TbConfMobileMediaEv_OnConfVideoCollectionItemAdd(short userId,int streamNo,byte streamType,String cameraName,int videoSize,boolean isGroupVideo) {
		return false;
	}

	//视频集合变化
	public boolean TbConfMobileMediaEv_OnConfVideoCollectionItemRemove(short userId,int streamNo,byte streamType,boolean isGroupVideo) {
		return false;
	}

	public boolean TbConfMobileMediaEv_OnRecvSubVideoResult(short userId,int streamNo,byte streamType,int result) {
		// Subscription results, send events and poll status go only to the video listener, which
		// supplies the result.
		return mlistenerVideo != null ? mlistenerVideo.TbConfMobileMediaEv_OnRecvSubVideoResult(userId,streamNo,streamType,result) : false;
	}

	public boolean TbConfMobileMediaEv_OnVideoSend(short userId, int videoId, boolean isPrimary) {
		return mlistenerVideo != null ? mlistenerVideo.TbConfMobileMediaEv_OnVideoSend(userId,videoId,isPrimary) : false;
	}

	public boolean TbConfMobileMediaEv_OnHostVideoPollStatus(boolean isPolling) {
		return  mlistenerVideo != null ? mlistenerVideo.TbConfMobileMediaEv_OnHostVideoPollStatus(isPolling) : false;
	}


	// 下行视频带宽变化
	public boolean TbConfMobileMediaEv_OnCheckDownBitrateChange(int bitrate,
															String desc,
															int fullTest) {
		// bitrate, desc and fullTest pass through without any check.
		return mlistenerVideo != null ? mlistenerVideo.TbConfMobileMediaEv_OnCheckDownBitrateChange(bitrate,desc,fullTest) : false;
	}

	//上行视频带宽变化
	public boolean TbConfMobileMediaEv_OnCheckUpBitrateChange(int result,int interId,int fullTest) {
		return mlistenerVideo != null ? mlistenerVideo.TbConfMobileMediaEv_OnCheckUpBitrateChange(result,interId,fullTest) : false;
	}

	//流量带宽不足告警
	public boolean TbConfMobileMediaEv_OnDownStreamAlert(int videoDownLoss, int audioDownLoss) {
		return false;
	}

	// 会议状态变更回调
	public boolean TbConfEduEv_OnRecvModifyMtgStatus(int oldStatus, int newStatus, long tmLimit) {
		// Education events (meeting status and roll call) go only to the EDU listener; with none
		// set they return false.
		return mlistenerEDU != null ? mlistenerEDU.TbConfEduEv_OnRecvModifyMtgStatus(oldStatus,newStatus,tmLimit) : false;
	}

	///:*点名开始（限时答题）*
	public boolean TbConfEduEv_OnRecvCallRollStart(short timeout,int userCount) {
		return mlistenerEDU != null ? mlistenerEDU.TbConfEduEv_OnRecvCallRollStart(timeout,userCount) : false;
	}

	///:*点名结束（提交答案）*
	public boolean TbConfEduEv_OnRecvCallRollStop(short userCount) {
		return mlistenerEDU != null ? mlistenerEDU.TbConfEduEv_OnRecvCallRollStop(userCount) : false;
	}

	//--------------------------------------------------------------------
	// TB互动桌面服务 回调接口 => 会议SDK提供给应用层的接口
	// mlistenerXxx 为适配层接口，为适配层回调
	//--------------------------------------------------------------------
	public boolean TbAntSink_OnAntDocAdd(int docId, int pageCount) {
		// The doc listener is told about the document first, then the ant listener gets the
		// generic count-change notice; true is returned even when neither listener is set.
		if (mlistenerDoc != null) {
			mlistenerDoc.TbAntSink_OnAntDocAdd(docId, pageCount);
		}
		if (mlistenerAnt != null) {
			mlistenerAnt.TbAntSink_OnAntDocOrPageCountChange();
		}
		return true;
	}

	public boolean TbAntSink_OnAntDocDel(int docId, int pageCount) {
		if (mlistenerDoc != null) {
			mlistenerDoc.TbAntSink_OnAntDocDel(docId, pageCount);
		}
		if (mlistenerAnt != null) {
			mlistenerAnt.TbAntSink_OnAntDocOrPageCountChange();
		}
		return true;
	}

	public boolean TbAntSink_OnAntPageAdd(int docId, int pageCount, int pageIndex) {
		if (mlistenerDoc != null) {
			mlistenerDoc.TbAntSink_OnAntPageAdd(docId, pageCount, pageIndex);
		}
		if (mlistenerAnt != null){
			// For pages, the ant listener receives the specific page event and then the
			// count-change notice, in that order, after the doc listener.
			mlistenerAnt.TbAntSink_OnAntPageAdd(docId, pageCount, pageIndex);
			mlistenerAnt.TbAntSink_OnAntDocOrPageCountChange();
		}
		return true;
	}

	public boolean TbAntSink_OnAntPageDel(int docId, int pageCount, int pageIndex) {
		if (mlistenerDoc != null) {
			mlistenerDoc.TbAntSink_OnAntPageDel(docId, pageCount, pageIndex);
		}
		if (mlistenerAnt != null) {
			mlistenerAnt.TbAntSink_OnAntPageDel(docId, pageCount, pageIndex);
			mlistenerAnt.TbAntSink_OnAntDocOrPageCountChange();
		}
		return true;
	}

	public boolean TbAntSink_OnAntPageClearscreen(int docId, int pageCount, int pageIndex) {
		// Clear-screen and stroke events go only to the stroke listener, which supplies the
		// result; antObjText and antObj pass through unchanged.
		return mlistenerStroke != null ? mlistenerStroke.TbAntSink_OnAntPageClearscreen(docId, pageCount, pageIndex) : false;
	}

	public boolean TbAntSink_OnAntStrokeAdd(int docId, int pageCount, int strokeId, CTBAntObjText antObjText) {
		return mlistenerStroke != null ? mlistenerStroke.TbAntSink_OnAntStrokeAdd(docId, pageCount, strokeId, antObjText) : false;
	}

	public boolean TbAntSink_OnAntStrokeModify(int docId, int pageCount, int strokeId, CTBAntObj antObj) {
		return mlistenerStroke != null ? mlistenerStroke.TbAntSink_OnAntStrokeModify(docId, pageCount, strokeId, antObj) : false;
	}

	public boolean TbAntSink_OnAntStrokeDel(int docId, int pageCount, int strokeId, CTBAntObj antObj) {
		return mlistenerStroke != null ? mlistenerStroke.TbAntSink_OnAntStrokeDel(docId, pageCount, strokeId, antObj) : false;
	}

	public boolean TbAntSink_OnAntBgPicAdd(CAntBgPicInfo axInfoInfo, String picLocalPath) {
		// The order is reversed from document events: the ant listener sees the background picture
		// before the doc listener, and the result is true either way.
		if (mlistenerAnt != null) {
			mlistenerAnt.TbAntSink_OnAntBgPicAdd(axInfoInfo,picLocalPath);
		}
		if (mlistenerDoc != null){
			mlistenerDoc.TbAntSink_OnAntBgPicAdd(axInfoInfo, picLocalPath);
		}
		return true;
	}

	public boolean TbAntSink_OnAntBgPicDel(CAntBgPicInfo axInfoInfo) {
		// Deletion, unlike addition, reaches only the doc listener and returns its result.
		return mlistenerDoc != null ? mlistenerDoc.TbAntSink_OnAntBgPicDel(axInfoInfo) : false;
	}

	public boolean TbAntSink_OnAntWbBgPicAdd(CAntWBBgPicInfo wbBgPicInfo) {
		// Whiteboard background picture add, move and delete are stroke-listener events.
		return mlistenerStroke != null ? mlistenerStroke.TbAntSink_OnAntWbBgPicAdd(wbBgPicInfo) : false;
	}

	public boolean TbAntSink_OnAntWbBgPosModify(CAntWBBgPicInfo wbBgPicInfo) {
		return mlistenerStroke != null ? mlistenerStroke.TbAntSink_OnAntWbBgPosModify(wbBgPicInfo) : false;
	}

	public boolean TbAntSink_OnAntWbBgPicDel(CAntWBBgPicInfo wbBgPicInfo) {
		return mlistenerStroke != null ? mlistenerStroke.TbAntSink_OnAntWbBgPicDel(wbBgPicInfo) : false;
	}


	//共享状态改变
	public boolean TbAntSink_OnAsAntStatusChanged(boolean isAsStreaming) {
		// Share status and partial hiding go to the ant listener, while play start and stop go to
		// the separate ant-video listener.
		return mlistenerAnt != null ? mlistenerAnt.TbAntSink_OnAsAntStatusChanged(isAsStreaming) : false;
	}

	//收到开始播放视频
	public boolean TbAntSink_OnAsAntStartPlayVideo() {
		return mlistenerAntVideo != null ? mlistenerAntVideo.TbAntSink_OnAsAntStartPlayVideo() : false;
	}

	//收到停止播放视频
	public boolean TbAntSink_OnAsAntStopPlayVideo() {
		return mlistenerAntVideo != null ? mlistenerAntVideo.TbAntSink_OnAsAntStopPlayVideo() : false;
	}

	//视频数据大小变化
	public boolean TbAntSink_OnAsAntVideoDataSizeChange(int width, int height) {
		return false;
	}

	public boolean TbAntSink_OnAsAntASContentPartialHiding() {
		return mlistenerAnt != null ? mlistenerAnt.TbAntSink_OnAsAntASContentPartialHiding() : false;
	}

	public boolean TbAntSink_OnScanerVideoStartPlayVideo(short userId, int videoId) {
		return mlistenerAntVideo != null ? mlistenerAntVideo.TbAntSink_OnScanerVideoStartPlayVideo(userId,videoId) : false;
	}

	public boolean TbAntSink_OnScanerVideoStopPlayVideo(short userId, int videoId) {
		return mlistenerAntVideo != null ? mlistenerAntVideo.TbAntSink_OnScanerVideoStopPlayVideo(userId,videoId) : false;
	}

	public boolean TbAntSink_OnScanerVideoDataSizeChange(int width, int height) {
		return false;
	}

	public boolean TbAntSink_OnDocInfoChanged_CurPage(int docId, int pageCount, int pageIndex, int pageVisableIndex) {
		// Current-page changes go to the doc listener with both pageIndex and pageVisableIndex.
		return mlistenerDoc != null ? mlistenerDoc.TbAntSink_OnDocInfoChanged_CurPage(docId,pageCount,pageIndex,pageVisableIndex) : false;
	}

	public boolean TbAntSink_OnDocInfoChanged_CurIndex(int docId, int pageIndex) {
		// Current-index changes go to the ant listener instead, and false is returned whether or
		// not it was called.
		if (mlistenerAnt != null){
			mlistenerAnt.TbAntSink_OnDocInfoChanged_CurIndex(docId,pageIndex);
		}
		return false;
	}
}
