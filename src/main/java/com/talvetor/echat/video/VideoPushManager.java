/*
 * Handles incoming video pushes and outgoing call operations. createVideoNotify turns a server
 * message type into a VideoNotify with an internal videoType. dispatchVideoMessage switches on
 * that videoType: it replies busy, opens the incoming-call screen, or passes the notify to each
 * registered VideoUIActionInterface listener. Offline items go through the same two steps after a
 * freshness check. Outgoing actions such as invite, accept, reject, cancel and hang up are thin
 * wrappers over EChat.get(). The listener list and the current room id are kept between calls.
 */
package com.talvetor.echat.video;

import android.content.Context;

import com.talvetor.echat.client.ResponseHandler;
import com.talvetor.echat.ss.common.exception.EChatException;
import com.talvetor.echat.video.echat.EChat;
import com.talvetor.echat.video.notify.VideoCloseNotify;
import com.talvetor.echat.video.notify.VideoEntryNotify;
import com.talvetor.echat.video.notify.VideoInfoNotify;
import com.talvetor.echat.video.notify.VideoNotify;
import com.talvetor.echat.video.notify.VideoOpsNotify;
import com.talvetor.echat.video.notify.VideoPagePopNotify;
import com.talvetor.echat.video.notify.VideoRefuseNotify;
import com.talvetor.echat.video.tracker.VideoTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：视频推送控制管理
 * <li>pushMessageList 中保存视频UI层的监听者（VideoUIActionInterface）</li>
 * <li>视频相关的请求和回调分发都在VideoPushManager中完成</li>
 *
 */
public class VideoPushManager {
	private static final String TAG = "VideoPushManager";
	/**
	 * Room id of the call in progress, sent back in busy replies. It is 0 until setVideoRoomId is
	 * called.
	 */
	private long mVideoRoomId;
	private static VideoPushManager instance;
	/**
	 * Listeners are notified in registration order. The notify loops iterate this list directly,
	 * so a listener must not register or unregister itself from inside a callback.
	 */
	private List<VideoUIActionInterface> pushMessageList = new ArrayList<>();

	public VideoPushManager addPushMessageListener(VideoUIActionInterface videoActionListener){
		// Duplicates are detected with equals, so registering the same listener twice still gives
		// one callback per push.
		if(!pushMessageList.contains(videoActionListener)){
			pushMessageList.add(videoActionListener);
		}
		return this;
	}

	public VideoPushManager removePushMessageListener(VideoUIActionInterface videoActionListener){
		pushMessageList.remove(videoActionListener);
		return this;
	}

	public void setVideoRoomId(long roomId){
		this.mVideoRoomId = roomId;
	}

	/**
	 * 单例模式的类管理（加上synchronized保证线程安全）
	 * @return
	 */
	public static synchronized VideoPushManager getInstance(){
		if (instance == null){
			instance = new VideoPushManager();
		}
		return instance;
	}

	private VideoPushManager(){
	}

	/**
	 * 根据消息类型产生一个VideoNotify的对象并且parse
	 * @param orginalNotify
	 * @param jsonObject
	 * @param videoType
	 * @return
	 * @throws JSONException
	 */
	public VideoNotify createVideoNotify(String orginalNotify,JSONObject jsonObject,int videoType) throws JSONException{
		VideoNotify videoNotify = null;
		// Maps server type to internal videoType: 7100 to 1, 7101 to 2, 7102 to 3, 7103 to 4, 7301
		// to 5, 7104 to 6. Any other type returns null without parsing.
		switch (videoType) {
			case 7100:
				// Only this notify type keeps the original string, which OpenInvitationView later
				// passes to the receive screen.
				videoNotify = new VideoPagePopNotify(orginalNotify);
				videoNotify.videoType = 1;
				break;
			case 7101:
				videoNotify = new VideoEntryNotify();
				videoNotify.videoType = 2;
				break;
			case 7102:
				videoNotify = new VideoOpsNotify();
				videoNotify.videoType = 3;
				break;
			case 7103:
				videoNotify = new VideoCloseNotify();
				videoNotify.videoType = 4;
				break;
			case 7104:
				videoNotify = new VideoRefuseNotify();
				videoNotify.videoType = 6;
				break;
			case 7301:
				videoNotify = new VideoInfoNotify();
				videoNotify.videoType = 5;
				break;
			default:
				break;
		}
		if(videoNotify!=null){
			// A JSONException thrown while parsing propagates to the caller.
			videoNotify.parseJSONObject(jsonObject);
		}
		return videoNotify;
	}

	/**
	 * 根据结果进行状态的更改分发
	 * <li>视频回调分发函数</li>
	 * @param context
	 * @param mVideoNotifiy
	 */
	public void dispatchVideoMessage(Context context,VideoNotify mVideoNotifiy,boolean isDirSend){
		if(mVideoNotifiy!=null){
			/**
			 * 视频推送消息类型回传统计
			 */
			Map<String, Object> monitorES = new HashMap<String, Object>();
			monitorES.put("notify.videoType", ""+mVideoNotifiy.videoType);
			VideoTracker.getInstance().monitor("video_receiveVideoMsg",monitorES);

			switch (mVideoNotifiy.videoType) {
				case 1:
					// While a call is in progress, the incoming room gets an "onvideo" operation
					// that carries the current room id, instead of the invite screen.
					if (VideoConstants.IS_IN_CALL) {
						//通话中，回复占线
						EChat.get().videoOps(((VideoPagePopNotify) mVideoNotifiy).roomId,
								"onvideo", mVideoRoomId, null);
						Map<String, Object> monitor = new HashMap<>();
						monitor.put("VideoPushManager", "VIDEO_BUSY");
						VideoTracker.getInstance().monitor("video_busy",monitor);
					}else {
						OpenInvitationView(context, (VideoPagePopNotify) mVideoNotifiy);
					}
					break;
				case 2:
					enterVideo((VideoEntryNotify) mVideoNotifiy);
					break;
				case 3:
					closeInvation((VideoOpsNotify) mVideoNotifiy);
					break;
				case 4:
					closeVideo((VideoCloseNotify) mVideoNotifiy);
					break;
				case 6:
					refuseInvation((VideoRefuseNotify) mVideoNotifiy);
					break;
				case 5:
					setRoomInfo((VideoInfoNotify) mVideoNotifiy);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 离线消息处理回调，只分发一分钟以内的消息
	 * @param context
	 * @param messageType
	 * @param jsonObject
     * @return
     */
	public boolean dispatchOffineMeaasge(Context context,int messageType,JSONObject jsonObject){
		// ts and currTs fall back to the local clock when absent. For example, ts 1000 and currTs
		// 50000 give a diff of 49000, so the item is dispatched; currTs 70000 gives 69000, so it
		// is dropped.
		boolean isContinue = false;

		long timestamp = jsonObject.optLong("ts", System.currentTimeMillis());
		long currenTts = jsonObject.optLong("currTs", System.currentTimeMillis());
		long diff =  currenTts - timestamp;
		if (diff <= 60000L) {
			try {
				String orginalString = jsonObject.optString("json");
				// A "json" field that is missing or is not a JSON object is caught and dropped
				// without notice.
				JSONObject offineJsonObject = new JSONObject(orginalString);
				VideoNotify videoNotify = this.createVideoNotify(orginalString,
						offineJsonObject,messageType);
				dispatchVideoMessage(context,videoNotify,false);
			} catch (JSONException e) {
			}

		}
		// Always returns true, whether the item was dispatched, was too old, or could not be
		// parsed.
		isContinue = true;
		return isContinue;
	}

	/**
	 * 进行动作的调用，依赖EChat SDK（static）
	 * @param receiveId
	 * @param provider
	 * @param bizId
	 * @param bizType
     * @param roomInfo
     * @param model
     * @return
     * @throws EChatException
     */
	public JSONObject sendVideoInvitation(String receiveId,String provider, String bizId,
                                          String bizType, String roomInfo, String model)
			throws EChatException {
		return EChat.get().videoInvite(receiveId, provider, bizId, bizType, roomInfo, model);
	}


	public JSONObject sendMultiVideoInvitation(String sendId,String receiveId,String provider, String bizId,
											   String bizType, String roomInfo, String model)
			throws EChatException {
		return EChat.get().videoMutilInvite(sendId, receiveId, provider, bizId, bizType, roomInfo, model);
	}


	/**
	 *取消视频邀请
	 * @param videoId
     */
	public void cancelInvitation(long videoId){
		// The cancel, timeout and reject methods all send videoOps with the room id and an
		// operation string, passing null for the last two arguments. The timeout variant lets the
		// caller choose the string.
		EChat.get().videoOps(videoId, "cancel", null, null);
	}

	/**
	 * 用于在超时处理时进行发送给后台进行cancel，onlive等
	 * @param videoId
	 * @param flag
     */
	public void timeoutCancelInvitation(long videoId, String flag){
		EChat.get().videoOps(videoId,flag,null,null);
	}

	/**
	 * 拒绝视频邀请
	 * @param videoId
     */
	public void rejectInvitation(long videoId){
		EChat.get().videoOps(videoId, "reject", null, null);
	}

	/**
	 * 同意视频邀请
	 * @param senderId
	 * @param receiverId
	 * @param videoId
	 * @param operation
     * @return
     * @throws EChatException
     */
	public JSONObject acceptInvitation(String senderId,String receiverId,long videoId, String operation, String model)
			throws EChatException {
		// The action is fixed to "accept"; the caller's operation and model are passed along with
		// it.
		return EChat.get().videoAccept(senderId, receiverId, videoId,"accept",operation, model);
	}

	/**
	 * 挂断视频
	 * @param videoId
	 * @param userId
	 * @param userType
     * @return
     * @throws EChatException
     */
	public JSONObject hangUpVideo(long videoId,String userId,String userType) throws EChatException{
		// This form returns the server reply and may throw. The overload below hands the result to
		// a ResponseHandler instead.
		return EChat.get().videoHangUp(videoId,userId,userType);
	}
	public void hangUpVideo(long videoId,String userId,String userType,ResponseHandler responseHandler) {
		EChat.get().videoHangUp(videoId,userId,userType,responseHandler);
	}
	/**
	 * 端上推送 成员状态
	 * @param roomId
	 * @param userId
	 * @param status
     */
	public void videoMemberStatusNotice(long roomId, String userId, String status){
		EChat.get().videoMemberStatusNotice(roomId, userId, status, null);
	}

	/**
	 * 用于多人视频，处理进入多人视频的请求
	 * @param roomId
	 * @return
     * @throws EChatException
     */
	public JSONObject enterExistVideo(long roomId) throws EChatException {
		return EChat.get().videoAddExistMeeting(roomId);
	}
	public JSONObject getExistVideoInfo(String senderId, String roomId) throws EChatException {
		return EChat.get().getExistVideoInfo(senderId, roomId);
	}


	public void OpenInvitationView(Context context,VideoPagePopNotify popNotify){
		// Only the original push string is passed to the receive screen.
		context.startActivity(VideoUIReceiveActivity.newIntent(context, popNotify.oriString));
	}

	/**
	 * 以下为UI的回调方法，视频则调用视频的监听者（由UI层自己实现）
	 * <li>pushMessageList 为所有视频回调的UI,实际刷新的为UI界面继承的VideoUIActionInterface</li>
	 * @param entryNotify
     */
	public void enterVideo(VideoEntryNotify entryNotify){
		// Each of these methods calls the matching callback on every registered listener. With no
		// listeners, the push has no effect.
		for(VideoUIActionInterface videoAction:pushMessageList){
			videoAction.enterVideo(entryNotify);
		}
	}

	public void closeInvation(VideoOpsNotify opsNotify){
		for(VideoUIActionInterface videoAction:pushMessageList){
			videoAction.closeInvitation(opsNotify);
		}
	}
	public void closeVideo(VideoCloseNotify opsNotify){
		for(VideoUIActionInterface videoAction:pushMessageList){
			videoAction.closeVideo(opsNotify);
		}
	}
	public void refuseInvation(VideoRefuseNotify refuseNotify){
		for(VideoUIActionInterface videoAction:pushMessageList){
			videoAction.refuseInvitation(refuseNotify);
		}
	}

	public void setRoomInfo(VideoInfoNotify infoNotify){
		for(VideoUIActionInterface videoAction:pushMessageList){
			videoAction.setRoomInfo(infoNotify);
		}
	}
	
	/**
	 * No push type in dispatchVideoMessage leads here. When called, it tells every listener to
	 * close its call.
	 */
	public void closeVideoByEChat(){
		for(VideoUIActionInterface videoAction:pushMessageList){
			videoAction.closeVideoByEChat();
		}
	}
	

}
