/*
 * Asks VideoPushManager to hang up a room, passing an action and message, and turns a null reply
 * or an "f" field of false into an OperationFailedException. Results reach the
 * ProgressRoboAsyncTask base handlers first, then the optional listener.
 */
package com.talvetor.echat.video;

import android.app.Activity;

import com.talvetor.echat.ss.common.exception.EChatException;
import com.talvetor.echat.video.exception.OperationFailedException;
import com.talvetor.echat.video.task.ProgressRoboAsyncTask;

import org.json.JSONObject;

public class HangUpTask extends ProgressRoboAsyncTask<JSONObject>{
	private long roomId;
	private String msg;
	private String action;
	private HangUpListener mListener;

	public HangUpTask(Activity act, long roomId, String action, String msg,HangUpListener listener) {
		super(act);
		this.msg = msg;
		this.roomId = roomId;
		this.action = action;
		this.mListener = listener;
	}

	@Override
	public JSONObject call() throws EChatException, OperationFailedException {
		JSONObject jsonObject = VideoPushManager.getInstance().hangUpVideo(roomId, action,msg);
		if(jsonObject == null){
			throw new OperationFailedException("");
		}
		// optBoolean defaults to true, so a reply without "f" counts as success; only an explicit
		// false fails, using "msg" as the message (empty string when absent).
		boolean result = jsonObject.optBoolean("f", true);
		if(result == false){
			String errMsg = jsonObject.optString("msg");
			throw new OperationFailedException(errMsg);
		}
		return jsonObject;
	}
	@Override
	protected void onSuccess(JSONObject data) {
		// The base class handles the result before the listener is told.
		super.onSuccess(data);
		if(mListener != null){
			mListener.onSuccess(data);
		}
	}
	@Override
	protected void onException(Exception e) {
		// Covers both the OperationFailedException thrown above and any EChatException from
		// hangUpVideo.
		super.onException(e);
		if(mListener != null){
			mListener.onException(e);
		}
	}
	public interface HangUpListener {
		public void onSuccess(JSONObject data);
		public void onException(Exception e);
	}
}
