/*
 * Loads the detail entity of one phone consultation order from the server and delivers it to a
 * listener. injectMembers fetches the server, and call() runs fetchDetail() with the constructor's
 * order id. onSuccess casts the returned object back to PhoneConsultOrderDetailEntity and passes
 * it to onDetailLoaded. Failures go to onGetDetailFailed via onException. The listener interface
 * is package-private, so only code in this package can implement it.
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

public class GetPhoneConsultOrderDetailTask extends ProgressRoboAsyncTask {
	private ITalriroServerStub server;
	
	private GetPhoneConsultOrderDetailListener listener;
	private long orderId;
	
	interface GetPhoneConsultOrderDetailListener {
		public void onGetDetailSuccess(PhoneConsultOrderDetailEntity detailEntity);
		
		public void onGetDetailFailed(Throwable ex);
	}
	
	@Override
	protected void injectMembers() {
		super.injectMembers();
		server = InjectHelper.getInstance(ITalriroServerStub.class);
	}

	public GetPhoneConsultOrderDetailTask(Activity context, long orderId, GetPhoneConsultOrderDetailListener listener) {
		super(context);
		this.orderId = orderId;
		this.listener = listener;
	}

	@Override
	public Object call() throws OperationFailedException, IOException,
			JSONException {
		return fetchDetail();
	}
	
	@Override
	protected void onSuccess(Object t) throws PackageManager.NameNotFoundException,
			OperationFailedException {
		// Whatever the server returned, null included, is passed on without a check.
		onDetailLoaded((PhoneConsultOrderDetailEntity)t);
	}
	
	public PhoneConsultOrderDetailEntity fetchDetail() throws OperationFailedException, IOException,
			JSONException {
		
		PhoneConsultOrderDetailEntity entity = server.getPhoneConsultOrderDetail(orderId);
		return entity;
	}
	
	protected void onDetailLoaded(PhoneConsultOrderDetailEntity detailEntity) throws PackageManager.NameNotFoundException,
			OperationFailedException {
		// The base class handles the result first; the listener then gets the same entity.
		super.onSuccess(detailEntity);

		if (listener != null) {
			listener.onGetDetailSuccess(detailEntity);
		}
	}
	
	@Override
	protected void onException(Exception e) {
		// Base exception handling runs before onGetDetailFailed.
		super.onException(e);

		if (listener != null) {
			listener.onGetDetailFailed(e);
		}
	}
}
