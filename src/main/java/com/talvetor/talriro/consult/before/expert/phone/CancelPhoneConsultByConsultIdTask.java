/*
 * Cancels a phone consultation on the server by its consult id and an alias string, then reports
 * the outcome to an optional listener. injectMembers supplies the server, and call() runs
 * cancel(). A normal return travels through onSuccess to onCancelled, while any thrown exception
 * goes through onException to onCancelFailed.
 */
package com.talvetor.talriro.consult.before.expert.phone;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;

import java.io.IOException;

import org.json.JSONException;

public class CancelPhoneConsultByConsultIdTask extends ProgressRoboAsyncTask {
	private ITalriroServerStub server;

	private CancelPhoneConsultByConsultIdListener listener;
	private long consultId;
	private String alias;

	public interface CancelPhoneConsultByConsultIdListener {
		public void onCancelSuccess(Boolean canceled);

		public void onCancelFailed(Throwable ex);
	}

	@Override
	protected void injectMembers() {
		super.injectMembers();
		server = InjectHelper.getInstance(ITalriroServerStub.class);
	}

	public CancelPhoneConsultByConsultIdTask(
			Activity context,
			long consultId,
			String alias, 
			CancelPhoneConsultByConsultIdListener listener) {
		super(context);
		this.consultId = consultId;
		this.alias = alias;
		this.listener = listener;
	}

	@Override
	public Object call() throws OperationFailedException, IOException,
			JSONException {
		return cancel();
	}

	@Override
	protected void onSuccess(Object t) throws PackageManager.NameNotFoundException,
			OperationFailedException {
		onCancelled((Boolean) t);
	}

	public Boolean cancel() throws OperationFailedException, IOException,
			JSONException {

		// The server call's return is not used here. Getting past it without an exception counts
		// as success, so the result is always true.
		server.cancelPhoneConsultByConsultId(consultId, alias);
		return true;
	}

	protected void onCancelled(Boolean canceled) throws PackageManager.NameNotFoundException,
			OperationFailedException {
		// Base success handling runs before the listener gets the result.
		super.onSuccess(canceled);

		if (listener != null) {
			listener.onCancelSuccess(canceled);
		}
	}

	@Override
	protected void onException(Exception e) {
		// Base exception handling runs first, then the listener receives the same exception.
		super.onException(e);

		if (listener != null) {
			listener.onCancelFailed(e);
		}
	}
}
