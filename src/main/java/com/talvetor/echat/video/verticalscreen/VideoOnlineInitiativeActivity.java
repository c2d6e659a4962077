/*
 * Joins an existing video room from two Intent extras: a raw info string, parsed into
 * ExistVideoInfoNotify to get the room id, and a serialized VideoEntryNotify. _initConf must run
 * first, because _initVideo compares the entry's room id with the parsed one and stops when they
 * differ. Otherwise it asks the binder to pre-join with the entry's init and enter info, then
 * shows the video. Status, business type and sender id come from the base class. The window is
 * shown in mode 3 with no rid.
 */
package com.talvetor.echat.video.verticalscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talvetor.echat.video.notify.ExistVideoInfoNotify;
import com.talvetor.echat.video.notify.VideoEntryNotify;
import com.talvetor.echat.video.tool.ToastUtils;

public class VideoOnlineInitiativeActivity extends VideoOnlineBaseActivity{
	private static final String KEY_EXIST_VIDEO_INFO_NOTIFY = "VideoOnlineInitiativeActivity.existVideoInfo";
	private static final String KEY_VIDEO_ENTER_NOTIFY = "videoEnterNotify";
	private static final String IS_FROM_SERVICE = "VideoOnlineInitiativeActivity.IS_FROM_SERVICE";

	private String existVideoInfo;
	private VideoEntryNotify videoEntryNotify;
	private ExistVideoInfoNotify existVideoInfoNotify;

	public static Intent newIntent(Context context, String infoStr,
			VideoEntryNotify videoEntry, Boolean isFromService) {
		Intent intent = new Intent(context, VideoOnlineInitiativeActivity.class);
		intent.putExtra(KEY_EXIST_VIDEO_INFO_NOTIFY, infoStr);
		intent.putExtra(KEY_VIDEO_ENTER_NOTIFY, videoEntry);
		intent.putExtra(IS_FROM_SERVICE, isFromService);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This is set before super.onCreate so the base onCreate already sees this class's name.
		currentActivity = this.getClass().getName();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void _initConf() {
		try {
			existVideoInfo = getIntent().getStringExtra(
					KEY_EXIST_VIDEO_INFO_NOTIFY);
			existVideoInfoNotify = new ExistVideoInfoNotify();
			existVideoInfoNotify.parse(existVideoInfo);
			mRoomId = existVideoInfoNotify.roomId;
			videoEntryNotify = (VideoEntryNotify) getIntent()
					.getSerializableExtra(KEY_VIDEO_ENTER_NOTIFY);
			isFromService = getIntent().getBooleanExtra(IS_FROM_SERVICE, false);
		} catch (Exception e) {
			ToastUtils.show(this, "参数异常");
			finish();
		}
		endFinishHandler();
		setAudioManagerMode();
	}

	@Override
	protected void _initVideo() {
		// An entry belonging to a different room than the parsed info skips both the pre-join and
		// showVideo.
		if (videoEntryNotify.roomId != mRoomId) {
			return;
		}
		// The pre-join happens only while the binder is bound, but showVideo runs either way.
		if(mMybinder != null) {
			mMybinder.preJoinConf("tb", videoEntryNotify.initInfo,
					videoEntryNotify.enterInfo, mRoomId, "video");
		}
		showVideo();
	}

	@Override
	protected void _showVideoInWindow() {
		// No rid is passed here, and the flag is false, unlike the mode-1 screen.
		mMybinder.showWindow(3, existVideoInfo, null,
				getStatus(), getBizType(), getSendId(), false,
				existVideoInfoNotify.roomType);
	}

	@Override
	protected String _getVideoRoomType() {
		return existVideoInfoNotify.roomType;
	}

}
