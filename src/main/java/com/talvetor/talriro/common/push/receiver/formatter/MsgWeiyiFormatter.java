/*
 * Formatter for image-card Weiyi messages. Each createViewHolder call returns a new holder tied to
 * this formatter and typed to the caller's store subtype.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import com.talvetor.talriro.common.push.receiver.AbsFormatter;
import com.talvetor.talriro.common.push.receiver.IViewHolder;

public class MsgWeiyiFormatter<T extends MsgWeiyiFormatter$WeiyiStore> extends AbsFormatter<T> {

    @Override
    public IViewHolder<T> createViewHolder() {
        return new MsgWeiyiFormatter$WeiyiUITypeHolder<T>(this);
    }

}
