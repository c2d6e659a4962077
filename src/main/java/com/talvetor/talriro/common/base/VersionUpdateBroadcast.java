/*
 * Listens for the version-update broadcast while registered and shows its message in a dialog. The
 * screen calls register when it starts and unregister when it stops, which also dismisses a dialog
 * that is still shown. A new broadcast replaces the current dialog.
 */
package com.talvetor.talriro.common.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

/**
 * While its screen is started, shows the server's "update the app" message (broadcast
 * "broadcast_version_update" with the extras code and message) in a dialog.
 */
public class VersionUpdateBroadcast extends BroadcastReceiver {

	public static final String ACTION = "broadcast_version_update";

	private final Activity activity;
	private AlertDialog dialog;

	public VersionUpdateBroadcast(Activity activity) {
		this.activity = activity;
	}

	public void register() {
		// Every register needs a matching unregister, or the activity leaks the receiver.
		activity.registerReceiver(this, new IntentFilter(ACTION));
	}

	public void unregister() {
		try {
			// Unregistering a receiver that is not registered throws IllegalArgumentException,
			// which is logged and ignored.
			activity.unregisterReceiver(this);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// No dialog is shown while the activity is finishing.
		if (activity.isFinishing()) {
			return;
		}
		String message = intent.getStringExtra("message");
		if (TextUtils.isEmpty(message)) {
			// Without a message extra, a fixed default message is shown.
			message = "当前版本过低，请升级到最新版本";
		}
		// Dismisses the old dialog first, so there is only ever one.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new AlertDialog.Builder(activity).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).create();
		dialog.show();
	}
}
