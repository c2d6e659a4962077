/*
 * Background task that asks the injected server stub to remove an entry identified by the order
 * number. call() delegates to cancelOfflineOrder(). On success the base success handling runs, and
 * then the listener receives the order number string.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.IOException;

import org.json.JSONException;

public class CancleOfflineOrderTask extends ProgressRoboAsyncTask<Integer> {
	private String orderNo;
	private ITalriroServerStub serverStub;
	private CancleOfflineOrderTask$CancelOfflineOrderListener listener;

	protected CancleOfflineOrderTask(Activity context, String orderno,
                                     CancleOfflineOrderTask$CancelOfflineOrderListener listener) {
		super(context);
		this.orderNo = orderno;
		this.serverStub = serverStub;
		this.listener = listener;

	}

	@Override
	public Integer call() throws OperationFailedException, IOException,
			JSONException {

		return cancelOfflineOrder();
	}

	@Override
	protected void onSuccess(Integer t) throws PackageManager.NameNotFoundException,
			OperationFailedException {
		notifyOfflineCancelled(t);
	}



	public Integer cancelOfflineOrder() throws OperationFailedException, IOException,
			JSONException {
		// orderNo must be a decimal long: for example "1024" becomes 1024L. Non-numeric text makes
		// parseLong throw NumberFormatException out of call().
		serverStub.removeAttention(Long.valueOf(Long.parseLong(orderNo)));
		// A successful call always yields 0; the value is only forwarded to the base onSuccess.
		return 0;
	}

	protected void notifyOfflineCancelled(Integer t) throws PackageManager.NameNotFoundException,
			OperationFailedException {
		// The base onSuccess runs first, then the listener is called with the original string
		// order number.
		super.onSuccess(t);
		listener.onOfflineOrderCancelled(orderNo);
		
	}

	
	@Override
	protected void injectMembers() {
		super.injectMembers();
		this.serverStub = bind(ITalriroServerStub.class);
	}

}
