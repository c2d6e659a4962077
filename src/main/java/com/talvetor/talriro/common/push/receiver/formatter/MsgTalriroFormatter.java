/*
 * Formatter whose createViewHolder returns a new TalriroUITypeHolder typed to T, passing itself
 * in. Because the method is protected, only subclasses and classes in this package can call it.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import com.talvetor.talriro.common.push.receiver.AbsFormatter;
import com.talvetor.talriro.common.push.receiver.IViewHolder;

/**
 * Formatter for appointment messages, backed by TalriroUITypeHolder.
 */
public class MsgTalriroFormatter<T extends MsgTalriroFormatter$TalriroStore> extends AbsFormatter<T>{

    @Override
    protected IViewHolder<T> createViewHolder() {
        return new MsgTalriroFormatter$TalriroUITypeHolder<T>(this);
    }
}
