/*
 * Background log-in through a third-party account. It asks the server whether the open id, login
 * type and device id are bound. If they are, it records the login type, fetches the user's
 * personal info and reports true to the RequestListener; if not, it reports false. Exceptions from
 * the server reach both the base handler and the listener.
 */
package com.talvetor.talriro.account.thirdparty;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.talvetor.talriro.account.login.RequestListener;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.server.module.IServerClient;
import com.talvetor.talriro.common.utils.ToolUtil;
import com.talvetor.talriro.personal.profile.PersonalInfo;

import java.io.IOException;

import org.json.JSONException;

public class OtherLoginTask extends ProgressRoboAsyncTask {
	private String openId;
	private RequestListener<Boolean> listener;

	private String loginType;
	private String deviceId;

	ITalriroServerStub serverStub;

	IServerClient serverClient;

	public OtherLoginTask(Activity activity, String openId, String loginType,
			RequestListener<Boolean> listener) {
		super(activity);
		this.listener = listener;
		this.openId = openId;
		this.loginType = loginType;
		// The device id is read once, when the task is constructed, and reused by doLogin.
		this.deviceId = ToolUtil.getDeviceId(activity);
	}

	@Override
	public Object call() throws OperationFailedException, IOException,
			JSONException {
		return doLogin();
	}

	public PersonalInfo doLogin() throws OperationFailedException, IOException,
			JSONException {
		PersonalInfo ret = null;
		// A false answer skips everything below, so ret stays null and notifyResult reports false.
		if(serverStub.validateBindCode(openId, loginType, deviceId)){
			TalriroApplication app = ((TalriroApplication) context.getApplicationContext());
			// Only "qq" and "weixin" are written to the user data; any other type leaves the
			// stored login type unchanged.
			if (!TextUtils.isEmpty(loginType) && TextUtils.equals(loginType, "qq")) {
				app.getUserData().setLoginType("qq");
			} else if (!TextUtils.isEmpty(loginType) && TextUtils.equals(loginType, "weixin")) {
				app.getUserData().setLoginType("weixin");
			}
			ret = serverStub.getPersonalInfo(true);
			// a third-party account has no mobile; its user id is the name the IM log-in
			// (LoginActivity.onLoginSuccess) reads from the mobile field
			app.getUserData().setMobile(app.getUserData().getUserId());
		}

		return ret;
	}

	@Override
	protected void onSuccess(Object t) throws PackageManager.NameNotFoundException,
			OperationFailedException {
		notifyResult((PersonalInfo) t);
	}

	protected void notifyResult(PersonalInfo t) throws PackageManager.NameNotFoundException,
			OperationFailedException {
		super.onSuccess(t);

		// A null result, which doLogin returns for an unbound account, maps to false; any profile
		// object maps to true.
		if(t == null){
			listener.onComplete(false);
		}else{
			listener.onComplete(true);
		}
	}

	@Override
	protected void onException(Exception e) {
		// Exceptions go to the base handler, then to the listener.
		super.onException(e);
		listener.onException(e);
	}

	@Override
	protected void injectMembers() {
		super.injectMembers();
		serverStub = bind(ITalriroServerStub.class);
		serverClient = bind(IServerClient.class);
	}

}
