/*
 * Sends a complaint text for a phone order number to the server and signals a listener when done.
 * call() runs submit(), whose empty-string result only marks completion and reaches onSubmitted
 * through onSuccess. Exceptions reach onComplainFailed through onException. The only constructor
 * is protected and takes no arguments, so instances come from this package or a subclass.
 */
package com.talvetor.talriro.consult.before.expert.phone;

import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;

import java.io.IOException;

import org.json.JSONException;

public class ComplainPhoneOrderTask extends ProgressRoboAsyncTask {
	private ITalriroServerStub server;

	private ComplainPhoneOrderListener listener;
	private String orderNo;
	private String content;
	
	interface ComplainPhoneOrderListener {
		public void onComplainSuccess();

		public void onComplainFailed(Throwable ex);
	}

	@Override
	protected void injectMembers() {
		super.injectMembers();
		server = InjectHelper.getInstance(ITalriroServerStub.class);
	}

	protected ComplainPhoneOrderTask() {
		super(null, false);
	}

	@Override
	public Object call() throws OperationFailedException, IOException,
			JSONException {
		return submit();
	}

	@Override
	protected void onSuccess(Object t) throws PackageManager.NameNotFoundException,
			OperationFailedException {
		onSubmitted((String) t);
	}

	public String submit() throws OperationFailedException, IOException,
			JSONException {

		server.complainPhoneOrder(orderNo, content);
		// The returned string carries no data; onSubmitted only forwards it to the base class.
		return "";
	}

	protected void onSubmitted(String t) throws PackageManager.NameNotFoundException,
			OperationFailedException {
		// The base class handles success before the listener is told.
		super.onSuccess(t);

		if (listener != null) {
			listener.onComplainSuccess();
		}
	}

	@Override
	protected void onException(Exception e) {
		super.onException(e);

		if (listener != null) {
			listener.onComplainFailed(e);
		}
	}
}
