/*
 * Background task that resets a password for a phone number using a verification code. It calls
 * saveCustomInfo on the server stub owned by ResetPwdActivity and, on success, ends that activity
 * through finishWithResult. resetPassword returns null, so onSuccess carries no data.
 */
package com.talvetor.talriro.account.setting;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;

import org.json.JSONException;

class ResetPwd extends ProgressRoboAsyncTask {

	final ResetPwdActivity activity;
	private final String phoneNum;
	private final String newPwd;
	private final String code;
	
	protected ResetPwd(ResetPwdActivity activity, Activity context, final String phoneNum,
			final String newPwd, final String code) {
		super(context);
		this.activity = activity;
		this.phoneNum = phoneNum;
		this.newPwd = newPwd;
		this.code = code;
	}

	@Override
	public Object call() throws OperationFailedException, IOException,
			JSONException {
		return resetPassword();
	}
	
	public String resetPassword() throws OperationFailedException, IOException, JSONException{
		// Arguments go in the order phone number, code, new password, which differs from the
		// constructor's order of phone number, new password, code.
		activity.serverStub.saveCustomInfo(phoneNum, code, newPwd);
		return null;
	}

	@Override
	protected void onSuccess(Object t) throws PackageManager.NameNotFoundException,
			OperationFailedException {
		onResetSucceeded((String) t);
	}

	protected void onResetSucceeded(String t) throws PackageManager.NameNotFoundException, OperationFailedException {
		super.onSuccess(t);
		activity.finishWithResult();
	}
	
}
