/*
 * Asks the server whether the phone consultation for one order can be accessed, and hands the
 * Boolean answer to a listener. injectMembers supplies the server, and call() runs accessConsult()
 * with the order id given at construction. A normal result flows through onSuccess into
 * onAccessed, while any exception goes through onException to onAccessFailed.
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

public class AccessPhoneConsultTask extends ProgressRoboAsyncTask {
	private ITalriroServerStub server;
	
	private AccessPhoneConsultListener listener;
	private long orderId;
	
	public interface AccessPhoneConsultListener {
		public void onAccessSuccess(Boolean accessed);
		
		public void onAccessFailed(Throwable ex);
	}
	
	@Override
	protected void injectMembers() {
		super.injectMembers();
		server = InjectHelper.getInstance(ITalriroServerStub.class);
	}

	public AccessPhoneConsultTask(Activity context, long orderId, AccessPhoneConsultListener listener) {
		super(context);
		this.orderId = orderId;
		this.listener = listener;
	}

	@Override
	public Object call() throws OperationFailedException, IOException,
			JSONException {
		return accessConsult();
	}
	
	@Override
	protected void onSuccess(Object t) throws PackageManager.NameNotFoundException,
			OperationFailedException {
		// The cast holds because call() only returns what accessConsult() gives, which is a
		// Boolean or null.
		onAccessed((Boolean)t);
	}
	
	public Boolean accessConsult() throws OperationFailedException, IOException,
			JSONException {
		
		Boolean result = server.accessPhoneConsult(orderId);
		return result;
	}
	
	protected void onAccessed(Boolean accessed) throws PackageManager.NameNotFoundException,
			OperationFailedException {
		// The base class handles success first, and only then is the listener told.
		super.onSuccess(accessed);

		// A null listener is allowed; the task then does only the base handling.
		if (listener != null) {
			listener.onAccessSuccess(accessed);
		}
	}
	
	@Override
	protected void onException(Exception e) {
		super.onException(e);

		if (listener != null) {
			listener.onAccessFailed(e);
		}
	}
}
