/*
 * Told of host and presenter changes, with old and new uid, and of its own uid.
 */
package renmelio.sdk.listener;

public interface ITBUIConfRoleListener {

	void TbConfRole_OnRecvModifyHost(short oldUid, short newUid);

	void TbConfRole_OnRecvModifyPresenter(short oldUid, short newUid);

	void TbConfRole_OnRecvSelf(short uid);
}
