/*
 * Member-list events from the conference engine: users joining and leaving, own and others'
 * devices, weight, status, permission and nickname, host and presenter changes, and Pstn bindings.
 * ConfUsersEvent has a method of the same signature for each, keeping its list in step with them.
 */
package renmelio.core.listener;

import com.tb.conf.api.struct.CTBUserEx;

public interface ITBUserListModuleListener {

	/**
	 * Lookup calls, not events; in ConfUsersEvent the uid lookup gives null when no listed member
	 * has that uid.
	 */
	CTBUserEx getSelfUserInfo();

	CTBUserEx getConfUserInfoByUid(short uid);

	boolean TbConfSink_OnUserJoined(CTBUserEx u);

	boolean TbConfSink_OnUserLeft(CTBUserEx u);

	boolean OnMyMicDeviceInsert();

	boolean OnMyMicDeviceRemove();

	boolean OnMySpeakerDeviceInsert();

	boolean OnMySpeakerDeviceRemove();

	boolean OnMyVideoDeviceInsert(byte mediaType, int mediaIndex);

	boolean OnMyVideoDeviceRemove(byte mediaType, int mediaIndex);

	boolean onRecvMyWeightChanged(int weight);

	boolean onRecvMyStatusChanged(int status, int extra1, int extra2);

	boolean onRecvMyPermissionChanged(int permission);

	boolean OnMyVideoStatusChanged(byte mediaType, int mediaIndex, int extra1, int extra2);

	boolean onRecvMyNicknameChanged(String nickname);

	boolean onRecvUserWeightChanged(CTBUserEx u);

	boolean onRecvUserStatusChanged(CTBUserEx u, int status);

	boolean onRecvUserPermissionChanged(CTBUserEx u);

	boolean onRecvUserNicknameChanged(CTBUserEx u);

	boolean OnUserVideoStatusChanged(CTBUserEx u, byte mediaType, int mediaIndex, int extra1, int extra2);

	boolean OnUserAudioDeviceInsert(CTBUserEx u);

	boolean OnUserAudioDeviceRemove(CTBUserEx u);

	boolean OnUserVideoDeviceInsert(CTBUserEx u, byte mediaType, int mediaIndex);

	boolean OnUserVideoDeviceRemove(CTBUserEx u, byte mediaType, int mediaIndex);

	boolean onRecvModifyHost();

	boolean onRecvModifyPresenter();

	/**
	 * pstnUser is the bound entry when bBind is true; ConfUsersEvent stores it on u's list entry
	 * and clears it when bBind is false.
	 */
	boolean OnBindPstnStatusChanged(CTBUserEx u, CTBUserEx pstnUser, boolean bBind);
}
