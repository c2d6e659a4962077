/*
 * Formatter for face-diagnose rows. createViewHolder returns a new FaceDiagnoseUITypeHolder typed
 * to T, passing this formatter in.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import com.talvetor.talriro.common.push.receiver.AbsFormatter;
import com.talvetor.talriro.common.push.receiver.IViewHolder;

public class MsgFaceDiagnoseFormatter<T extends MsgFaceDiagnoseFormatter$FaceDiagnoseMsgStore> extends AbsFormatter<T> {

    @Override
    public IViewHolder<T> createViewHolder() {
        return new MsgFaceDiagnoseFormatter$FaceDiagnoseUITypeHolder<T>(this);
    }
}
