/*
 * Sends an operation on a phone order to the server, given the order id, an integer type and a
 * code string, and passes the server's Boolean answer to a listener. call() runs operate(), and
 * onSuccess casts its result and hands it to onOperated. onOperated runs base success handling
 * before onOperateSuccess. Exceptions reach onOperateFailed through onException. The only
 * constructor is protected and takes no arguments.
 */
package com.talvetor.talriro.consult.before.expert.phone;

import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;

import java.io.IOException;

import org.json.JSONException;

public class PhoneOrderOperateTask extends ProgressRoboAsyncTask {
	private ITalriroServerStub server;
	
	private PhoneOrderOperateListener listener;
	private long orderId;
	private int type;
	private String code;
	
	interface PhoneOrderOperateListener {
		public void onOperateSuccess(Boolean operated);
		
		public void onOperateFailed(Throwable ex);
	}
	
	@Override
	protected void injectMembers() {
		super.injectMembers();
		server = InjectHelper.getInstance(ITalriroServerStub.class);
	}
	
	
	protected PhoneOrderOperateTask() {
		super(null, false);
	}

	@Override
	public Object call() throws OperationFailedException, IOException,
			JSONException {
		return operate();
	}
	
	@Override
	protected void onSuccess(Object t) throws PackageManager.NameNotFoundException,
			OperationFailedException {
		onOperated((Boolean)t);
	}
	
	public Boolean operate() throws OperationFailedException, IOException,
			JSONException {
		
		// The server's answer is returned as it is, so a false or null value still reaches the
		// listener through onOperateSuccess.
		Boolean result = server.operatePhoneOrder(orderId, type, code);
		return result;
	}
	
	protected void onOperated(Boolean operated) throws PackageManager.NameNotFoundException,
			OperationFailedException {
		super.onSuccess(operated);

		if (listener != null) {
			listener.onOperateSuccess(operated);
		}
	}
	
	@Override
	protected void onException(Exception e) {
		super.onException(e);

		if (listener != null) {
			listener.onOperateFailed(e);
		}
	}
}
