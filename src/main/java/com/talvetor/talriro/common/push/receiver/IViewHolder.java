/*
 * AbsFormatter calls resetViews from prepare, bindData from bind and bindClick from bindPosition;
 * STORE has no bound here.
 */
package com.talvetor.talriro.common.push.receiver;

import android.content.Context;
import android.view.View;

/**
 * Views of one message row.
 */
public interface IViewHolder<STORE> {

    View createView(Context context);

    void bindData(STORE store);

    void bindClick(STORE store, int position);

    void resetViews();
}
