/*
 * Connects the video SDK's listener callbacks to a grid of per-user views and to the registered
 * activity's UI hooks. Join and leave events update mUserList and derive the container's split
 * type, then push split mode, scale type, orientation monitoring and name visibility to the SDK
 * and the views. Video open and close events record or drop ConfVideoInfo entries and bind, play,
 * stop and unbind each stream. Double taps and small-window changes pause all streams but one and
 * later resume them, with isPause flags so pause and resume are only issued on a change.
 * setVideoViewContainer and setVideoModule must run before callbacks arrive, since many methods
 * use both without null checks.
 */
package com.talvetor.echat.video.verticalscreen;

import android.view.MotionEvent;
import android.view.View;

import com.tb.conf.api.struct.CTBUserEx;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renmelio.sdk.RENMELIO;
import renmelio.sdk.interfacekit.ITBUIVideoModuleKit;
import renmelio.sdk.listener.ITBUIVideoModuleListener;

public class VideoViewController implements
		UserViewsContainer.TipListener, UserView.GestureCallback,
		ITBUIVideoModuleListener {
	private String TAG = "TBdemo Test";

	/**
	 * One entry per joined user, in join order; its size is what _setVideoSplitMode turns into a
	 * split type. Duplicate uids are not checked.
	 */
	private List<ConfUser> mUserList = new ArrayList<ConfUser>();
	/**
	 * One entry per open remote stream, keyed by uid plus channelId. Index 0 is the stream kept
	 * playing in small-window mode, and isPause records whether this controller paused it.
	 */
	private List<ConfVideoInfo> mConfVideoInfoList = new ArrayList<ConfVideoInfo>();

	// 视频view容器
	private UserViewsContainer mVideoViewContainer = null;

	// 视频模块
	private ITBUIVideoModuleKit mVideoModule = null;

	protected Logger LOG=LoggerFactory.getLogger(VideoViewController.class);

	// 是否是第一次打开摄像头
	private boolean isFirstStartVideo = true;

	/**
	 * May be null at any time, so every activity call below is guarded.
	 */
	private VideoUIChangeInterface mActivity;

	/*
	 * 所有与会人员的信息
	 */
	public class ConfUser {
		public short uid;
		public String displayName;
	}

	/*
	 * 与会人员视频的相关信息
	 */
	public class ConfVideoInfo {
		public short uid;
		public int channelId;
		public boolean isPause;

		public ConfVideoInfo() {
			isPause = false;
		}
	}

	public void registerActivity(VideoUIChangeInterface activity) {
		mActivity = activity;
	}

	/**
	 * Only clears when the same instance unregisters, so a late call from an older activity does
	 * not drop a newer registration.
	 */
	public void unRegisterActivity(VideoUIChangeInterface activity) {
		if (activity == mActivity) {
			mActivity = null;
		}
	}

	/*
	 * 清理资源
	 */
	public void clearRes() {
		// 清理用户相关的资息信息
		mUserList.clear();
		mConfVideoInfoList.clear();
		mVideoViewContainer.clearRes();
		// Reset so the first video open after a cleanup is again treated as the first one.
		isFirstStartVideo = true;
	}

	/*
	 * 设置视频模块
	 */
	public void setVideoModule(ITBUIVideoModuleKit videoModule) {
		mVideoModule = videoModule;
	}

	public void setVideoViewContainer(UserViewsContainer videoViewContainer) {
		mVideoViewContainer = videoViewContainer;
		if (mVideoViewContainer != null) {
			// Makes the container report taps back through tip(), which shows the activity's
			// buttons.
			mVideoViewContainer.setTipListener(this);
		}
	}

	/**
	 * In small-window mode only the first recorded stream plays: with three open streams the split
	 * mode becomes 2, the first is resumed if paused and the other two are paused; with none,
	 * split mode 1. Leaving small-window mode restores the container's split type and resumes
	 * every paused stream.
	 */
	public void changeToSmallWindowState(boolean bSmallWindowShow) {
		if (bSmallWindowShow) {
			// 如果是要显示小窗口，则清空当前全屏显示
			mVideoViewContainer.clearFullScreenView();

			// 只显示第一个视频，其他隐藏
			int videoSize = mConfVideoInfoList.size();
			if (mVideoModule != null) {
				if (videoSize == 0) {// 1分屏
					mVideoModule
							.setVideoSplitMode(1);
				} else if (videoSize > 0) {// 2分屏
					mVideoModule
							.setVideoSplitMode(2);
				}
			}
			for (int i = 0; i < videoSize; ++i) {
				ConfVideoInfo confInfo = mConfVideoInfoList.get(i);
				if (i == 0) {
					// 如果是第一个
					if (confInfo.isPause) {
						// 打开
						mVideoModule
								.resumeVideo(confInfo.uid, confInfo.channelId);
						confInfo.isPause = false;
					}
				} else {
					// 如果不是第一个，则暂停
					if (!confInfo.isPause) {
						mVideoModule
								.pauseVideo(confInfo.uid, confInfo.channelId);

						confInfo.isPause = true;

					}
				}
			}

		} else {
			// 如果是要显示全屏，则先设置分屏模式
			if (mVideoModule != null) {

				mVideoModule
						.setVideoSplitMode(mVideoViewContainer.mVideoSplitType);
			}
			_resumeAllVideo();
		}
		// The container changes its layout only after the SDK has been set up for it.
		mVideoViewContainer.changeToSmallWindowShow(bSmallWindowShow);
	}

	/*
	 * 与会人员进入会场后会回调此接口告知已进入视频模块的UID列表
	 */
	public void TBUIVideoDelegate_OnUserJoined(short uid, String displayName) {
		LOG.debug("TBUIVideoDelegate_OnUserJoined, uid: " + uid);
		ConfUser confUser = new ConfUser();
		confUser.uid = uid;
		confUser.displayName = displayName;
		mUserList.add(confUser);

		// 最多显示8路视频
		int videocount = mUserList.size();
		// Users beyond the eighth stay in mUserList but get no view, so later split calculations
		// still count them.
		if (videocount > 8)
			return;

		// 更新视频模块的分屏模式
		_setVideoSplitMode(videocount);

		// 添加视频到界面上
		UserView userView = mVideoViewContainer.addUserView(uid, displayName,
				this);
		userView.showDefault();
		// Both follow-up calls read mVideoSplitType, so they must come after _setVideoSplitMode.
		_setVideoScaleType(1);
		_isMonitorOriention();
		// 设置是否显示用户的displaytName
		ishowName();

	}

	/*
	 * 与会人员离开会场后会回调此接口告知已离开视频模块的UID列表
	 */
	public void TBUIVideoDelegate_OnUserLeft(short uid) {
		LOG.debug("TBUIVideoDelegate_OnUserLeft, uid: " + uid);
		ConfUser confUser = null;
		for (ConfUser user : mUserList) {
			if (user.uid == uid) {
				confUser = user;
				break;
			}
		}
		// If the uid was never recorded, confUser is null and nothing is removed.
		mUserList.remove(confUser);

		int videocount = mUserList.size();

		// 更新视频模块的分屏模式
		_setVideoSplitMode(videocount);

		// 移除界面上的视频
		mVideoViewContainer.removeUserView(uid);
		_setVideoScaleType(1);
		_isMonitorOriention();
		ishowName();

	}

	/*
	 * 某与会人员视频打开，展示画面前的默认图片、角标、用户姓名可在此接口中设置
	 */
	public void TBUIVideoDelegate_UserVideoOpen(CTBUserEx userInf, int videoID) {
		LOG.debug(TAG, "TBUIVideoDelegate_UserVideoOpen: " + userInf.uid + ", "
				+ videoID);
		UserView userView = mVideoViewContainer.findVideoByUid(userInf.uid);
		if (userView != null) {
			// oppOpenCamera fires only after the first open and only when the container holds at
			// most one view.
			int numCamera = (int) mVideoViewContainer.getViewCount();
			if (mActivity != null) {

				if (!isFirstStartVideo) {
					if (numCamera <= 1) {
						mActivity.oppOpenCamera();
					}
				}
			}
			isFirstStartVideo = false;
			mVideoViewContainer.setHeadPic(userInf.uid, userInf.strHeadPortrait);

			// 将视频有关信息保存下来
			ConfVideoInfo videoInfo = new ConfVideoInfo();
			videoInfo.uid = userInf.uid;
			videoInfo.channelId = videoID;
			mConfVideoInfoList.add(videoInfo);

			// 取消默认图像的显示
			userView.hideDefault();
			// 绑定视频控件到数据流
			int result = mVideoModule.bindVideoView(userInf.uid, videoID,
					userView);
			LOG.debug(
					"TBUIVideoDelegate_UserVideoOpen, bindVideoView: "
							+ result + ", " + userInf.uid + ", " + videoID);

			// The stream is played and the layout adjusted only when binding returns 0.
			if (result == 0) {
				// 打开视频
				result = mVideoModule.playVideo(userInf.uid, videoID);
				LOG.debug("TBUIVideoDelegate_UserVideoOpen, playVideo: "
						+ result + ", " + userInf.uid + ", " + videoID);

				// 这里是做左右滑动切换的。当有新的视频打开的时候，判断当前是不是已经是全屏显示。
				// 如果是，则将全屏显示切换到当前打开的视频上
				UserView fullscreenView = (UserView) mVideoViewContainer
						.getFullScreenView();
				// Re-applying full screen to the existing full-screen view pauses every other
				// stream, including the one just opened, since its entry is already recorded and
				// unpaused.
				if (fullscreenView != null && userView != fullscreenView) {
					_changeToFullScreenState(fullscreenView, true);

				}
				// 当前是否小窗显示状态
				else if (mVideoViewContainer.isSmallWindowShow()) {
					// Re-running the small-window layout pauses the new stream unless it is first
					// in the list.
					changeToSmallWindowState(true);
				}
				// end 左右滑动切换
				_setVideoScaleType(1);
			}
		}
	}

	/*
	 * 某与会人员视频关闭，展示画面前的默认环境还原可在此接口中设置
	 */
	public void TBUIVideoDelegate_UserVideoClose(CTBUserEx userInf,
			int videoID, int reason) {
		LOG.debug(TAG, "TBUIVideoDelegate_UserVideoClose: " + userInf.uid + ", "
				+ videoID);
		// 摄像头关闭的原因
		if (mActivity != null) {
			int numCamera = 0;
			if(mVideoViewContainer!=null){
				numCamera = (int) mVideoViewContainer.getViewCount();
			}
			// Reasons 1 and 2 both ask the activity to show the camera as closed when at most one
			// view exists; other reasons do nothing here.
			switch (reason){
			case 0x00000001:
				//设备异常
				if(numCamera<=1){
					mActivity.oppCloseCamera();
				}
				break;
			case 0x00000002:
				//与会者主动关闭
				if(numCamera<=1){
					mActivity.oppCloseCamera();
				}
				break;
			}
		}
		// 找到要移除的视频信息
		ConfVideoInfo videoInfo = null;
		// Both uid and channelId must match, since one user may have several channels; with no
		// match, nothing is removed.
		for (ConfVideoInfo confVideoInfo : mConfVideoInfoList) {
			if (confVideoInfo.uid == userInf.uid
					&& confVideoInfo.channelId == videoID) {
				videoInfo = confVideoInfo;
				break;
			}
		}

		mConfVideoInfoList.remove(videoInfo);

		// 停止视频
		int result = mVideoModule.stopVideo(userInf.uid, videoID);
		LOG.debug(
				"TBUIVideoDelegate_UserVideoClose, stopVideo: " + result + ", "
						+ userInf.uid + ", " + videoID);
		// 解除绑定
		result = mVideoModule.unbindVideoView(userInf.uid, videoID);
		LOG.debug("TBUIVideoDelegate_UserVideoClose, unbindVideoView: "
				+ result + ", " + userInf.uid + ", " + videoID);

		// 恢复界面
		UserView userView = mVideoViewContainer.findVideoByUid(userInf.uid);
		if (userView != null) {
			userView.showDefault();
		}

		// 当前是否是全屏显示状态
		UserView fullscreenView = (UserView) mVideoViewContainer
				.getFullScreenView();
		// Closing the full-screen view leaves full screen, restoring the split mode and resuming
		// the streams paused for it.
		if (userView == fullscreenView) {
			_changeToFullScreenState(fullscreenView, false);
		}

		// 当前是否小窗显示状态
		else if (mVideoViewContainer.isSmallWindowShow()) {
			changeToSmallWindowState(true);
		}
	}

	public void TBUIVideoDelegate_UserVideoNameChanged(CTBUserEx userInf,
			int videoID) {
	}

	/*
	 * 声卡变更/视频打开等情况需要提醒用户，tipType：声卡是否自动切换 声卡是否开启 网络环境提示 摄像头是否开启
	 * 视频设备是否损坏等异常情况
	 */
	public void TBUIVideoDelegate_ShowTip(int tipType) {
		// Only tip types 1, 2, 3 and 5 reach the activity; any other value is ignored.
		switch (tipType) {
		case 1: {
			if (mActivity != null) {
				mActivity.netStable();
			}
		}
			break;
		case 2: {
			// 本地打开摄像头关闭弹出框提示
			if (mActivity != null) {
				mActivity.closeLocalWhenChange();
			}
		}
			break;
		case 3: {
			// 操作本地摄像头提示文本
			if (mActivity != null) {
				mActivity.openLocalVideoSuccess();
			}
		}
			break;
		case 5: {
			if (mActivity != null) {
				mActivity.openLocalVideoFailed();
			}
		}
			break;
		}
	}

	/*
	 * 本地打开摄像头成功
	 */
	public boolean TBUIVideoDelegate_LocalCameraEnable(short uid, int videoID) {
		if (mUserList != null) {
			// The split type counts remote users only, not the local view being added.
			_setVideoSplitMode(mUserList.size());
		}
		// 能进入摄像头打开状态，认为订阅了，添加摄像头view
		if (mVideoViewContainer != null) {
			UserView userView = mVideoViewContainer.addLocalVideoView(this);

			// 将本地视频流绑定到摄像头view上
			int result = mVideoModule.bindLocalVideoView(userView);
			LOG.debug("TBUIVideoDelegate_LocalCameraEnable, bindLocalVideoView: "
					+ result);

			userView.hideDefault();

		}
		if (mActivity != null) {
			mActivity.openLocalVideoSuccess();
		}
		// Always reports success, whatever bindLocalVideoView returned.
		return true;
	}

	/*
	 * 本地关闭摄像头成功
	 */
	public boolean TBUIVideoDelegate_LocalCameraDisable(short uid, int videoID) {
		_setVideoSplitMode(mUserList.size());

		UserView userView = mVideoViewContainer.getLocalVideoView();
		// 移除本地视频的绑定
		int result = mVideoModule.unbindLocalVideoView();
		LOG.debug("TBUIVideoDelegate_LocalCameraDisable, unbindLocalVideoView: "
				+ result);

		// The local view stays in the container showing its default image; closeLocal is sent only
		// when such a view exists.
		if (userView != null) {
			userView.showDefault();
			if (mActivity != null) {
				mActivity.closeLocal();
			}
		}

		return true;
	}

	/*
	 * 摄像头故障
	 */
	public void TBUIVideoDelegate_UserVideoDeviceFault(CTBUserEx userInf,
			int videoID, int reason) {
		if (mActivity != null) {
			int numCamera = 0;
			if(mVideoViewContainer!=null){
				numCamera = (int) mVideoViewContainer.getViewCount();
			}
			// Both fault reasons lead to the same activity call, again only when at most one view
			// exists.
			switch (reason) {
			case 0x00000001:
				/**
				 * 设备已经占用
				 */
				if(numCamera<=1){
					mActivity.oppHasNotOpenCamera();
				}
				break;
			case 0x00000002:
				/**
				 * 设备异常
				 */
				if(numCamera<=1){
					mActivity.oppHasNotOpenCamera();
				}
				break;
			}
		}

	}

	/*
	 * 网络环境不稳定
	 */
	public void TBUIVideoDelegate__OnUserNetworkDownloadUnstable(
			CTBUserEx userinf) {
		int numCamera = 0;
		if(mVideoViewContainer!=null){
			numCamera = (int) mVideoViewContainer.getViewCount();
		}
		if (mActivity != null) {
			// Network warnings reach the activity only when at most one view is shown.
			if (numCamera <= 1) {
				mActivity.oppNetIsBad();
			}
		}
	}
	/**
	 * 点击大小窗的void
	 */
	public boolean onDoubleTap(MotionEvent e, View sender) {
		// 获取当前是否全屏显示状态
		boolean bFullscreen = !mVideoViewContainer.isFullScreenShow();
		// Toggles: when something is full screen this requests leaving it, otherwise it makes the
		// tapped view full screen. Returns false when the small window is showing.
		return _changeToFullScreenState(sender, bFullscreen);

	}

	public boolean onSingleTapConfirmed(MotionEvent e, View sender) {
		if (mActivity != null) {

			mActivity.showButton();
		}
		return false;
	}

	/**
	 * Called by the container through TipListener.
	 */
	public void tip() {
		if (mActivity != null) {

			mActivity.showButton();
		}
	}

	/**
	 * Same steps as TBUIVideoDelegate_LocalCameraEnable but without null checks or the activity
	 * notification, and any exception from binding is discarded.
	 */
	public void showLocalVideoView() {
	
		// 能进入摄像头打开状态，认为订阅了，添加摄像头view

		_setVideoSplitMode(mUserList.size());
		UserView userView = mVideoViewContainer.addLocalVideoView(this);
		try {
			// 将本地视频流绑定到摄像头view上
			int result = mVideoModule.bindLocalVideoView(userView);
			LOG.debug("TBUIVideoDelegate_LocalCameraEnable, bindLocalVideoView: "
					+ result);
		} catch (Exception e) {

		}
		userView.hideDefault();

	}

	public void startSharePicByCamera() {
		// This goes through the RENMELIO singleton, not mVideoModule. stopSharePicByCamera rebinds to
		// the current local view, which may be null if none was added.
		RENMELIO.getInstance().getVideoModuleKit().unbindLocalVideoView();
	}

	/**
	 * Rebinds the local stream through the singleton to whatever local view the container
	 * currently holds.
	 */
	public void stopSharePicByCamera() {
		UserView userView = mVideoViewContainer.getLocalVideoView();
		RENMELIO.getInstance().getVideoModuleKit().bindLocalVideoView(userView);
	}

	/**
	 * Returns true only outside small-window mode. Example: streams for uids 5, 6 and 7 and a
	 * double tap on uid 6 set split mode 1 and pause 5 and 7; leaving restores the container's
	 * split type and resumes both.
	 */
	private boolean _changeToFullScreenState(View sender, boolean bFullscreen) {
		boolean bRet = false;

		// 获取当前是否小窗显示状态
		boolean bSmallWindowShow = mVideoViewContainer.isSmallWindowShow();
		if (!bSmallWindowShow) {
			// 如果是全屏显示，则先暂停其他视频
			if (bFullscreen) {
				// Without a sender there is no uid to keep playing, so nothing changes.
				if (sender == null) {
					return bRet;
				}

				// 先设置单个分屏
				mVideoModule
						.setVideoSplitMode(1);

				// 暂停其他视频
				UserView userView = (UserView) sender;
				for (ConfVideoInfo confInfo : mConfVideoInfoList) {
					if (confInfo.uid != userView.getUid()
							&& !confInfo.isPause) {
						int result = mVideoModule.pauseVideo(confInfo.uid,
								confInfo.channelId);
						LOG.debug("onDoubleTap, bFullscreen, pauseVideo: "
								+ result, ", " + confInfo.uid + ", "
								+ confInfo.channelId);
						confInfo.isPause = true;
					}
				}

			}
			// 如果是全屏切换到小屏，那要恢复界面
			else {
				// 先设置分屏模式
				mVideoModule
						.setVideoSplitMode(mVideoViewContainer.mVideoSplitType);

				// 恢复暂时的视频
				_resumeAllVideo();
			}

			// 通知视频界面控制者
			mVideoViewContainer.OnDoubleTap(sender, bFullscreen);

			bRet = true;
		}
		return bRet;
	}

	/*
	 * 根据与会人员数量设置分屏类型通知到视频模块
	 */
	private void _setVideoSplitMode(int nCount) {
		// Counts map 0 to type 1, 1 to 2, 2 or 3 to 3, and 4 or more to 4; a negative count leaves
		// the type unchanged but still resends it.
		if (mVideoViewContainer != null) {
			if (nCount == 0) {
				mVideoViewContainer.mVideoSplitType = 1;
			} else if (nCount == 1) {
				mVideoViewContainer.mVideoSplitType = 2;
			} else if (nCount == 2
					|| nCount == 3) {
				mVideoViewContainer.mVideoSplitType = 3;
			} else if (nCount > 3) {
				mVideoViewContainer.mVideoSplitType = 4;
			}

			if (mVideoModule != null) {
				mVideoModule
						.setVideoSplitMode(mVideoViewContainer.mVideoSplitType);
			}
		}
	}

	/*
	 * 设置缩放显示
	 */
	public void _setVideoScaleType(int scaletype) {
		// In split type 2 the scale is set only when exactly one stream is open; in every other
		// type it is set on all streams.
		if (mVideoViewContainer.mVideoSplitType == 2) {
			if (mConfVideoInfoList.size() == 1) {
				mVideoModule.setScaleType(mConfVideoInfoList.get(0).uid,
						mConfVideoInfoList.get(0).channelId, scaletype);
			}

		} else {
			for (ConfVideoInfo confVideoInfo : mConfVideoInfoList) {
				mVideoModule.setScaleType(confVideoInfo.uid,
						confVideoInfo.channelId, scaletype);
			}
		}

	}

	/*
	 * 是否监听重力
	 */
	private void _isMonitorOriention() {
		// Orientation is monitored only in split types 1 and 2, that is with at most one user
		// counted.
		switch (mVideoViewContainer.mVideoSplitType) {
		case 1:
		case 2:
			_MonitorOriention(true);
			break;
		default:
			_MonitorOriention(false);
			break;
		}
	}

	/*
	 * 监听重力方向设置是否能够自动横竖屏
	 */
	private void _MonitorOriention(boolean isMonitor) {

		// org.json drops a key whose value is null, so this sends only the flag as a string, e.g.
		// {"bIsMonitorOriention":"true"}.
		String json = toJsonForVideoConfigure(null, "" + isMonitor);
		mVideoModule.setVideoModuleConfig(json);

	}

	/*
	 * 设置是否监重力自动转屏json
	 */
	private String toJsonForVideoConfigure(String supportMuiltVideos,
			String bIsMonitorOriention) {
		// Stays empty if building the JSON throws, and that empty string is what gets sent.
		String retstr = "";
		try {
			JSONObject localObject = new JSONObject();
			localObject.put("supportMuiltVideos", supportMuiltVideos);
			localObject.put("bIsMonitorOriention", bIsMonitorOriention);
			retstr = localObject.toString();
		} catch (JSONException e) {

		}
		return retstr;
	}

	// 恢复所有暂停的视频
	private void _resumeAllVideo() {
		for (ConfVideoInfo confInfo : mConfVideoInfoList) {
			// Only streams this controller paused are resumed, and each flag is cleared so a
			// second call does nothing.
			if (confInfo.isPause) {
				int result = mVideoModule.resumeVideo(confInfo.uid,
						confInfo.channelId);
				LOG.debug("_resumeAllVideo, resumeVideo, resutl, uid, channelId: "
						+ result + ", " + confInfo.uid + ", " + confInfo.channelId);
				confInfo.isPause = false;
			}
		}
	}

	public void showLocalDefaultView() {
		UserView userView = mVideoViewContainer.getLocalVideoView();
		// Does nothing when no local view has been added.
		if (userView != null) {
			userView.showDefault();
		}

	}

	public void hideLocalDefaultView() {
		UserView userView = mVideoViewContainer.getLocalVideoView();
		if (userView != null) {
			userView.hideDefault();
		}
	}

	private void ishowName() {
		ArrayList<UserView> userViewList = mVideoViewContainer
				.getUserViewList();
		// Names are hidden in split types 1 and 2, where at most one remote view shares the
		// screen, and shown in larger grids.
		switch (mVideoViewContainer.mVideoSplitType) {
		case 1:
		case 2:
			if (userViewList != null && userViewList.size() > 0) {
				for (UserView userView : userViewList) {
					userView.hideDisplayName();
				}
			}
			break;
		default:
			if (userViewList != null && userViewList.size() > 0) {
				for (UserView userView : userViewList) {
					userView.showDisplayName();
				}

			}
			break;
		}
	}

	/**
	 * Both lifecycle hooks are empty.
	 */
	public void onStart() {
	};

	public void onStop() {
	};
}
