/*
 * Holds the chat server host, port and client resource as static settings. They start with
 * built-in defaults, and init replaces them with values from the app manifest's meta-data. init
 * also appends the package name to three broadcast action strings, and it logs the final values
 * however it ends.
 */
package com.talvetor.echat.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.talvetor.echat.base.constants.EchatConstants;
import com.talvetor.echat.base.log.EchatLogger;
import com.talvetor.echat.base.log.EchatLoggerFactory;
import com.talvetor.echat.base.util.EChatStrUtil;

public class EChatConfig {
	public static final String PUSH_ECHAT_PORT = "PUSH_ECHAT_PORT";
	public static final String PUSH_ECHAT_SERVER = "PUSH_ECHAT_SERVER";
	public static final String PUSH_ECHAT_RESOURCE = "PUSH_ECHAT_RESOURCE";

	public static String HOST = "im.chat-server.example";
	public static int PORT = 7001;
	public static String RESOURCE_ECHAT = "d_android_client";

	private static final EchatLogger log = EchatLoggerFactory
			.getLogger(EChatConfig.class);

	public static void init(Context context) {
		try {
			ApplicationInfo appInfo = context.getApplicationContext()
					.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null) {
				String packageName = context.getPackageName();
				Bundle bundle = appInfo.metaData;
				// A missing key replaces the default with null for getString or 0 for getInt.
				HOST = bundle.getString(PUSH_ECHAT_SERVER);
				PORT = bundle.getInt(PUSH_ECHAT_PORT);
				RESOURCE_ECHAT = bundle.getString(PUSH_ECHAT_RESOURCE);

				// Each call appends the package name again, so these strings grow with every call
				// to init.
				EchatConstants.BROAD_ACTION_STATUS += packageName;
				EchatConstants.BROAD_ACTION_MSG += packageName;
				EchatConstants.ECHAT_ACTION_TRACK += packageName;

				if (imComplete()) {
					// This exception passes the catch, which only takes NameNotFoundException, and
					// the finally block still logs the values.
					throw new RuntimeException();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} finally {
			log.i("host: " + HOST + ",port: " + PORT + ",resoure: "
					+ RESOURCE_ECHAT);
		}
	}

	private static boolean imComplete() {
		return EChatStrUtil.isEmpty(HOST) || EChatStrUtil.isEmpty(PORT + "")
				|| EChatStrUtil.isEmpty(RESOURCE_ECHAT);
	}
}
