/*
 * Static entry point for apps. init loads the configuration and records the network state. It then
 * creates the one EChatClient, turns on its logging if asked, starts binding the service, and
 * initializes another SDK and the video tracker. The other methods pass calls on to that client.
 * init must come first: connect, login and destory use the client directly, while getInfo, send
 * and asyncSend check it and return "" or report ECHAT_INIT_EXC.
 */
package com.talvetor.echat.client;

import android.content.Context;
import android.os.RemoteException;

import com.talvetor.echat.base.constants.ExcCode;
import com.talvetor.echat.base.log.EchatLogger;
import com.talvetor.echat.base.log.EchatLoggerFactory;
import com.talvetor.echat.base.util.NetworkUtil;
import com.talvetor.echat.core.EChatConfig;
import com.talvetor.echat.ss.common.exception.EChatException;
import com.talvetor.echat.ss.common.protocol.biz.IBizDO;
import com.talvetor.echat.ss.common.protocol.biz.user.UserLogoutDO;
import com.talvetor.echat.video.tracker.VideoTracker;

import org.json.JSONObject;

import renmelio.sdk.RENMELIO;

public class EChatSDK {

	private static final EchatLogger log = EchatLoggerFactory
			.getLogger(EChatSDK.class);

	private static EChatClient client;

	public static void init(Context context, PushMessageHandler pushHandler) {
		init(context, pushHandler, false);

	}

	public static void init(Context context, PushMessageHandler pushHandler,
			boolean logFlag) {
		EChatConfig.init(context);
		NetworkUtil.setIsConnected(NetworkUtil.isNetworkConnected(context));
		client = new EChatClient(context, pushHandler);
		if (logFlag) {
			// Set before bind, so the flag is in place when the connection arrives.
			client.openLog();
		}
		client.bind();
		RENMELIO.getInstance().init(context,"YOUR_RENMELIO_APP_ID");
		VideoTracker.getInstance().init(context);
    }

    public static void connect(String host, int port) {
		try {
			client.connect(host, port);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void login(EChatLogin ul) {
		if (ul == null) {
			return;
		}
		try {
			client.login(ul.getUserid(), ul.getToken(), ul.getDeviceId());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }

	public static void login(EChatLogin ul, ResponseHandler responseHandler) {
		if (ul == null || responseHandler == null) {
			// This overload rejects a null login or handler with a RuntimeException, while the
			// one-argument login simply returns on null.
			throw new RuntimeException("参数不合法");
		}
		client.login(ul, responseHandler);
    }

	public static String getInfo() {
		return client != null ? client.getInfo() : "";
	}

	public static void destory() {
		try {
			client.close();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// After this, send and asyncSend report ECHAT_INIT_EXC until init runs again.
		client = null;

	}

	/**
	 * 注销 用户主动注销
	 */
	public static void logout() {
		// Logout goes out as an ordinary request with no response handler.
		send(new UserLogoutDO(), null);
	}

	/**
	 * Blocking variant: returns the service's JSON reply, or null when the service is not bound
	 * yet or the remote call fails.
	 */
	public static JSONObject send(IBizDO biz) throws EChatException {
		if (client == null) {
			throw new EChatException(ExcCode.ECHAT_INIT_EXC);
		}
		return client.send(biz);
	}

	public static void send(IBizDO biz, ResponseHandler responseHandler) {
		if (client != null) {
			client.send(biz, null, responseHandler);
		} else {
			if (responseHandler != null) {
				responseHandler.handleException(new EChatException(
						ExcCode.ECHAT_INIT_EXC));
			} else {
				log.e("ResponseHandler is null");
			}
		}
	}
	
	public static void asyncSend(IBizDO biz, ResponseHandler responseHandler) {
		if (client != null) {
			client.asyncSend(biz, null, responseHandler);
		} else {
			if (responseHandler != null) {
				responseHandler.handleException(new EChatException(
						ExcCode.ECHAT_INIT_EXC));
			} else {
				log.e("ResponseHandler is null");
			}
		}
	}
}
