/*
 * Formatter for the fallback row. createViewHolder returns a new DefaultUITypeHolder typed to T
 * and holding this formatter.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import com.talvetor.talriro.common.push.receiver.AbsFormatter;
import com.talvetor.talriro.common.push.receiver.IViewHolder;

/**
 * default
 */
public class MsgDefaultFormatter<T extends MsgDefaultFormatter$DefaultStore> extends AbsFormatter<T>{

    @Override
    public IViewHolder<T> createViewHolder() {
        return new MsgDefaultFormatter$DefaultUITypeHolder<T>(this);
    }
}
