package com.talvetor.echat.video.verticalscreen;

import com.tb.conf.api.struct.CTBUserEx;

/**
 * Callback for users joining or leaving the voice call.
 */
public interface FloatWindowService$AudioUserStatusListener {

	/**
	 * 用户加入语音通话
	 * 
	 * @param user
	 *            加入的联系人
	 */
	public void onAudioUserJoin(CTBUserEx user);

	/**
	 * 用户离开语音通话
	 * 
	 * @param user
	 *            离开的联系人
	 */
	public void onAudioUserLeft(CTBUserEx user);

}
