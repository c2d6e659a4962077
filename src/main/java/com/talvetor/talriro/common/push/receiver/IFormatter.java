package com.talvetor.talriro.common.push.receiver;

import android.content.Context;
import android.view.View;

/**
 * Lays out one row of a business message list from its store.
 */
public interface IFormatter<T extends AbsStore> {

    View createView(Context context);

    void prepare(T store);

    void bind(T store);

    void bindPosition(T store, int position);
}
