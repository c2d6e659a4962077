/*
 * Fetches the images of one consult from the server stub and reports the outcome to an optional
 * listener. injectMembers supplies the stub, call runs loadImages, and onSuccess casts the result
 * to ConsultImagesEntity and passes it to deliverResult. deliverResult runs the base success
 * handling and then calls onImagesLoaded. Errors go through onException, which after the base
 * handling calls onImagesLoadFailed.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;

import java.io.IOException;

import org.json.JSONException;

public class GetConsultImagesTask extends
		ProgressRoboAsyncTask {
	private ITalriroServerStub serverStub;

	public GetConsultImagesTask(Context context, String consultId,
			GetConsultImagesTask$GetConsultImagesListener listener) {
		// The context is cast to Activity, so passing a context that is not an activity throws
		// ClassCastException here.
		super((Activity) context);
		this.consultId = consultId;
		this.listener = listener;
	}

	private String consultId;
	private GetConsultImagesTask$GetConsultImagesListener listener;

	@Override
	public Object call() throws OperationFailedException, IOException,
			JSONException {
		return loadImages();
	}

	@Override
	protected void onSuccess(Object object)
			throws PackageManager.NameNotFoundException, OperationFailedException {
		deliverResult((ConsultImagesEntity) object);
	}

	public ConsultImagesEntity loadImages() throws OperationFailedException,
			IOException, JSONException {
		// serverStub is assigned only in injectMembers and is null until that hook has run.
		return serverStub.getConsultImages(consultId);
	}

	protected void deliverResult(ConsultImagesEntity result)
			throws PackageManager.NameNotFoundException, OperationFailedException {
		// Base success handling runs before the listener is told; a null listener means only the
		// base handling happens.
		super.onSuccess(result);
		if (this.listener != null) {
			this.listener.onImagesLoaded(result);
		}

	}

	@Override
	protected void onException(Exception e) {
		super.onException(e);
		if (this.listener != null) {
			this.listener.onImagesLoadFailed(e);
		}
	}

	@Override
	protected void injectMembers() {
		super.injectMembers();
		serverStub = InjectHelper.getInstance(ITalriroServerStub.class);
	}
}
