/*
 * Accepts a call invitation through VideoPushManager, sending doctor id, user id, room id, room
 * info and provider, and fails with OperationFailedException on a null reply or an "f" field of
 * false. On an explicit false the listener's onVideoFinish is called from inside call() before the
 * exception, so the listener sees onVideoFinish first and then onException through the base class.
 * Success reaches the base handler and then the listener.
 */
package com.talvetor.echat.video;

import android.app.Activity;

import com.talvetor.echat.ss.common.exception.EChatException;
import com.talvetor.echat.video.exception.OperationFailedException;
import com.talvetor.echat.video.task.ProgressRoboAsyncTask;

import org.json.JSONObject;

public class VideoAcceptTask extends ProgressRoboAsyncTask<JSONObject> {
	private VideoAcceptListener mListener;
	/**
	 * The constructor always replaces this "" with doctorId.
	 */
	private String sendId = "";

	private String receiveId;
	private String provider;
	private long roomId;
	private String roomInfo;

	public VideoAcceptTask(Activity act, String doctorId, String userId,
			String provider, long roomId, String roomInfo,
			VideoAcceptListener listener) {
		super(act);
		this.sendId = doctorId;
		this.receiveId = userId;
		this.provider = provider;
		this.roomId = roomId;
		this.roomInfo = roomInfo;
		this.mListener = listener;
	}

	@Override
	public JSONObject call() throws EChatException, OperationFailedException {
		JSONObject jsonObject = VideoPushManager.getInstance()
				.acceptInvitation(sendId, receiveId, roomId, roomInfo, provider);
		if (jsonObject == null) {
			throw new OperationFailedException("");
		}

		// A reply without "f" counts as accepted, since optBoolean defaults to true.
		boolean result = jsonObject.optBoolean("f", true);
		if (result == false) {
			String errMsg = jsonObject.optString("msg");
			if (mListener != null) {
				// Called only for an explicit false; a null reply skips it and goes straight to
				// the exception.
				mListener.onVideoFinish();
			}
			throw new OperationFailedException(errMsg);
		}
		return jsonObject;
	}

	@Override
	protected void onSuccess(JSONObject data) {
		super.onSuccess(data);
		if (mListener != null) {
			mListener.onSuccess(data);
		}
	}

	@Override
	protected void onException(Exception e) {
		// Base handling runs first; this receives OperationFailedException or any EChatException
		// raised by acceptInvitation.
		super.onException(e);
		if (mListener != null) {
			mListener.onException(e);
		}
	}

	public interface VideoAcceptListener {
		public void onSuccess(JSONObject data);

		public void onException(Exception e);

		public void onVideoFinish();
	}
}
