/*
 * Formatter for basic message rows; each createViewHolder call builds a new basic holder tied to
 * this formatter.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import com.talvetor.talriro.common.push.receiver.AbsFormatter;
import com.talvetor.talriro.common.push.receiver.IViewHolder;

public class MsgBasicFormatter<T extends MsgBasicFormatter$BasicMsgStore> extends AbsFormatter<T> {

    @Override
    public IViewHolder<T> createViewHolder() {
        return new MsgBasicFormatter$BasicUITypeHolder<T>(this);
    }
}
