/*
 * Shows a single-button error dialog whenever a broadcast with floatWindowNotAllowAction arrives,
 * telling the user the video may not play in a floating window. The constructor creates one
 * receiver instance, and register() and unregister() both attach and detach that same instance on
 * the activity passed in. The owner must call register() before unregister(). Both calls do
 * nothing when the activity is null.
 */
package com.talvetor.echat.video.verticalscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;

import com.talvetor.echat.R;
import com.talvetor.echat.video.tool.DialogUtils;

public class VideoNotAllowFloatWindowBroadcast {
	/**视频不允许悬浮窗播放时发送的广播action
	 * */
	public static String floatWindowNotAllowAction = "com.videonotallowfloatwindowbroadcast";
	private  FragmentActivity mActivity;
	private InnerReceiver mReceiver;

	public VideoNotAllowFloatWindowBroadcast(FragmentActivity activity) {
		mActivity = activity;
		mReceiver = new InnerReceiver();
	}

	public void register() {
		if (mActivity != null) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(floatWindowNotAllowAction);
			// The receiver is registered on the activity context, so dialogs appear only between
			// register() and unregister().
			mActivity.registerReceiver(mReceiver, intentFilter);
		}
	}

	public void unregister() {
		if (mActivity != null) {
			mActivity.unregisterReceiver(mReceiver);
		}
	}

	/**
	 * 收到广播后弹出不允许悬浮窗的提示框
	 */
	private class InnerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, Intent intent) {
			// The dialog is built from the receiver's context with a null title, and its only
			// button just dismisses it.
			DialogUtils.showSingleErrorDialog(context,
					null,
					context.getString(R.string.video_detail_dialog_no_float),
					"确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});
		}
	}
}
