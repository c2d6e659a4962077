/*
 * Deletes one phone order, identified by its order number, on the server and tells an optional
 * listener how that went. The server comes from injectMembers, and call() runs delete(). Its
 * empty-string result passes through onSuccess to onDeleted, which runs base success handling
 * before onDeleteSuccess. Exceptions take the onException path to onDeleteFailed.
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

public class DeletePhoneOrderTask extends ProgressRoboAsyncTask {
	private ITalriroServerStub server;

	private DeletePhoneOrderListener listener;
	private String orderNo;

	public interface DeletePhoneOrderListener {
		public void onDeleteSuccess();

		public void onDeleteFailed(Throwable ex);
	}

	@Override
	protected void injectMembers() {
		super.injectMembers();
		server = InjectHelper.getInstance(ITalriroServerStub.class);
	}

	public DeletePhoneOrderTask(Activity context, String orderNo,
			DeletePhoneOrderListener listener) {
		super(context);
		this.orderNo = orderNo;
		this.listener = listener;
	}

	@Override
	public Object call() throws OperationFailedException, IOException,
			JSONException {
		return delete();
	}

	@Override
	protected void onSuccess(Object t) throws PackageManager.NameNotFoundException,
			OperationFailedException {
		onDeleted((String) t);
	}

	public String delete() throws OperationFailedException, IOException,
			JSONException {

		server.deletePhoneOrder(orderNo);
		// Returning at all means the delete succeeded; the empty string carries no data and
		// onDeleted only forwards it to the base class.
		return "";
	}

	protected void onDeleted(String t) throws PackageManager.NameNotFoundException,
			OperationFailedException {
		super.onSuccess(t);

		if (listener != null) {
			listener.onDeleteSuccess();
		}
	}

	@Override
	protected void onException(Exception e) {
		// Base exception handling runs before the listener sees the exception.
		super.onException(e);

		if (listener != null) {
			listener.onDeleteFailed(e);
		}
	}
}
