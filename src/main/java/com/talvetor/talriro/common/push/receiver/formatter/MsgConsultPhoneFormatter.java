/*
 * Formatter for phone consult rows: each createViewHolder call returns a new phone consult holder
 * tied to this formatter.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import com.talvetor.talriro.common.push.receiver.AbsFormatter;
import com.talvetor.talriro.common.push.receiver.IViewHolder;

public class MsgConsultPhoneFormatter<T extends MsgConsultPhoneFormatter$ConsultStore> extends AbsFormatter<T>
{

    @Override
    public IViewHolder<T> createViewHolder() {
        return new MsgConsultPhoneFormatter$ConsultUITypeHolder<T>(this);
    }

}
