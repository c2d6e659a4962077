/*
 * Formatter for quick-order group rows. createViewHolder returns a new QuickOrderUITypeHolder
 * typed to T and holding this formatter.
 */
package com.talvetor.talriro.common.push.receiver.formatter;

import com.talvetor.talriro.common.push.receiver.AbsFormatter;
import com.talvetor.talriro.common.push.receiver.IViewHolder;

public class MsgQuickOrderGroupFormatter<T extends MsgQuickOrderGroupFormatter$QuickOrderMsgStore> extends AbsFormatter<T> {

    @Override
    public IViewHolder<T> createViewHolder() {
        return new MsgQuickOrderGroupFormatter$QuickOrderUITypeHolder<T>(this);
    }
}
