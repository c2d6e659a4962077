/*
 * Adapts the RENMELIO conference SDK to WYVideoService. init resets and reinitialises the UI
 * module with a key, and the room calls map to pre-join, join and leave. setListener registers an
 * SDK listener that turns user and meeting notifications into WYVideoServiceListener callbacks.
 * Those callbacks read mListener when each event arrives, so a later setListener call changes
 * where events go and also registers a new SDK listener. changeMode and changeMuteModel fetch the
 * SDK again through getInstance instead of using tbConfKit.
 */
package com.talvetor.echat.video;

import android.content.Context;
import android.os.Process;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.tb.conf.api.struct.CTBUserEx;

import renmelio.sdk.RENMELIO;
import renmelio.sdk.listener.ITBUIConfModuleListener;

/**
 * WYVideoService backed by RENMELIO. Most calls return the SDK's int code, or -1 when the call
 * throws.
 */
public class TechBridgeService implements WYVideoService {
	Logger LOG = LoggerFactory.getLogger(TechBridgeService.class);
	private RENMELIO tbConfKit = RENMELIO.getInstance();
	private Context mContext;
	private static String TAG = "TechBirdgeService";
	WYVideoServiceListener mListener;

	/**
	 * Unloads the module before initModule so repeated init starts from scratch; the unload result
	 * is only logged. Any exception gives -1, and userName is not used.
	 */
	@Override
	public int init(Context context, String userName, String key) {
		mContext = context;
		int retInit = -1;
		try {
			int unInitModule = tbConfKit
					.getConfUIModuleKit().unInitModule();
			LOG.debug("unInitModule: " + unInitModule);
			retInit = tbConfKit.getConfUIModuleKit()
					.initModule(key);
			LOG.debug("initModule: " + retInit);
		} catch (Exception e) {
			retInit = -1;
		}
		return retInit;
	}

	/**
	 * Room creation is not offered through this SDK path; always -1.
	 */
	@Override
	public int createRoom(String roomId, String subject) {
		return -1;
	}

	@Override
	public int preJoinRoom(String roomId) {
		int result = tbConfKit.getConfUIModuleKit()
				.preJoinConf(roomId);
		LOG.debug("preJoinConf: " + result);
		LOG.debug("preJoinConf : ViewRootImpl " + Process.myPid() + " Thread: "
				+ Process.myTid() + " name " + Thread.currentThread().getName());
		return result;
	}

	/**
	 * roomId is not passed on; joinConf takes no argument.
	 */
	@Override
	public int joinRoom(String roomId) {
		return tbConfKit.getConfUIModuleKit().joinConf();
	}

	/**
	 * exitRoom and closeRoom differ only in the flag given to leaveConf; both return -1 if the
	 * call throws.
	 */
	@Override
	public int exitRoom() {
		int result = -1;
		try {
			result = tbConfKit.getConfUIModuleKit().leaveConf(false);
		} catch (Exception e) {

		}

		return result;
	}

	@Override
	public int closeRoom() {
		int result = -1;
		try {
			result = tbConfKit.getConfUIModuleKit().leaveConf(true);
		} catch (Exception e) {

		}
		return result;
	}

	@Override
	public void setListener(final WYVideoServiceListener listener) {
		mListener = listener;
		try {
			tbConfKit.getConfUIModuleKit().setConfUIListener(
					new ITBUIConfModuleListener() {

						@Override
						public boolean TbConfNotification_OnUserUpdate(
								CTBUserEx u) {
							return false;
						}

						@Override
						public boolean TbConfNotification_OnUserLeft(CTBUserEx u) {
							LOG.debug("TbConfNotification_OnUserLeft, uid: "
									+ (int) u.uid);
							if (mListener != null && u != null) {
								mListener.onUserLeft(u);
							}
							return false;
						}

						@Override
						public boolean TbConfNotification_OnUserJoined(
								CTBUserEx u) {

							LOG.debug("TbConfNotification_OnUserJoined, uid: "
									+ (int) u.uid);
							if (mListener != null && u != null) {
								mListener.onUserJoined(u);
							}
							return false;
						}

						@Override
						public boolean TbConfNotification_OnMeetingPreJoin(
								long result, final String dwGroupid,
								boolean ishost) {
							// The success flag is true only when result is 0, e.g. result 3 gives
							// onPreJoin(3, false).
							if (result == 0) {
								if (mListener != null) {
									mListener.onPreJoin(result, true);
								}
							} else {
								if (mListener != null) {
									mListener.onPreJoin(result, false);
								}
							}
							return false;
						}

						@Override
						public boolean TbConfNotification_OnMeetingLeft(
								long result, String dwGroupId, boolean ishost) {
							// Passes ishost, not a success flag, as the second argument.
							if (mListener != null) {
								mListener.onSelfLeft(result, ishost);
							}
							return false;
						}

						@Override
						public boolean TbConfNotification_OnMeetingJoined(
								long result, String dwGroupId, boolean ishost) {
							// Same mapping as pre-join: result 0 gives onSelfJoin(0, true),
							// anything else gives false.
							if (result == 0) {
								if (mListener != null) {
									mListener.onSelfJoin(result, true);
								}
							} else {
								if (mListener != null) {
									mListener.onSelfJoin(result, false);
								}
							}
							return false;
						}

						@Override
						public boolean TbConfNotification_OnMeetingInfo(
								String errcode) {
							return false;
						}

						@Override
						public boolean TbConfNotification_OnMeetingCreated(
								long result, String groupId, String groupinfo) {
							return false;
						}
					});
		} catch (Exception e) {

		}
	}

	@Override
	public void changeMode(String mode) {
		// VIDEO does nothing, VOICE sends a talkMode option, and other strings fall through; a
		// null mode throws NullPointerException, as any string switch does.
		switch (mode) {
		case VideoConstants.VIDEO:

			break;
		case VideoConstants.VOICE:
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("talkMode", "1");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The talkMode object is passed to setOption as a JSON string.
			RENMELIO.getInstance().getConfUIModuleKit()
					.setOption(jsonObject.toString());

			break;
		}

	}

	/**
	 * Speaker switching is not forwarded to the SDK; AudioUtils.setSpeakerphoneOn works at the
	 * system level instead.
	 */
	@Override
	public void changeSpeakerModel(boolean isSpeaker) {
		
	}

	@Override
	public void changeMuteModel(boolean isMute) {
		// Mutes or unmutes the audio input device directly through the SDK's audio module.
		RENMELIO.getInstance().getAudioModuleKit()
				.audioInputDeviceMute(isMute);

	}

}
