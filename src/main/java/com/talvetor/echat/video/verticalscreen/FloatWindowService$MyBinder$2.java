/*
 * Touch handler for the audio float window. A debounced tap stores the current member list in the
 * service, reads the elapsed call time and reopens the matching audio activity with that time, the
 * user list, mute and speaker state; drags move the window.
 */
package com.talvetor.echat.video.verticalscreen;

import android.content.Context;
import android.content.Intent;

import com.talvetor.echat.video.notify.VideoMemberInfoEntity;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

 class FloatWindowService$MyBinder$2 extends
		FloatWindowOnTouchListener {
	FloatWindowService$MyBinder binder;
	String strKey;
	boolean mute;
	int whereFrom;
	String roomId;
	ArrayList currentUserList;
	

	/**
	 * mute is captured when the listener is built and is not updated here afterwards.
	 */
	FloatWindowService$MyBinder$2(FloatWindowService$MyBinder binder,Context context,String strKey,int whereFrom,String roomId,ArrayList currentUserList,boolean mute){
		super(context);
		this.binder = binder;
		this.strKey = strKey;
		this.whereFrom = whereFrom;
		this.roomId = roomId;
		this.currentUserList = currentUserList;
		this.mute = mute;
		
	}
	

	@Override
	public void action_up() {
		long mCurrentTimeMillis = Calendar.getInstance()
				.getTimeInMillis();
		if ((mCurrentTimeMillis - binder.service.lastClickTime) > FloatWindowService.MIN_CLICK_DELAY_TIME) {
			// When members exist, they are written as a JSON array under memberInfos in
			// service.object, and the serialized object becomes mStrKey; on a JSON error the
			// strKey captured at construction is used instead.
			if (binder.service.members != null) {
				JSONArray array = new JSONArray();
				for (VideoMemberInfoEntity entity : binder.service.members) {
					array.put(entity.toJSON());
				}
				try {
					binder.service.object.put("memberInfos", array);
					binder.service.mStrKey = binder.service.object.toString();
				} catch (JSONException e) {
					binder.service.mStrKey = strKey;
				}
			}
			// The chronometer is stopped before it is read so the time passed on matches the final
			// display; getChronometerTime parses its mm:ss text into milliseconds.
			binder.service.chronometer.stop();
			long time = binder.service.getChronometerTime();
			binder.service.lastClickTime = mCurrentTimeMillis;
			binder.service.isShowInWindow = false;
			binder.removeFloatWindow();
			if (binder.service.mVideoViewtContainer != null) {
				binder.service.mVideoViewController.changeToSmallWindowState(false);
			}
			// whereFrom 1 also passes roomId, while 2 and 3 do not; any other value only closes
			// the window.
			if (whereFrom == 1) {
				Intent intent = AudioOnlineActivity
						.newIntent(binder.service.getApplicationContext(),
								roomId, binder.service.mStrKey, null, true, time, currentUserList, mute,binder.service.mIsSpeaker);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				binder.service.startActivity(intent);
			} else if (whereFrom == 2) {
				Intent intent = AudioOnlineReceiveActivity
						.newIntent(binder.service.getApplicationContext(),
								binder.service.mStrKey, null, true, time, currentUserList, mute,binder.service.mIsSpeaker);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				binder.service.startActivity(intent);
			} else if (whereFrom == 3) {
				Intent intent = AudioOnlineInitiativeActivity
						.newIntent(binder.service.getApplicationContext(),
								binder.service.mStrKey, null, true, time, currentUserList, mute,binder.service.mIsSpeaker);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				binder.service.startActivity(intent);
			}
		}
	}

	@Override
	public void action_move(int mMoveRawX, int mMoveRawY) {
		binder.service.updateViewPosition(mMoveRawX, mMoveRawY);
	}

};
