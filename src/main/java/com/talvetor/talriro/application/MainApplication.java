/*
 * Sets up the application process. After multidex is installed, onCreate initialises the security
 * module and reads server and page URLs from a bundled properties asset. It also writes build
 * settings and the APK's channel into AppConfig, then starts crash tracing, Baidu statistics and
 * crash reporting. User data and the messaging SDK start only in the main process, since every
 * process of the package runs onCreate. getChannel finds the channel by scanning the APK's own zip
 * entries.
 */
package com.talvetor.talriro.application;

import android.app.ActivityManager;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.baidu.mobstat.StatService;
import com.talvetor.echat.client.EChatSDK;
import com.talvetor.talriro.Security.Security;
import com.talvetor.talriro.base.config.AppConfig;
import com.talvetor.talriro.common.logs.trace.ExceptionTrace;
import com.talvetor.talriro.common.server.utils.UrlManager;
import com.talvetor.talriro.common.web.H5WebUrl;
import com.talvetor.im.echat.receiver.EChatPushReceiver;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MainApplication extends TalriroApplication {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex.install must run here, before onCreate, so that classes in secondary dex files
		// can load.
		MultiDex.install(this);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Security.init(this,
				"eRBFHX/uEd3QPlF1f41H3geV2k5/4iQKSRZ1+u5UVpPlo8UuLZqFvn2LMbuDCme6bGdsX5tVu6PDZTCBlTC1fsAahS823b76n9DuDF3dOUrdLNA4RlneFIWTZuRGWwshgRKiwf3qiiazhwzSXFcOh4LtgUFKawYQujUjhn03ckM=");
		// The config must load before StatService below, because it sets AppConfig.appCode from
		// the channel that StatService reports.
		loadConfigFile();
		new ExceptionTrace(this).init();
		// baidu status analysis 
		StatService.setAppChannel(this, AppConfig.appCode, true);
		if(isMainProcess()){
			// load userData
			initUserData();
			// 初始化消息sdk
			EChatSDK.init(this, new EChatPushReceiver(this), false);
		}
		// bug report
		com.tencent.bugly.crashreport.CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
	}

	protected void loadConfigFile() {
		Properties configFile = new Properties();
		try {
			InputStream raw = this.getAssets().open("configure.properties");
			configFile.load(raw);
			// Each key falls back to the current value, so a key missing from the file leaves the
			// built-in URL unchanged.
			UrlManager.serverUrl = configFile.getProperty("SERVER", UrlManager.serverUrl);
            UrlManager.webServerUrl = configFile.getProperty("WEB_SERVER", UrlManager.webServerUrl);
            UrlManager.siruiUrl = configFile.getProperty("SIRUI_URL", UrlManager.siruiUrl);
			// This flag turns false only after the asset has opened and parsed. An IOException
			// skips it and every assignment below, including platformId, versionName and appCode.
			UrlManager.useDefaultConfig = false;
			H5WebUrl.H5_BASE_URL = configFile.getProperty(
					"H5_BASE_URL", H5WebUrl.H5_BASE_URL);
			H5WebUrl.H5_AUTH_URL = configFile.getProperty(
					"H5_AUTH_URL", H5WebUrl.H5_AUTH_URL);
			raw.close();
			
			AppConfig.platformId = 14;
			AppConfig.versionName = "2.1.2";
			AppConfig.isDebug = false;
			String s = getChannel();
			AppConfig.appCode = s;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 判断当前进程是否为应用主进程
	 */
	private boolean isMainProcess() {
		// The process name is found by matching this pid against the running processes. If nothing
		// matches, it stays empty and the check returns false.
		int pid = android.os.Process.myPid();
		String processName = "";
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
			if (process.pid == pid) {
				processName = process.processName;
			}
		}
		if (getPackageName().equals(processName)) {
			return true;
		} else {
			return false;
		}
	}
	public String getChannel() {
		String mChannel = "talriro";
		String sourceDir = getApplicationInfo().sourceDir;
		String data = "META-INF/channel_";
		ZipFile zipfile = null;
		try {
			// sourceDir is the installed APK, which is opened as a zip so its entry names can be
			// scanned.
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				// An APK entry such as "META-INF/channel_abc" gives the channel "abc". The first
				// match wins, and "talriro" is the fallback.
				if (entryName.contains(data)) {
					mChannel = entryName.replace(data, "");
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			mChannel = "talriro";
		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return mChannel;
	}

}
