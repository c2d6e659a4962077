/*
 * Formatter for contact-style Weiyi messages. Each createViewHolder call returns a new holder that
 * is tied to this formatter and typed to the caller's store subtype.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import com.talvetor.talriro.common.push.receiver.AbsFormatter;
import com.talvetor.talriro.common.push.receiver.IViewHolder;

public class MsgWeiyiContactFormatter<T extends MsgWeiyiContactFormatter$WeiyiStore> extends AbsFormatter<T> {

    @Override
    public IViewHolder<T> createViewHolder() {
        return new MsgWeiyiContactFormatter$WeiyiUITypeHolder<T>(this);
    }

}
