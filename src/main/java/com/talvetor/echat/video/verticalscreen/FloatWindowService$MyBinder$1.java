/*
 * Touch handler for the video float window. A debounced tap closes the window and reopens the
 * matching full-screen video activity; drags move the window.
 */
package com.talvetor.echat.video.verticalscreen;

import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

 class FloatWindowService$MyBinder$1 extends
		FloatWindowOnTouchListener {
	FloatWindowService$MyBinder binder;
	String  roomId,strKey;
	/**
	 * Chooses the activity to reopen: 1 passes roomId and strKey, 2 and 3 pass only strKey, and
	 * any other value closes the window without reopening anything.
	 */
	int whereFrom;

	FloatWindowService$MyBinder$1(FloatWindowService$MyBinder binder,Context context,int whereFrom,String roomId,String strKey) {
		super(context);
		this.binder = binder;
		this.whereFrom = whereFrom;
		this.roomId = roomId;
		this.strKey = strKey;
	}

	@Override
	public void action_up() {
		long mCurrentTimeMillis = Calendar.getInstance()
				.getTimeInMillis();
		// A tap counts only if more than MIN_CLICK_DELAY_TIME ms have passed since the last
		// accepted one; for example, last 5000 and now 5800 gives 800, so the tap is ignored.
		if ((mCurrentTimeMillis - binder.service.lastClickTime) > FloatWindowService.MIN_CLICK_DELAY_TIME) {
			binder.service.lastClickTime = mCurrentTimeMillis;
			binder.service.isShowInWindow = false;
			binder.removeFloatWindow();
			if (binder.service.mVideoViewtContainer != null) {
 				 binder.service.mVideoViewController.changeToSmallWindowState(false);
			}
			if (whereFrom == 1) {
				Intent intent = VideoOnlineActivity
						.newIntent(binder.service.getApplicationContext(),
								roomId, strKey, true);
				// NEW_TASK is required because the activity is started from a Service context.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				binder.service.startActivity(intent);
			} else if (whereFrom == 2) {
				Intent intent = VideoOnlineReceiveActivity
						.newIntent(binder.service.getApplicationContext(),
								strKey, null, true);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				binder.service.startActivity(intent);
			} else if (whereFrom == 3) {
				Intent intent = VideoOnlineInitiativeActivity
						.newIntent(binder.service.getApplicationContext(),
								strKey, null, true);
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
