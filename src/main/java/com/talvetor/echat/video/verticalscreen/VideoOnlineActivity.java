/*
 * Opens a video room described by a raw string passed in the Intent, which newIntent packs
 * together with a rid and a service flag. _initConf parses the string into a VideoInfoNotify and
 * takes the room id from it. The other overridden hooks of VideoOnlineBaseActivity read that
 * parsed object and the rid. When the video moves into a window, the binder gets window mode 1,
 * the raw string, the rid and a true flag.
 */
package com.talvetor.echat.video.verticalscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talvetor.echat.video.notify.VideoInfoNotify;
import com.talvetor.echat.video.tool.ToastUtils;

public class VideoOnlineActivity extends VideoOnlineBaseActivity{
	private static final String TAG = VideoOnlineActivity.class
			.getSimpleName();

		private static final String MY_ORI_RID = "VideoOnlineActivity.KEY_ORI_RID";
		private static final String MY_ORI_STRING = "VideoOnlineActivity.ONLINE_ORI_STRING";
		private static final String IS_FROM_SERVICE = "VideoOnlineActivity.IS_FROM_SERVICE";

		private String mOri_str;
		private String mRid = "";
		private VideoInfoNotify mInfoNotify;

		public static Intent newIntent(Context context, String rid,
				String ori_str, Boolean isFromService) {
			Intent intent = new Intent(context, VideoOnlineActivity.class);
			intent.putExtra(MY_ORI_RID, rid);
			intent.putExtra(MY_ORI_STRING, ori_str);
			intent.putExtra(IS_FROM_SERVICE, isFromService);
			return intent;
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// This is assigned before super.onCreate, so the field already holds this class's name
			// while the base onCreate runs.
			currentActivity = this.getClass().getName();
			super.onCreate(savedInstanceState);
		}

		@Override
		protected void _initConf() {
			// If reading or parsing throws, a toast is shown and onFinish(5) is called.
			// endFinishHandler and setAudioManagerMode below still run after that.
			try {
				mRid = getIntent().getStringExtra(MY_ORI_RID);
				mOri_str = getIntent().getStringExtra(MY_ORI_STRING);
				mInfoNotify = new VideoInfoNotify();
				mInfoNotify.parse(mOri_str);
				mRoomId = mInfoNotify.roomId;
				// A missing extra yields false.
				isFromService = getIntent().getBooleanExtra(IS_FROM_SERVICE,
						false);
			} catch (Exception e) {
				ToastUtils.show(this, "参数异常");
				onFinish(5);
			}
			endFinishHandler();
			setAudioManagerMode();
		}

		@Override
		protected void _initVideo() {
			showVideo();
		}

		@Override
		protected void _showVideoInWindow() {
			mMybinder.showWindow(1, mOri_str, mRid,
					getStatus(), getBizType(), getSendId(),
					true, mInfoNotify.roomType);
		}

		@Override
		protected int getStatus() {
			// The status is fixed at 5 for this screen.
			return 5;
		}

		@Override
		protected String getBizType() {
			// A null mInfoNotify throws here and is caught, so the base class value is used
			// instead.
			try {
				return mInfoNotify.bizType;
			} catch (Exception e) {
			}
			return super.getBizType();
		}

		@Override
		protected long getSendId() {
			try {
				// The rid doubles as the sender id. For example, "12345" gives 12345L, while a
				// null or non-numeric rid throws and falls back to the base value.
				return Long.parseLong(mRid);
			} catch (Exception e) {
			}
			return super.getSendId();
		}

		@Override
		protected String _getVideoRoomType() {
			return mInfoNotify.roomType;
		}
	}
