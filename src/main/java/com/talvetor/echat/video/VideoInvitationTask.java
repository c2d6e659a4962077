/*
 * Sends a call invitation through VideoPushManager from the current SDK user to userId, with
 * provider, business id, business type and an optional model. A reply counts as success only when
 * it has a non-zero roomId. The two constructors differ only in setting model and in printing a
 * failure to build the sender id. Results reach the base handler and then the listener.
 */
package com.talvetor.echat.video;

import android.app.Activity;

import com.talvetor.echat.client.EChatSDK;
import com.talvetor.echat.ss.common.exception.EChatException;
import com.talvetor.echat.video.exception.OperationFailedException;
import com.talvetor.echat.video.task.ProgressRoboAsyncTask;

import org.json.JSONObject;

public class VideoInvitationTask extends ProgressRoboAsyncTask<JSONObject> {
	
	private static final String TAG = "VideoInvitationTask";
	private VideoInvitationListener mListener;
	/**
	 * Stays "" if EChatSDK.getInfo() throws in the constructor, and the invitation is then sent
	 * with that empty sender.
	 */
	private String sendId = "";

	private String reseiveId;
	private String provider;
	private String bizId;
	private String bizType;
	/**
	 * Left null by the six-argument constructor and sent as null.
	 */
	private String model ;

	public VideoInvitationTask(Activity act, String userId, String provider,
			String bizId, String bizType, VideoInvitationListener listener) {
		super(act);
		try {
			// For example, getInfo() returning "u42" gives sendId "u42/android_doctor".
			sendId = EChatSDK.getInfo() + VideoConstants.SOURCE;
		} catch (Exception e) {
		}
		this.reseiveId = userId;
		this.provider = provider;
		this.bizId = bizId;
		this.bizType = bizType;
		this.mListener = listener;
	}

	
	public VideoInvitationTask(Activity act, String userId, String provider,
			String bizId, String bizType,String model , VideoInvitationListener listener) {
		super(act);
		try {
			// Same sender id as the other constructor; here a failure is printed instead of
			// ignored.
			sendId = EChatSDK.getInfo() + VideoConstants.SOURCE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.reseiveId = userId;
		this.provider = provider;
		this.bizId = bizId;
		this.bizType = bizType;
		this.mListener = listener;
		this.model = model;
	}
	@Override
	public JSONObject call() throws EChatException, OperationFailedException {
		JSONObject jsonObject = VideoPushManager.getInstance()
				.sendVideoInvitation(sendId, reseiveId, provider, bizId,
						bizType,model);
		// Fails when roomId is missing, JSON null, or reads as 0 through optInt, e.g.
		// {"roomId":0,"msg":"busy"} throws with "busy". "f" is not checked here, so
		// {"f":false,"roomId":7} succeeds.
		if (jsonObject.isNull("roomId") || jsonObject.optInt("roomId") == 0) {
			String errMsg = jsonObject.optString("msg");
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
		// Receives OperationFailedException from the roomId check or any EChatException from
		// sendVideoInvitation, after base handling.
		super.onException(e);
		if (mListener != null) {
			mListener.onException(e);
		}
	}

	public interface VideoInvitationListener {
		public void onSuccess(JSONObject data);

		public void onException(Exception e);
	}
}
