/*
 * Posts a push as a notification whose tap starts an activity with the given intent. There is one
 * instance per process, built on the application context; on API 26 and later it creates the push
 * channel in the constructor and posts to it. Each notify uses a new id, so notifications stack
 * instead of replacing each other.
 */
package com.talvetor.talriro.common.push.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.talvetor.talriro.R;

/**
 * Shows a push as a notification; tapping it starts the intent it was given.
 */
public class NotificationUtil {

    private static final String CHANNEL_ID = "push";

    private static NotificationUtil instance;

    private final Context context;
    private final NotificationManager manager;
    private int notifyId = 0;

    private NotificationUtil(Context context) {
        this.context = context.getApplicationContext();
        manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels only exist from API 26; older versions build the notification
        // without a channel.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    this.context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public static synchronized NotificationUtil getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationUtil(context);
        }
        return instance;
    }

    public void notify(String text, Intent intent) {
        // Restricts the intent to this app's package, so the pending intent resolves only to this
        // app's activities.
        intent.setPackage(context.getPackageName());
        // The counter starts at 0, so the first notification gets id 1. The same id is the request
        // code of the pending intent, so each notification keeps its own intent, and
        // FLAG_UPDATE_CURRENT cannot overwrite another one's extras.
        int id = ++notifyId;
        PendingIntent pending = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        Notification notification = builder
                .setSmallIcon(R.drawable.icon_message_common)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build();
        manager.notify(id, notification);
    }
}
