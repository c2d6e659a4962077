/*
 * Runs an order cancellation as a progress-showing background task. call() delegates to
 * cancelOrder(), which uses the injected server stub. On success the base success handling runs,
 * and then the optional listener is told which order number was cancelled.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

public class CancelOrderTask extends ProgressRoboAsyncTask<String> {
	private ITalriroServerStub serverStub;
	private String orderNo;
	private CancelOrderTask$CancelOrderListener listener;

	protected CancelOrderTask(Activity context, String orderno,
			CancelOrderTask$CancelOrderListener listener) {
		super(context);
		this.orderNo = orderno;
		this.listener = listener;

	}

	@Override
	public String call() throws OperationFailedException, IOException,
			JSONException {

		return cancelOrder();
	}

	@Override
	protected void onSuccess(String t) throws PackageManager.NameNotFoundException,
			OperationFailedException {
		notifyCancelled(t);
	}



	public String cancelOrder() throws OperationFailedException, IOException,
			JSONException {
		// serverStub is set only in injectMembers, so injection must have happened before call()
		// runs. The task's String result is always null.
		serverStub.clearCache(orderNo);

		return null;
	}

	protected void notifyCancelled(String t) throws PackageManager.NameNotFoundException,
			OperationFailedException {
		// The base onSuccess runs before the listener, and a null listener is skipped without
		// error.
		super.onSuccess(t);
		if(listener!=null){
			listener.onOrderCancelled(orderNo);
		}
		
	}

	
	@Override
	protected void injectMembers() {
		super.injectMembers();
		this.serverStub = bind(ITalriroServerStub.class);
	}

}
