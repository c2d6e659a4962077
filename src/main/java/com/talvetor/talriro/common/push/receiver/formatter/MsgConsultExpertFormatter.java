/*
 * Formatter for expert consult rows: its protected createViewHolder returns a new expert holder
 * tied to this formatter on each call.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import com.talvetor.talriro.common.push.receiver.AbsFormatter;
import com.talvetor.talriro.common.push.receiver.IViewHolder;

public class MsgConsultExpertFormatter<T extends MsgConsultExpertFormatter$ConsultStore> extends
        AbsFormatter<T> {

    public MsgConsultExpertFormatter() {
    }

    @Override
    protected IViewHolder<T> createViewHolder() {
        return new MsgConsultExpertFormatter$ConsultUITypeHolder<T>(this);
    }

}
