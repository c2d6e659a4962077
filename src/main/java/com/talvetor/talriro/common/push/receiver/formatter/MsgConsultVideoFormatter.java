/*
 * Formatter for consult-video rows. Its only own behaviour is createViewHolder, which returns a
 * new ConsultUITypeHolder typed to T and holding this formatter.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import com.talvetor.talriro.common.push.receiver.AbsFormatter;
import com.talvetor.talriro.common.push.receiver.IViewHolder;

public class MsgConsultVideoFormatter<T extends MsgConsultVideoFormatter$ConsultStore> extends AbsFormatter<T> {

    @Override
    protected IViewHolder<T> createViewHolder() {
        return new MsgConsultVideoFormatter$ConsultUITypeHolder<T>(this);
    }
}
