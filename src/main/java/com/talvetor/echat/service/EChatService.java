/*
 * Android service hosting the chat engine and its binder interface. onCreate initializes the
 * StorageManager and tracker singletons before building EChatManager and the stub, which reads
 * StorageManager. Each start request raises foreground priority according to API level, starts
 * InnerService on newer levels, and schedules a repeating wake broadcast. The service asks to be
 * recreated after being killed. InnerService hosts the DaemonThread and DaemonHandler watchdog.
 */
package com.talvetor.echat.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.talvetor.echat.base.log.EchatLogger;
import com.talvetor.echat.base.log.EchatLoggerFactory;
import com.talvetor.echat.base.tracker.EChatTracker;
import com.talvetor.echat.core.EChatManager;
import com.talvetor.echat.storage.StorageManager;

public class EChatService extends Service {

	static final EchatLogger log = EchatLoggerFactory.getLogger(EChatService.class);
	private static final int WAKE_REQUEST_CODE = 1000;
	/**
	 * (60 * 1000) * 5 = 300,000 ms, five minutes between wake alarms.
	 */
	private static final int ALARM_INTERVAL = (60 * 1000) * 5;
	private static final int SERVICE_ID = 1001;
	private EChatManager mEChatManager;
	private EChatInterfaceStub mStub;
	private EChatReceiver mReceiver;
	
	@Override
	public void onCreate() {
		super.onCreate();
		log.i("onCreate");
		StorageManager.getInstance().init(this);
		EChatTracker.getInstance().init(this);
		mEChatManager = new EChatManager(this);
		mEChatManager.start();
		mStub = new EChatInterfaceStub(mEChatManager);
		mReceiver = new EChatReceiver(mEChatManager);
		mReceiver.register(this);
		
	}
	
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		log.i("onStartCommand()");
		try {
			// Below API 18 the service enters the foreground itself; from 18 it starts
			// InnerService, and only below API 25 does it also enter the foreground.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
				startForeground(SERVICE_ID, new Notification());
			} else {
				startService(new Intent(this, InnerService.class));
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
					startForeground(SERVICE_ID, new Notification());
				}
            }
			AlarmManager alarmMgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
			Intent broadcastIntent = new Intent();
			broadcastIntent.setAction("com.talvetor.echat.wake");
			// The fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each
			// start request re-registers the same alarm instead of adding another.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, WAKE_REQUEST_CODE, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + ALARM_INTERVAL, ALARM_INTERVAL, pendingIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mReceiver.unregister(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		log.i("onBind()");
		return mStub;
	}

	/**
	 * Helper service whose lifetime hosts the watchdog thread.
	 */
	public static class InnerService extends Service {
		
		@Override
		public void onCreate() {
			super.onCreate();
			EChatService.log.i("InnerService onCreate");
			// Constructing DaemonThread assigns handler, which the next two lines need; the first
			// message triggers the first process check at once.
			DaemonThread h = new DaemonThread(InnerService.this);
			h.start();
			Message msg = handler.obtainMessage();
			handler.sendMessage(msg);
		}

		@Override
		public int onStartCommand(Intent intent, int flags, int startId) {
			// Enters the foreground and leaves it at once, removing its notification.
			startForeground(EChatService.SERVICE_ID, new Notification());
			stopForeground(true);
			return super.onStartCommand(intent, flags, startId);
		}
		
		Handler handler;
		@Override
		public IBinder onBind(Intent intent) {
			// Binding is not supported; this service is only started.
			throw new UnsupportedOperationException("Not yet implemented");
		}
		
		@Override
		public void onDestroy() {
			super.onDestroy();
		}
		
	}

}
