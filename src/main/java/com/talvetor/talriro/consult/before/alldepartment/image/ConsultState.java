/*
 * Maps each consult state to the integer code carried in order data; getValue gives that code
 * back.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

/**
 * Order states of an image consult as the server sends them (the consult list shows the same
 * codes: 0 and 5 wait for a reply, 1 replied, 2 closed, 3 and 31 finished and waiting for an
 * appraisal, 4 and 41 finished and appraised).
 */
public enum ConsultState {
    watiReply(0),
    replyed(1),
    closed(2),
    needAppraise(3),
    appraised(4),
    replayWatiReply(5),
    consultOverNeedAppraise(31),
    defaultAppraise(41);

    /**
     * Codes are not ordinal positions: consultOverNeedAppraise is 31, not 6, so compare getValue
     * and never ordinal().
     */
    private final int value;

    ConsultState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
