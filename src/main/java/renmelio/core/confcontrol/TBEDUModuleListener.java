/*
 * Implements ITBEDUModuleListener with callbacks that ignore their arguments and all return false
 * for status changes and for roll-call start and stop events.
 */
package renmelio.core.confcontrol;

import renmelio.core.listener.ITBEDUModuleListener;

public class TBEDUModuleListener implements ITBEDUModuleListener {
    @Override
    public boolean TbConfEduEv_OnRecvModifyMtgStatus(int nSiteId, int nMemberId, long ullVLDomain) {
        return false;
    }

    @Override
    public boolean TbConfEduEv_OnRecvCallRollStart(short wRollCallID, int dwTimerLen) {
        return false;
    }

    @Override
    public boolean TbConfEduEv_OnRecvCallRollStop(short wRollCallID) {
        return false;
    }
}
