/*
 * Carries the leave reason and the join and close flags from handlerSendLeaveConf to the Handler
 * thread inside a Message.
 */
package renmelio.core.confcontrol;

class ConfLeaveInfo {

    final ConfLeaveEvent outer;
    public long reason;
    public boolean bCloseConf;
    public boolean bJoin;

    public ConfLeaveInfo(ConfLeaveEvent processor, long reason, boolean bJoin, boolean bCloseConf) {
        this.outer = processor;
        this.reason = reason;
        this.bJoin = bJoin;
        this.bCloseConf = bCloseConf;
    }
}
