/*
 * Formatter for consult-commit rows: each createViewHolder call returns a new consult-commit
 * holder tied to this formatter; the constructor does nothing.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import com.talvetor.talriro.common.push.receiver.AbsFormatter;
import com.talvetor.talriro.common.push.receiver.IViewHolder;

public class MsgConsultCommitFormatter<T extends MsgConsultCommitFormatter$ConsultStore> extends AbsFormatter<T>
{

    public MsgConsultCommitFormatter()
    {
    }

    @Override
    public IViewHolder<T> createViewHolder()
    {
        return new MsgConsultCommitFormatter$ConsultUITypeHolder<T>(this);
    }

}
