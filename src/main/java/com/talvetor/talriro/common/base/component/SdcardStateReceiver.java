/*
 * Shows a short toast whenever the storage card is unmounted, removed or pulled out badly, while
 * the receiver is registered. The order of calls is init, then register when the screen starts and
 * unregister when it stops.
 */
package com.talvetor.talriro.common.base.component;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

/**
 * Tells the user when the storage card is removed or unmounted while the screen is started.
 */
public class SdcardStateReceiver extends BroadcastReceiver {

	private final Activity activity;
	private IntentFilter filter;

	public SdcardStateReceiver(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Must run before register, because register uses the filter built here.
	 */
	public void init() {
		filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_REMOVED);
		filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		// These media broadcasts carry a file URI, so a filter without the file scheme would never
		// match them.
		filter.addDataScheme("file");
	}

	public void register() {
		activity.registerReceiver(this, filter);
	}

	public void unregister() {
		try {
			// Unregistering a receiver that is not registered throws IllegalArgumentException,
			// which is logged and ignored.
			activity.unregisterReceiver(this);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// All three actions show the same fixed message.
		Toast.makeText(activity, "存储卡不可用", Toast.LENGTH_SHORT).show();
	}
}
