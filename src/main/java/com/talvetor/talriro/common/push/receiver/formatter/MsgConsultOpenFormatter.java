/*
 * Formatter for consult-open rows: each createViewHolder call builds a new consult-open holder
 * tied to this formatter.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import com.talvetor.talriro.common.push.receiver.AbsFormatter;
import com.talvetor.talriro.common.push.receiver.IViewHolder;

public class MsgConsultOpenFormatter<T extends MsgConsultOpenFormatter$ConsultStore> extends AbsFormatter<T> {

    @Override
    public IViewHolder<T> createViewHolder() {
        return new MsgConsultOpenFormatter$ConsultUITypeHolder<T>(this);
    }

}
