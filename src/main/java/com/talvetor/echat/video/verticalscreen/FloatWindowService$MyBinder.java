/*
 * Lets the call screens drive the call held by FloatWindowService. preJoinConf resets the call
 * flags, picks and initialises the video server and asks it to pre-join. CallListener then
 * receives the server's answers; on success it marks the pre-join done and tells
 * onPreJoinSuccessListener, after which joinConf may enter the room. exitRoom and closeRoom end
 * the call and stop the service. showWindow and showAudioWindow move the video or voice layout
 * into the float window. The binder holds no state of its own: everything is read and written on
 * the service.
 */
package com.talvetor.echat.video.verticalscreen;

import android.content.Context;
import android.os.Binder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.talvetor.echat.video.VideoConstants;
import com.talvetor.echat.video.VideoManager;
import com.talvetor.echat.video.WYVideoServiceListener;
import com.talvetor.echat.video.notify.VideoMemberInfoEntity;
import com.tb.conf.api.struct.CTBUserEx;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import renmelio.sdk.RENMELIO;

/**
 * The call service's binder: the call screens pre-join and join the conference through it, leave
 * or close the room, shrink the call into the float window and back, and reach the service's
 * video views and whiteboard.
 */
public class FloatWindowService$MyBinder extends Binder {
	final FloatWindowService service;

	FloatWindowService$MyBinder(FloatWindowService service) {
		this.service = service;
	}

	public FloatWindowService getService() {
		return service;
	}

	/**
	 * Starts the conference of a call: the SDK is initialised with the server's init info and the
	 * conference web service is asked for the room (enter info). The screens join once
	 * onPreJoinSuccess is told.
	 */
	public void preJoinConf(String provider, String initInfo, String enterInfo, long roomId, String model) {
		// A new call starts from cleared flags, so that flags left by an earlier call cannot let
		// joinConf go ahead.
		service.mRoomId = roomId;
		service.mModel = model;
		service.isJoinConf = false;
		service.isPreJoinConfSuccess = false;
		service.isPreError = false;
		service.isOnSelfJoin = false;
		RENMELIO.getInstance().init(service.getApplication(), VideoConstants.TB_APPKEY);
		service.mVideoServer = VideoManager.getInstance().getServer(provider);
		// An unknown provider, a non-zero init result or a non-zero pre-join result each end in
		// _preJoinFailed, which records the failure and tells the screen; no later step runs after
		// it.
		if (service.mVideoServer == null) {
			_preJoinFailed("provider", "不支持的视频服务");
			return;
		}
		if (service.mVideoServer.init(service.getApplicationContext(), service.mUid, initInfo) != 0) {
			_preJoinFailed("init", "视频初始化失败");
			return;
		}
		// The listener is set before preJoinRoom, so the server's onPreJoin answer has somewhere
		// to go.
		service.mWYVideoListener = new CallListener();
		service.mVideoServer.setListener(service.mWYVideoListener);
		if (service.mVideoServer.preJoinRoom(enterInfo) != 0) {
			_preJoinFailed("prejoin", "进入视频房间失败");
		}
	}

	/** Joins the conference once the pre-join succeeded; a second call does nothing. */
	public void joinConf() {
		// The call is ignored when there is no server, before onPreJoin has succeeded, or once the
		// room is joined. isJoinConf is set before joinRoom, so a repeated call made while joining
		// is also ignored.
		if (service.mVideoServer == null || !service.isPreJoinConfSuccess || service.isJoinConf) {
			return;
		}
		service.isJoinConf = true;
		RENMELIO.getInstance().getConfUIModuleKit().setConfUISYNCListener(new FloatWindowService$MyBinder$3(this));
		service.mVideoServer.joinRoom(String.valueOf(service.mRoomId));
		// Calls whose mModel isVoiceModel accepts get no video module.
		if (service.mVideoViewController != null && !service.isVoiceModel(service.mModel)) {
			service.mVideoViewController.setVideoModule(RENMELIO.getInstance().getVideoModuleKit());
		}
	}

	public void exitRoom() {
		if (service.mVideoServer != null) {
			service.mVideoServer.exitRoom();
		}
		// The service is uninitialised and stopped whether or not a server was ever set.
		service.unInit();
		service.stopSelf();
	}

	public void closeRoom() {
		if (service.mVideoServer != null) {
			service.mVideoServer.closeRoom();
		}
		service.unInit();
		service.stopSelf();
	}

	/**
	 * mModel is stored even without a server, so joinConf and isVoiceModel later see the new mode.
	 */
	public void changeModel(String model) {
		service.mModel = model;
		if (service.mVideoServer != null) {
			service.mVideoServer.changeMode(model);
		}
	}

	public void changeMuteModel(boolean isMute) {
		if (service.mVideoServer != null) {
			service.mVideoServer.changeMuteModel(isMute);
		}
	}

	/** The video call shrinks into the float window; a tap on it reopens the screen it came from (whereFrom). */
	public void showWindow(int whereFrom, String strKey, String roomId, int status, String bizType,
			long sendId, boolean isLaunch, String roomType) {
		_keep(strKey, status, bizType, sendId, isLaunch);
		service.isShowInWindow = true;
		// The tiles switch to their small-window state, leave their old parent and go in at index
		// 0 of rl_video, because a view can have only one parent.
		if (service.mVideoViewtContainer != null && service.mVideoViewController != null) {
			service.mVideoViewController.changeToSmallWindowState(true);
			service._removeFromParen(service.mVideoViewtContainer);
			service.rl_video.addView(service.mVideoViewtContainer, 0);
		}
		Context context = service.getApplicationContext();
		FloatWindowManager.getInstance(context).createFloatWindow(service.mRelativeLayout,
				new FloatWindowService$MyBinder$1(this, context, whereFrom, roomId, strKey));
	}

	/** The voice call shrinks into the float window with its timer running on from the elapsed time. */
	public void showAudioWindow(int whereFrom, String strKey, String roomId, int status, String bizType,
			long sendId, long time, ArrayList<String> currentUserList, boolean mute, boolean isSpeaker) {
		// The launch flag is passed back unchanged from the service, whereas showWindow takes it
		// from the caller.
		_keep(strKey, status, bizType, sendId, service.isLaunch);
		service.isShowInWindow = true;
		service.mIsSpeaker = isSpeaker;
		// The members are rebuilt from strKey's memberInfos array. A missing array gives an empty
		// list and a missing field gives an empty string. Text that is not JSON, or an entry that
		// is not an object, leaves both the object and the list empty.
		try {
			service.object = new JSONObject(strKey);
			JSONArray array = service.object.optJSONArray("memberInfos");
			service.members = new ArrayList<VideoMemberInfoEntity>();
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject m = array.getJSONObject(i);
				VideoMemberInfoEntity entity = new VideoMemberInfoEntity();
				entity.uid = m.optString("uid");
				entity.name = m.optString("name");
				entity.photo = m.optString("photo");
				service.members.add(entity);
			}
		} catch (JSONException e) {
			service.object = new JSONObject();
			service.members = new ArrayList<VideoMemberInfoEntity>();
		}
		// Setting the base back by the elapsed time keeps the timer counting on from where it was:
		// with time 65000, it starts showing 1:05.
		service.chronometer.setBase(SystemClock.elapsedRealtime() - time);
		service.chronometer.start();
		Context context = service.getApplicationContext();
		FloatWindowManager.getInstance(context).createFloatWindow(service.mAudioFloatLayout,
				new FloatWindowService$MyBinder$2(this, context, strKey, whereFrom, roomId, currentUserList, mute));
	}

	/**
	 * The video tiles are also detached from whatever holds them, which leaves them free to be
	 * added to another layout.
	 */
	public void removeFloatWindow() {
		FloatWindowManager.getInstance(service.getApplicationContext()).removeFloatWindow();
		if (service.mVideoViewtContainer != null) {
			service._removeFromParen(service.mVideoViewtContainer);
		}
	}

	public VideoViewController getVideoViewController() {
		return service.mVideoViewController;
	}

	public UserViewsContainer getUserViewsContainer() {
		return service.mVideoViewtContainer;
	}

	public com.talvetor.echat.video.verticalscreen.whiteboard.AnnotateController getAnnotateController() {
		return service.mAnnotateController;
	}

	public void setLastClickTime() {
		service.lastClickTime = System.currentTimeMillis();
	}

	public boolean getIsShowWhiteBoard() {
		return service.isShowWhiteBoard;
	}

	public boolean getIsOpenWhiteBoard() {
		return service.isOpenWhiteBoard;
	}

	public void setIsOpenWhiteBoard(boolean isOpenWhiteBoard) {
		service.isOpenWhiteBoard = isOpenWhiteBoard;
	}

	public boolean getIsOnSelfJoin() {
		return service.isOnSelfJoin;
	}

	/** The room of the call the service last prepared (preJoinConf), -1 before any. */
	public long getRoomId() {
		return service.mRoomId;
	}

	private void _keep(String strKey, int status, String bizType, long sendId, boolean isLaunch) {
		service.mStrKey = strKey;
		service.mStatus = status;
		service.mBizType = bizType;
		service.mSendId = sendId;
		service.isLaunch = isLaunch;
	}

	/**
	 * Marks the failure on the service, where it stays readable after the listener call, and then
	 * tells the screen if a listener is set.
	 */
	private void _preJoinFailed(String type, String error) {
		service.isPreError = true;
		service.preErrorCode = type;
		if (service.onCloseActivityWithErrorListener != null) {
			service.onCloseActivityWithErrorListener.onCloseActivityWithError(type, error);
		}
	}

	/** The conference's answers, handed on to the call screens. */
	private class CallListener implements WYVideoServiceListener {

		@Override
		public boolean onPreJoin(long wyId, boolean withVideo) {
			// A non-zero wyId is treated as a failure: it becomes the failure type, and the
			// pre-join ends there with false.
			if (wyId != 0) {
				_preJoinFailed(String.valueOf(wyId), "进入视频房间失败");
				return false;
			}
			// The flag is set before the screen hears of the success, so a joinConf called from
			// onPreJoinSuccess passes its check.
			service.isPreJoinConfSuccess = true;
			if (service.onPreJoinSuccessListener != null) {
				service.onPreJoinSuccessListener.onPreJoinSuccess();
			}
			return true;
		}

		@Override
		public void onSelfJoin(long chatId, boolean withVideo) {
			// A non-zero chatId is reported as a failed join, and isOnSelfJoin stays false.
			if (chatId != 0) {
				if (service.onCloseActivityWithErrorListener != null) {
					service.onCloseActivityWithErrorListener.onCloseActivityWithError(String.valueOf(chatId), "加入视频失败");
				}
				return;
			}
			service.isOnSelfJoin = true;
			if (service.onMemberStatusNoticeListener != null) {
				service.onMemberStatusNoticeListener.onMemberStatusNotice(service.mRoomId, "join", "online");
			}
		}

		@Override
		public void onSelfLeft(long chatId, boolean withVideo) {
			service.isOnSelfJoin = false;
		}

		@Override
		public void onUITerminate(long chatId, String info) {
			if (service.onCloseActivityWithErrorListener != null) {
				service.onCloseActivityWithErrorListener.onCloseActivityWithError(String.valueOf(chatId), info);
			}
		}

		@Override
		public void onOverConversation(Context context) {
		}

		@Override
		public void onUserJoined(CTBUserEx wyUser) {
			// A user joining cancels any pending message 1, the handler's notice that ends the
			// call when nobody else is left.
			service.mHandler.removeMessages(1);
			// The registered user name is the member key when present; otherwise the numeric uid
			// as text is used.
			String uid = TextUtils.isEmpty(wyUser.szRegUsername) ? String.valueOf(wyUser.uid) : wyUser.szRegUsername;
			// A member is added only once the voice member list exists, and only for a uid that
			// isNewUser accepts.
			if (service.members != null && service.isNewUser(uid)) {
				service.addMember(uid, wyUser);
			}
			if (service.mAudioUserStatusListener != null) {
				service.mAudioUserStatusListener.onAudioUserJoin(wyUser);
			}
		}

		@Override
		public void onUserLeft(CTBUserEx wyUser) {
			if (service.mAudioUserStatusListener != null) {
				service.mAudioUserStatusListener.onAudioUserLeft(wyUser);
			}
		}

		@Override
		public boolean onRoomJoined(long roomId, String chatId, boolean withVideo) {
			return true;
		}

		@Override
		public boolean onRoomCreate(long roomId, String user, String bizData) {
			return true;
		}

		@Override
		public boolean onRoomLeft(long roomId, String user, boolean withVideo) {
			return true;
		}
	}
}
