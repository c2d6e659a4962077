/*
 * Callbacks for a video chat session, reporting the local user's pre-join, join and leave, other
 * users joining or leaving, room creation, joining and leaving, and the end of a conversation.
 * Four of these methods return a boolean to their caller.
 */
package com.talvetor.echat.video;

import android.content.Context;

import com.tb.conf.api.struct.CTBUserEx;

public interface WYVideoServiceListener {

	public boolean onPreJoin(final long wyId, final boolean withVideo);

	public void onSelfJoin(final long chatId, final boolean withVideo);

	public void onSelfLeft(final long chatId, final boolean withVideo);

	public void onUITerminate(final long chatId, final String info);

	public void onOverConversation(final Context context);

	public void onUserJoined(CTBUserEx wyUser);

	public void onUserLeft(CTBUserEx wyUser);

	public boolean onRoomJoined(final long roomId, final String chatId, final boolean withVideo);

	public boolean onRoomCreate(final long roomId, final String user, final String bizData);

	public boolean onRoomLeft(long roomId, String user, boolean withVideo);


}
