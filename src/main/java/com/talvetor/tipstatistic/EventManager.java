/*
 * Stamps analytics events with device details and a persistent install uuid, then queues them to a
 * background HttpThread through a Handler. postEvent and postEventCopy start the worker lazily. If
 * every cached value is present, they stamp the event directly and post it; otherwise they hand it
 * to EventManager$EventInit, which fills the cache on a new thread and then posts. The uuid is
 * kept in SharedPreferences and mirrored to a file on external storage, so either copy can restore
 * it. buildPageEvent reads device details fresh and returns a request string without queuing
 * anything.
 */
package com.talvetor.tipstatistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.talvetor.tipstatistic.entity.EventEntity;
import com.talvetor.tipstatistic.entity.PageEventEntity;
import com.talvetor.tipstatistic.http.HttpThread;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class EventManager {
	/**
	 * Stays null until the first post, which starts the worker.
	 */
	private static HttpThread httpThread = null;
	static Handler handler = null;
	/**
	 * These fields are package-private so EventManager$EventInit can fill them from its own
	 * thread.
	 */
	static String uuid = "";
	static String deviceId = "";
	static String osVersion = "";
	static String appVersion = "";

	private static void startWorker() {
		httpThread = new HttpThread("HttpThread");
		httpThread.start();
		// The Handler runs on the worker's looper with httpThread as its callback, so queued
		// events are handled on that thread.
		handler = new Handler(httpThread.getLooper(), httpThread);
	}

	public static String getUuid(Context context) {
		if ((uuid == null) || (uuid.equals(""))) {
			uuid = loadOrCreateUuid(context);
		}
		return uuid;
	}

	public static void postEventCopy(EventEntity event, Context context) {
		if (httpThread == null) {
			startWorker();
		}
		// An empty deviceId does not trigger init, only a null one, so a device with no telephony
		// id still takes the direct path once the other values are set.
		if (uuid == null || uuid.length() == 0 || deviceId == null
				|| osVersion == null || appVersion == null || osVersion.equals("")
				|| appVersion.equals("")) {
			// The init thread gets a clone, so the caller can reuse or change its event while
			// initialization runs.
			initAndPost((EventEntity) event.clone(), context);
		} else {
			event.setDeviceId(deviceId);
			event.setOsVersion(osVersion);
			event.setAppVersion(appVersion);
			event.setClient("android");
			if ((uuid == null) || (uuid.equals(""))) {
				uuid = loadOrCreateUuid(context);
			}
			event.setUuid(uuid);
			Message message = handler.obtainMessage();
			// The caller's event is stamped in place, but the queue receives a separate clone.
			message.obj = event.clone();
			handler.sendMessage(message);
		}
	}

	public static void postEvent(EventEntity event, Context context) {
		if (httpThread == null) {
			startWorker();
		}
		if (uuid == null || uuid.length() == 0 || deviceId == null
				|| osVersion == null || appVersion == null || osVersion.equals("")
				|| appVersion.equals("")) {
			initAndPost(event, context);
		} else {
			event.setDeviceId(deviceId);
			event.setOsVersion(osVersion);
			event.setAppVersion(appVersion);
			event.setClient("android");
			if ((uuid == null) || (uuid.equals(""))) {
				uuid = loadOrCreateUuid(context);
			}
			event.setUuid(uuid);
			Message message = handler.obtainMessage();
			// Unlike postEventCopy, the caller's own object is queued, so the caller must not
			// change it afterwards.
			message.obj = event;
			handler.sendMessage(message);
		}
	}

	private static void initAndPost(EventEntity event, Context context) {
		Runnable init = new EventManager$EventInit(event, context);
		Thread t = new Thread(init);
		t.start();
	}

	public static String buildPageEvent(PageEventEntity pageEvent,
			Context context) {
		// These locals shadow the cached statics; nothing computed here is cached, apart from the
		// uuid.
		String deviceId="";
		String osVersion=Build.VERSION.RELEASE;
		String appVersion="";
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId can return null, and that null is passed on unchanged, unlike in
			// EventManager$EventInit.
			deviceId = tm.getDeviceId();
		} catch (Exception e) {
			deviceId = "";
		}
		// get appversion
		PackageManager pm = context.getPackageManager();
		
		try {
			appVersion = pm.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		pageEvent.setDeviceId(deviceId);
		pageEvent.setOsVersion(osVersion);
		pageEvent.setAppVersion(appVersion);
		pageEvent.setClient("android");
		if ((uuid == null) || (uuid.equals(""))) {
			uuid = loadOrCreateUuid(context);
		}
		pageEvent.setUuid(uuid);
		return pageEvent.buildRequest();
	}

	/**
	 * Synchronized so that concurrent callers cannot each create a different uuid. Preferences are
	 * read first, then the file, and only then is a random uuid made. When preferences already
	 * hold a value, that value wins and overwrites a missing or different file copy.
	 */
	public synchronized static String loadOrCreateUuid(Context context) {
		SharedPreferences pref = context
				.getSharedPreferences("com.talvetor.tipstatistic.EventManager.SP_NAME", Context.MODE_PRIVATE);
		String value = pref
				.getString("com.talvetor.tipstatistic.EventManager.SP_KEY", "");
		if ((value == null) || (value.equals(""))) {
			value = readUuidFromFile();
			if (value == null || value.equals("")) {
				value = UUID.randomUUID().toString();
				saveUuidToFile(value);
			}

			SharedPreferences.Editor edit = pref.edit();
			edit.putString("com.talvetor.tipstatistic.EventManager.SP_KEY", value);
			// commit writes synchronously, so the value is stored before it is returned.
			edit.commit();
		} else {
			String v = readUuidFromFile();
			if (v == null || !value.equals(v)) {
				saveUuidToFile(value);
			}
		}
		return value;
	}

	private static void saveUuidToFile(String uuid) {
		String sdStatus = Environment.getExternalStorageState();
		// Without mounted external storage the uuid lives only in preferences.
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			return;
		}

		String dir = Environment.getExternalStorageDirectory()
				+ "/talriro/statistic/uuid.txt";

		try {
			FileUtil.createFile(dir);
			FileUtil.writeFile(dir, uuid, false);
		} catch (IOException e) {
			e.printStackTrace();
			Log.w("创建文件", "文件创建失败");
		}

	}

	private static String readUuidFromFile() {
		String sdStatus = Environment.getExternalStorageState();
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			// Returning an empty string when storage is unavailable or the file is missing lets
			// loadOrCreateUuid fall through to creating a new uuid.
			return "";
		}

		String dir = Environment.getExternalStorageDirectory()
				+ "/talriro/statistic/uuid.txt";
		File f = new File(dir);
		if (!f.exists()) {
			return "";
		} else {
			String uuid = FileUtil.readFile(dir);
			return uuid;
		}
	}

}
