/*
 * Background task that refreshes the global contact limit and then fetches the contact list,
 * reporting the list or any exception to an optional GetContactListListener. The server stub is
 * bound in injectMembers, which must run before call. Both result hooks run the base-class
 * handling first and only then notify the listener.
 */
package com.talvetor.talriro.contact;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.Constants;
import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.contact.entity.request.GetLimitInfoRequest;
import com.talvetor.talriro.contact.entity.response.GetLimitInfoResponse;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class GetContactListTask extends ProgressRoboAsyncTask {
	
	private ITalriroServerStub serverStub;
	public GetContactListListener listener;
	
	public GetContactListTask(Activity activity, GetContactListListener listener) {
		super(activity);
		this.listener = listener;
	}
	
	@Override
	protected void injectMembers() {
		super.injectMembers();
		serverStub = bind(ITalriroServerStub.class);
	}

	public ArrayList<ContactEntity> fetchContacts() throws OperationFailedException, IOException, JSONException {
		// Unlike ContactSelectedDialog, a failure here is not caught, so it ends fetchContacts
		// before the contacts are requested.
		GetLimitInfoResponse response = (GetLimitInfoResponse) new GetLimitInfoRequest().execute();
        Constants.maxContactCount = response.getLimitInfo().getMaxContactCount();
		return serverStub.getContacts();
	}

	@Override
	public Object call() throws OperationFailedException, IOException, JSONException {
		return fetchContacts();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onSuccess(Object obj) throws PackageManager.NameNotFoundException, OperationFailedException {
		deliverContacts((ArrayList<ContactEntity>) obj);
	}
	
	protected void deliverContacts(ArrayList<ContactEntity> contacts) throws PackageManager.NameNotFoundException, OperationFailedException {
		// Base handling runs before the listener is told; a null listener only skips the
		// notification.
		super.onSuccess(contacts);
		if (listener != null) {
			listener.onSuccess(contacts);
		}
	}
	
	@Override
	protected void onException(Exception e) {
		super.onException(e);
		if (listener != null) {
			listener.onException(e);
		}
	}

	public interface GetContactListListener {
		void onSuccess(ArrayList<ContactEntity> entities);

		void onException(Exception e);
	}

}
