/*
 * Callbacks for a member's meeting-status change and for a roll call's start and stop, each
 * answering a boolean.
 */
package renmelio.core.listener;

public interface ITBEDUModuleListener {

	boolean TbConfEduEv_OnRecvModifyMtgStatus(int nSiteId, int nMemberId, long ullVLDomain);

	boolean TbConfEduEv_OnRecvCallRollStart(short wRollCallID, int dwTimerLen);

	boolean TbConfEduEv_OnRecvCallRollStop(short wRollCallID);
}
