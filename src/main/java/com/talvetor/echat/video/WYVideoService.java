/*
 * Defines the calls a video backend offers: init, creating, pre-joining, joining, leaving and
 * closing rooms, mode, mute and speaker switches, and a listener.
 */
package com.talvetor.echat.video;

import android.content.Context;

public interface WYVideoService {
	int init(Context context, String sdkKey, String userId);

	int joinRoom(String token);
	int preJoinRoom(String token);

	int createRoom(String roomName, String token);

	int exitRoom();

	int closeRoom();

	void changeMode(String priblicOrPrivateMode);

	void changeMuteModel(boolean isGoMute);

	void changeSpeakerModel(boolean isOnSpeakerMode);

	void setListener(WYVideoServiceListener videoServiceListener);
}
