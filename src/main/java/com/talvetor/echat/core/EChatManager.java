/*
 * Coordinates the chat client by turning connect, login and send calls into Jobs for an
 * EChatWorker thread. Packets coming back through EChatHandler are routed to a per-request
 * callback, to the login handler, or to the push callback. The worker's sending queue and login
 * queue, keyed by message id, decide that route, and their entries are removed as answers or
 * timeouts arrive. start must run before any call that touches the worker.
 */
package com.talvetor.echat.core;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.SparseArray;

import com.talvetor.echat.base.MsgRequest;
import com.talvetor.echat.base.constants.ChannelStatus;
import com.talvetor.echat.base.constants.EchatConstants;
import com.talvetor.echat.base.constants.ExcCode;
import com.talvetor.echat.base.log.EchatLogger;
import com.talvetor.echat.base.log.EchatLoggerConfigration;
import com.talvetor.echat.base.log.EchatLoggerFactory;
import com.talvetor.echat.base.tracker.EChatTracker;
import com.talvetor.echat.base.util.NetworkUtil;
import com.talvetor.echat.client.EChatResponse;
import com.talvetor.echat.core.channel.EChatChannel;
import com.talvetor.echat.core.worker.EChatWorker;
import com.talvetor.echat.core.worker.Job;
import com.talvetor.echat.filter.FilterFactory;
import com.talvetor.echat.sdk.ICallback;
import com.talvetor.echat.sdk.IPushCallBack;
import com.talvetor.echat.ss.common.exception.EChatException;
import com.talvetor.echat.ss.common.protocol.Packet;
import com.talvetor.echat.storage.StorageManager;

import org.json.JSONException;
import org.json.JSONObject;

public class EChatManager {
	private static final EchatLogger log = EchatLoggerFactory.getLogger(EChatManager.class);

	private Context context;
	private EChatHandler mHandler;
	private EChatWorker mWorker;
	private IPushCallBack mPushCallBack;

	private FilterFactory factory;

	/**
	 * Set by start and never cleared here; isIdle reports its inverse.
	 */
	private boolean isStarted = false;

	public EChatManager(Context context) {
		this.context = context;
	}

	public void start() {
		// The handler is built first because the worker is constructed with it and reports back
		// through it.
		mHandler = new EChatHandler(this);
		factory = new FilterFactory(this);
		mWorker = new EChatWorker("worker", mHandler);
		mWorker.start();
		isStarted = true;
	}

	public boolean isIdle() {
		return !isStarted;
	}

	public void registerPushCallBack(IPushCallBack callBack) {
		this.mPushCallBack = callBack;
	}

	public void connect() {
		Job job = Job.obtain();
		// Job codes used here are 0 for connect, 1 for login (arg2 is the jid, arg3 the token) and
		// 2 for send (obj is the request).
		job.what = 0;
		mWorker.put(job);
	}

	public void login(String jid, String token) {
		Job job = Job.obtain();
		job.what = 1;
		job.arg2 = jid;
		job.arg3 = token;
		mWorker.put(job);
	}

	public void close() {

	}

	public void send(MsgRequest req) {
		// The request passes the outgoing filters before it is queued.
		factory.filterOut(req);
		Job job = Job.obtain();
		job.what = 2;
		job.obj = req;
		mWorker.put(job);
	}

	public void storage(String jid, String token, String deviceId, String resource) {
		StorageManager.getInstance().storage(jid, token, deviceId, resource);
	}

	public void storage(String str) {
		try {
			JSONObject json = new JSONObject(str);
			String token = json.optString("token");
			String deviceId = json.optString("deviceId");
			String userJid = json.optString("jid");
			// Splits a jid such as "alice@host/phone" into the bare jid "alice@host" and the
			// resource "phone". A jid without "/" has no second element, so strings[1] throws
			// ArrayIndexOutOfBoundsException, which this catch does not take.
			String[] strings = userJid.split("/");
			storage(strings[0], token, deviceId, strings[1]);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void storageQ(String qos, int qosMax) {
		StorageManager.getInstance().storageQ(qos, qosMax);
	}

	public void handlePush(Packet<?> packet) {
		// Status 0 means the packet converted to JSON; on a parse failure the MSG_PARSE_EXC code
		// and text are pushed instead.
		int status = 0;
		String message;
		try {
			message = EChatResponse.toJson(packet);
		} catch (JSONException e) {
			ExcCode exc = ExcCode.MSG_PARSE_EXC;
			status = exc.getVal();
			message = exc.getMsg();
		}
		handlePushMessage(status, message);
	}

	public void handleResponse(Packet<?> packet) {
		// Removes the pending request as it reads it, so each response reaches its callback at
		// most once.
		MsgRequest req = getSendingReq(packet);
		ICallback cb = req == null ? null : req.getResponseCB();
		int status = 0;
		String message;
		try {
			message = EChatResponse.toJson(packet);
		} catch (JSONException e) {
			ExcCode exc = ExcCode.MSG_PARSE_EXC;
			status = exc.getVal();
			message = exc.getMsg();
		}
		if (cb != null) {
			try {
				cb.handleMessage(status, message);
				EChatTracker.getInstance().monitor("ec_msg_channel_aidl", packet);
			} catch (RemoteException e) {
				e.printStackTrace();
				EChatTracker.getInstance().reportException(e.getMessage());
			}
		}
	}

	public void handleLoginResponse(Packet<?> packet) {
		log.d("handleLoginResponse");
		String msg = null;
		// Login counts as successful only if the JSON has a true "f"; a missing "f" leaves it
		// false.
		boolean f = false;
		try {
			JSONObject json = new JSONObject(packet.getStrData());
			msg = json.optString("msg");
			if (json.has("f")) {
				f = json.getBoolean("f");
			}
			// For example, {"f":true} pushes nothing and ends in state 1, while {"msg":"bad"}
			// pushes (ECHAT_LOGIN_FAILED, "bad") and ends in state 2.
			if (!f) {
				int status = ExcCode.ECHAT_LOGIN_FAILED.getVal();
				handlePushMessage(status, msg == null ? packet.getStrData() : msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			int status = ExcCode.ECHAT_LOGIN_FAILED.getVal();
			// msg is still null here when the packet text was not valid JSON, so the raw text is
			// pushed instead.
			handlePushMessage(status, msg == null ? packet.getStrData() : msg);
		} catch (Throwable t) {
			// report the failed login before passing the error on
			int status = ExcCode.ECHAT_LOGIN_FAILED.getVal();
			handlePushMessage(status, msg == null ? packet.getStrData() : msg);
			throw t;
		} finally {
			// Runs on success, failure and rethrow alike: state 1 means logged in and 2 means
			// otherwise, and the worker learns the login result.
			handleEChatStatusChange(f ? 1 : 2);
			mWorker.setLogin(f);
			EChatTracker.getInstance().loginFinish(f , "channel port == " +
					EChatChannel.channelPort + " ,login send success.");
		}
	}

	public void handleTimeOut(Packet<?> packet) {
		MsgRequest req = getSendingReq(packet);
		ICallback cb = req == null ? null : req.getResponseCB();
		// Without a pending request or callback the timeout is dropped; the lookup has already
		// removed any entry.
		if (req == null || cb == null)
			return;
		ExcCode exc = ExcCode.MSG_TIMEOUT_EXC;
		try {
			cb.handleMessage(exc.getVal(), exc.getMsg());
			EChatTracker.getInstance().monitor("ec_msg_channel_aidl", packet);
		} catch (RemoteException e) {
			e.printStackTrace();
			EChatTracker.getInstance().reportException(e.getMessage());
		}
	}

	public void handleResult(Packet<?> packet) {
		// filterIn returning true means a filter took the packet, so nothing else is done.
		// Sending-queue matches are checked before login-queue matches, and anything matching
		// neither is treated as a push.
		if (!factory.filterIn(packet)) {
			// inSendingQueue only looks; handleResponse removes the entry.
			if (inSendingQueue(packet)) {
				EChatTracker.getInstance().monitor("ec_msg_dispatch_to_send", packet);
				handleResponse(packet);
				return;
			}

			if (inLoginQueue(packet)) {
				EChatTracker.getInstance().monitor("ec_msg_dispatch_to_login", packet);
				handleLoginResponse(packet);
				return;
			}
			EChatTracker.getInstance().monitor("ec_msg_dispatch_to_push", packet);
			handlePush(packet);
		}
	}

	public void handleTimeOut(MsgRequest req) {
		Packet<?> packet = req.getRequest();
		// A response that already arrived removed the entry, so a late timeout for it is ignored.
		if (inSendingQueue(packet)) {
			EChatTracker.getInstance().monitor("ec_msg_dispatch_to_timeout",
					packet);
			handleTimeOut(packet);
		}
	}

	public void handleException(EChatException e) {
		int status = e.getCode();
		handlePushMessage(status, e.getMessage());
		handleEChatStatusChange(2);
	}

	public void handleEvent(ChannelStatus status) {
		switch (status.getVal()) {
		case 1:
			log.e("链路中断,请求重连");
			// Status 1 (channel inactive) and 2 (read idle) both report the matching error and
			// then queue a reconnect; other values are ignored.
			handleException(new EChatException(ExcCode.CHANNEL_INACTIVE_EXC));
			connect();
			break;
		case 2:
			log.e("心跳超时,请求重连");
			handleException(new EChatException(ExcCode.CHANNEL_READ_IDLE_EXC));
			connect();
			break;
		}
	}

	public void handleNetworkStatusChange(boolean newStatus) {
		if (newStatus) {
			// The null checks cover network changes that arrive before start.
			if (mWorker != null) {
				connect();
			}
		} else {
			if (mWorker != null) {
				mWorker.closeConnect();
			}
		}
	}

	public void actCheckNetWork(boolean force) {
		// Returns without checking when force is true or NetworkUtil's stored flag already says
		// connected. Otherwise it queries the real state and acts only when it finds a connection,
		// updating the stored flag first.
		if (force || NetworkUtil.isConnected()) {
			return;
		}
		boolean status = NetworkUtil.isNetworkConnected(context);
		if (status) {
			NetworkUtil.setIsConnected(status);
			handleNetworkStatusChange(status);
		}
	}

	/**
	 * Synchronized read-and-remove by message id; returns null when no request is pending for that
	 * id.
	 */
	public synchronized MsgRequest getSendingReq(Packet<?> packet) {
		int key = packet.getHeader().getMessageId();
		SparseArray<MsgRequest> sendArray = mWorker.getSendingQueue();

		log.e("SendingArray size : " + sendArray.size());

		MsgRequest req = sendArray.get(key);
		mWorker.remove(key);
		log.e("SendingArray size : " + sendArray.size());

		return req;
	}

	public boolean inSendingQueue(Packet<?> packet) {
		int key = packet.getHeader().getMessageId();
		MsgRequest req = mWorker.getSendingQueue().get(key);
		return req != null;
	}

	public boolean inLoginQueue(Packet<?> packet) {
		int key = packet.getHeader().getMessageId();
		// A match is removed at once, so a second packet with the same id no longer matches the
		// login queue.
		boolean status = mWorker.getLoginQueue().contains(key);
		if (status) {
			mWorker.removeQ(key);
		}
		return status;
	}

	public void notifyWorker(boolean flag) {
		mWorker.notifyWorker(flag);
	}

	public void handlePushMessage(int status, String message) {
		try {
			// With no registered callback the message is dropped; a RemoteException from the
			// callback falls back to a package-local broadcast.
			if (mPushCallBack != null) {
				mPushCallBack.handleMessage(status, message);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			sendBroadcast(status, message);
		}
	}

	public void sendBroadcast(int status, String message) {
		Intent intent = new Intent(EchatConstants.BROAD_ACTION_MSG + context.getPackageName());
		intent.putExtra("code", status);
		intent.putExtra("message", message);
		// setPackage limits delivery to receivers in this app, and the extras "code" and "message"
		// carry the status and text.
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

	/**
	 * States passed here are 1 after a successful login and 2 after a failed login or any
	 * exception; a RemoteException is only printed.
	 */
	public void handleEChatStatusChange(int newStatus) {
		try {
			if (mPushCallBack != null) {
				mPushCallBack.handleEChatStateChange(newStatus);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void openLog() {
		EchatLoggerConfigration.setLogLevel(7);
		EchatLoggerConfigration.setLogLevelSave(7);
	}
}
