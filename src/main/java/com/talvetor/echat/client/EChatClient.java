/*
 * Client side of a bound Android service. bind starts and binds the service. When the connection
 * arrives, the binder is stored, lifecycle tracking is registered, and the service is told to
 * connect to the configured host and port. The push callback is then registered, and logging is
 * switched on if requested. Requests go from the protected methods to the binder, either blocking
 * (send returning JSON) or with an ICallback whose result is reposted to the main thread. A method
 * that finds the binder still null calls bind() and gives up on that call instead of waiting.
 */
package com.talvetor.echat.client;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.talvetor.echat.base.constants.ExcCode;
import com.talvetor.echat.base.log.EchatLogger;
import com.talvetor.echat.base.log.EchatLoggerFactory;
import com.talvetor.echat.base.util.AppLifecycleHandler;
import com.talvetor.echat.base.util.EChatStrUtil;
import com.talvetor.echat.base.util.ToolUtils;
import com.talvetor.echat.core.EChatConfig;
import com.talvetor.echat.sdk.IEChatInterface;
import com.talvetor.echat.sdk.IPushCallBack;
import com.talvetor.echat.service.EChatService;
import com.talvetor.echat.ss.common.exception.EChatException;
import com.talvetor.echat.ss.common.protocol.biz.IBizDO;
import com.talvetor.echat.ss.common.protocol.biz.user.UserFastLoginDO;
import com.talvetor.echat.video.VideoMessageHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class EChatClient {
	static final EchatLogger log = EchatLoggerFactory.getLogger(EChatClient.class);
	/**
	 * Main-thread handler. Push callbacks and EChatClientResponseCallback post through it, so app
	 * handlers run on the UI thread.
	 */
	final Handler mHandler = new Handler(Looper.getMainLooper());
	
	PushMessageHandler mPushHandler;
	IEChatInterface mBinder;
	/**
	 * Read only when the connection arrives, so openLog must be called before the service connects
	 * to take effect.
	 */
	boolean mLogFlag=false;
	Context app;
	
	VideoMessageHandler videoMessageHandler;

	public EChatClient(Context context, PushMessageHandler pushHandler) {
	    //获取全局context
		app = context.getApplicationContext();
		mPushHandler = pushHandler;
		videoMessageHandler = new VideoMessageHandler(app);
	}

	public void bind() {
		try {
			Intent intent = new Intent(app,EChatService.class);
			// Starting the service as well as binding it means Android does not destroy it when
			// the last binding goes away.
			app.startService(intent);
			app.bindService(new Intent(app,EChatService.class), connection, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private ServiceConnection connection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			log.i("onServiceConnected");
			mBinder = IEChatInterface.Stub.asInterface(service);
			registerActivityLifecycleCallbacks(app);
			// Each of the three remote calls below has its own try, so a failure in one does not
			// skip the others.
			try {
				mBinder.connect(EChatConfig.HOST, EChatConfig.PORT);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			try {
				mBinder.registerPushCallBack(mPushCallBack);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			
			try {
				if(mLogFlag){
					mBinder.openLog();
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			log.i("onServiceDisconnected");
			// Rebinds at once, so a service that dies does not leave the client without a binder.
			bind();
		}

	};

	IPushCallBack mPushCallBack = new IPushCallBack.Stub() {

		@Override
		public void handleMessage(final int code,final String msg) {

			
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					// Code 0 means success, and msg is the JSON of an EChatResponse. Any other
					// code goes to the app as an EChatException carrying the service's code and
					// message.
					if (code == 0) {
						try {
							EChatResponse response = EChatResponse.toResponse(msg);
							// Video pushes and offline video system messages are taken by
							// VideoMessageHandler; only the rest reach the app's
							// PushMessageHandler.
							if(videoMessageHandler.isVideoPushMsg(response)){
								videoMessageHandler.handleMessage(response);
							}else if(videoMessageHandler.checkOffineSysMessage(response))
							{
								videoMessageHandler.handleOffineVideoMessage(response);
							}else{
								mPushHandler.handleMessage(response);
							}
						} catch (JSONException e) {
							mPushHandler.handleException(new EChatException(
									ExcCode.MSG_PARSE_EXC));
						}
					} else {
						mPushHandler
								.handleException(new EChatException(code, msg));
					}
				}
			});

		
			
		}

		@Override
		public void handleEChatStateChange(final int status) {
			
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					mPushHandler.handleEChatStateChange(status);
					log.d("echat status : "+status);
				}
			});

		}
	};

	protected void connect(String host, int port) throws RemoteException {
		if (mBinder == null) {
			log.e("binder is null while connect");
			bind();
			return;
		}
		mBinder.connect(host, port);
	}


	protected void login(String userid, String token, String deviceId)
			throws RemoteException {
		if (mBinder == null) {
			log.e("binder is null while login");
			bind();
			return;
		}
		log.e("binder not null while login");
		mBinder.login(userid, token,deviceId, EChatConfig.RESOURCE_ECHAT);
	}
	
	protected void login(final EChatLogin login, final ResponseHandler responseHandler) {
		
		UserFastLoginDO ufldo = new UserFastLoginDO();
		// The JID is the user id, a "/", and EChatConfig.RESOURCE_ECHAT. This path does not check
		// the binder itself; send deals with a null binder.
		ufldo.setJid(login.getUserid() +"/"+ EChatConfig.RESOURCE_ECHAT);
		ufldo.setToken(login.getToken());
		ufldo.setDeviceId(login.getDeviceId());
		ufldo.setAppVersion(ToolUtils.getVersionName(app));
		send(ufldo,null, responseHandler);

	}

	protected void close() throws RemoteException {
		// Does nothing if the service was never bound.
		if (mBinder == null) {
			return;
		}
		mBinder.close();
	}

	protected String getInfo() {
		String info = "";
		// When unbound this starts a bind and returns the empty string.
		if (mBinder == null) {
			bind();
		} else {
			try {
				info = mBinder.getInfo();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
		
		return info;
	}

	protected JSONObject send(IBizDO biz) throws EChatException {
		try {
			short msgType = biz.supportMsgType().getVal();
			String data = biz.toJSON().toString();
			if (mBinder == null) {
				bind();
				return null;
			}
			String resStr = mBinder.send(msgType, data);
			// An empty reply from the blocking call is treated as a timeout.
			if (EChatStrUtil.isEmpty(resStr)) {
				throw new EChatException(ExcCode.MSG_TIMEOUT_EXC);
			}
			return new JSONObject(resStr);
		} catch (JSONException e) {
			throw new EChatException(
					ExcCode.MSG_PARSE_EXC);
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	protected void send(IBizDO biz, ProgressHandler progressHandler,
			ResponseHandler responseHandler) {
		try {
			if(progressHandler!=null){
				progressHandler.start();
			}
			
			short msgType = biz.supportMsgType().getVal();
			String data = biz.toJSON().toString();
			// Without a response handler no callback object is made, and null is passed to the
			// service.
			EChatClientResponseCallback callback = responseHandler!=null? new EChatClientResponseCallback(this, progressHandler,
					responseHandler):null;
			if (mBinder == null) {
				bind();
				// The bind failure is reported to the caller at once; the request is not kept for
				// after the connection arrives.
				if (responseHandler != null) {
					responseHandler
							.handleException(new EChatException(ExcCode.SERVICE_BIND_EXC));
				}
				return;
			}
			mBinder.sendPacket(msgType, data, callback);
		} catch (Exception e) {
			if (responseHandler != null) {
				responseHandler
						.handleException(new EChatException(ExcCode.MSG_PARSE_EXC));
			}
		}

	}
	
	protected void asyncSend(IBizDO biz, ProgressHandler progressHandler,
					ResponseHandler responseHandler) {
					try {
						if(progressHandler!=null){
							progressHandler.start();
						}

						short msgType = biz.supportMsgType().getVal();
						String data = biz.toJSON().toString();
						EChatClientResponseCallback callback = responseHandler!=null? new EChatClientResponseCallback(this, progressHandler,
								responseHandler):null;
						if (mBinder == null) {
							bind();
							if (responseHandler != null) {
								responseHandler
										.handleException(new EChatException(ExcCode.SERVICE_BIND_EXC));
							}
							return;
						}
						// Same steps as send, except the service's asyncSendPacket is called.
						mBinder.asyncSendPacket(msgType, data, callback);
					} catch (Exception e) {
						if (responseHandler != null) {
							responseHandler
									.handleException(new EChatException(ExcCode.MSG_PARSE_EXC));
						}
					}

	}
	
	public void openLog(){
		mLogFlag = true;
	}
	
	final void registerActivityLifecycleCallbacks(Context application) {
		// Activity lifecycle callbacks exist only from API 14; on older versions there is no
		// foreground tracking. The cast holds because app comes from getApplicationContext.
		if (Build.VERSION.SDK_INT >= 14) {
			((Application) application)
					.registerActivityLifecycleCallbacks(new AppLifecycleHandler(mBinder,this));
		}
		
	}

}
