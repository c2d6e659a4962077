/*
 * Tells the server that the phone order with the given order number has been read. It extends
 * RoboAsyncTask rather than the progress variant and adds no success or failure callback of its
 * own. call() only runs markRead(), whose empty-string result carries no data.
 */
package com.talvetor.talriro.consult.before.expert.phone;

import android.app.Activity;

import com.talvetor.talriro.common.base.roboguice.util.RoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;

import java.io.IOException;

import org.json.JSONException;

public class SetOrderReadTask extends RoboAsyncTask {
	private ITalriroServerStub server;

	private String orderNo;

	@Override
	protected void injectMembers() {
		super.injectMembers();
		server = InjectHelper.getInstance(ITalriroServerStub.class);
	}

	public SetOrderReadTask(Activity context, String orderNo) {
		super(context);
		this.orderNo = orderNo;
	}

	@Override
	public Object call() throws OperationFailedException, IOException,
			JSONException {
		return markRead();
	}

	public String markRead() throws OperationFailedException, IOException,
			JSONException {

		server.setPhoneOrderRead(orderNo);
		return "";
	}
}
