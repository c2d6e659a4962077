/*
 * Pairs the view type code of a row, taken from Formatter.code, with the store that holds its
 * data. Both fields are public and mutable.
 */
package com.talvetor.talriro.common.push.receiver;

/**
 * A stored business message with the row layout and the store that show it.
 */
public class BusinessMessageParsed {

    public int uiType;

    public AbsStore store;

    public BusinessMessageParsed(int uiType, AbsStore store) {
        this.uiType = uiType;
        this.store = store;
    }
}
