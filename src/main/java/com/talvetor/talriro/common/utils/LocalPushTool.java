/*
 * Posts one auto-cancelling notification with the app's name and the local push text. init must
 * run first: it fetches the NotificationManager and, on API 26 and later, registers the channel
 * that start's builder names. Without init, start does nothing.
 */
package com.talvetor.talriro.common.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.talvetor.talriro.R;

/**
 * The local notice shown once after a user's first login: it tells the user that messages from
 * doctors arrive as notifications.
 */
public class LocalPushTool {

	private static final String CHANNEL = "local_push";
	/**
	 * A fixed id, so a second start replaces the earlier notice rather than adding another.
	 */
	private static final int NOTICE_ID = 0x4c50;

	private final Context context;
	private NotificationManager manager;

	public LocalPushTool(Context context) {
		// Keeps the application context, so the tool never holds on to the context object it was
		// given.
		this.context = context.getApplicationContext();
	}

	public void init() {
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26 && manager != null) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL,
					context.getString(R.string.local_push_channel), NotificationManager.IMPORTANCE_DEFAULT));
		}
	}

	public void start() {
		if (manager == null) {
			return;
		}
		Notification.Builder builder = Build.VERSION.SDK_INT >= 26
				? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
		// Uses the app's own icon, or a system chat icon when the app declares none.
		builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(context.getString(R.string.local_push_text))
				.setAutoCancel(true);
		manager.notify(NOTICE_ID, builder.build());
	}
}
