/*
 * Formatter for phone Weiyi messages. Each createViewHolder call returns a new holder tied to this
 * formatter and typed to the caller's store subtype.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import com.talvetor.talriro.common.push.receiver.AbsFormatter;
import com.talvetor.talriro.common.push.receiver.IViewHolder;

public class MsgWeiyiPhoneFormatter<T extends MsgWeiyiPhoneFormatter$WeiyiStore> extends AbsFormatter<T> {

    @Override
    public IViewHolder<T> createViewHolder() {
        return new MsgWeiyiPhoneFormatter$WeiyiUITypeHolder<T>(this);
    }

}
