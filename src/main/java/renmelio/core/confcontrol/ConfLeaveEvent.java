/*
 * Leaves a conference through TBConfMgr after a 100 ms Handler delay, then reports the leave to an
 * optional ILeaveConfSink. handlerSendLeaveConf queues a message carrying a ConfLeaveInfo.
 * ConfHandlerCallback routes that message back to handleSelfMessage, and _leaveConf performs the
 * leave. destroyRes and unInitModule cancel queued requests before clearing their references.
 */
package renmelio.core.confcontrol;

import android.os.Handler;
import android.os.Message;

import com.tb.conf.api.TBConfMgr;

/**
 * @todo 离开会议processor
 *
 */
public class ConfLeaveEvent {

    protected TBConfMgr mTbConfMgr = null;
    /**
     * Message code for a queued leave request, and the code that teardown removes.
     */
    private static final int CONFHANDLER_LEAVE_CONF_REASONE = 4;

    private ILeaveConfSink mleaveConfSink = null;

    protected Handler mhandlerConf;

    public ConfLeaveEvent(TBConfMgr tbConfMgr) {
        // The Handler binds to the Looper of the constructing thread, so queued leaves run on that
        // thread.
        mhandlerConf = new Handler(new ConfHandlerCallback(this));
        this.mTbConfMgr = tbConfMgr;
    }

    public void initMoudle() {

    }

    public void destroyRes() {
        // Cancelling first keeps a queued leave from running after the sink and manager are
        // cleared.
        mhandlerConf.removeMessages(CONFHANDLER_LEAVE_CONF_REASONE);

        mleaveConfSink = null;
        mTbConfMgr = null;

    }

    public void unInitModule() {
        mhandlerConf.removeMessages(CONFHANDLER_LEAVE_CONF_REASONE);
        mleaveConfSink = null;
    }

    public void setLeaveConfSink(ILeaveConfSink leaveConfSink) {
        mleaveConfSink = leaveConfSink;
    }

    public void handlerSendLeaveConf(long dwReason, boolean bJoin) {
        handlerSendLeaveConf(dwReason, bJoin, false);
    }

    /**
     * Each call queues its own message, so two calls within the delay lead to two ConfLeave calls.
     */
    public void handlerSendLeaveConf(long dwReason, boolean bJoin, boolean bCloseConf) {
        Message msg = Message.obtain();
        msg.what = CONFHANDLER_LEAVE_CONF_REASONE;
        msg.obj = new ConfLeaveInfo(this, dwReason, bJoin, bCloseConf);
        mhandlerConf.sendMessageDelayed(msg, 100);
    }

    public boolean handleSelfMessage(Message msg) {
        switch (msg.what) {

            case CONFHANDLER_LEAVE_CONF_REASONE: {
                _leaveConf((ConfLeaveInfo) msg.obj);
                break;
            }
            default:
                break;
        }
        // Returning true for every code means the Handler's own handleMessage is never reached.
        return true;
    }

    private void _leaveConf(ConfLeaveInfo leaveInfo) {
        _leaveConf(leaveInfo.reason, leaveInfo.bCloseConf, leaveInfo.bJoin);
    }

    /**
     * Parameters arrive in reason, close, join order, unlike the ConfLeaveInfo constructor's
     * reason, join, close.
     */
    private void _leaveConf(long dwReason, boolean bCloseConfEx, boolean bJoin) {
        if (12884902005L == dwReason) {
            mTbConfMgr.ConfLeave(bCloseConfEx);
        } else {
            mTbConfMgr.ConfLeave(bCloseConfEx);
        }
        // the sink is not told about leave reason 4294967303L
        if (4294967303L != dwReason && null != mleaveConfSink) {
            // bBeCalled is always false on this path.
            mleaveConfSink.LeaveConf_leaveReason(dwReason, bJoin, false, bCloseConfEx);
        }
    }

    public interface ILeaveConfSink {

        void LeaveConf_leaveReason(long dwFartherRes, boolean bJoin, boolean bBeCalled, boolean bCloseConf);
    }
}
