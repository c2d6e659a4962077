/*
 * Abstract RelativeLayout base that declares bindData, through which a chat row hands one
 * ChatItemEntity to the child view for its message type.
 */
package com.talvetor.talriro.consult.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * One message-type child of a chat row; ChatItemNewView shows one of them per item and binds it.
 */
public abstract class ChatItemChildBaseView extends RelativeLayout {

    public ChatItemChildBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ChatItemChildBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatItemChildBaseView(Context context) {
        super(context);
    }

    /**
     * Called for each item bound to the row, so an implementation has to reset everything a
     * previous item set.
     */
    public abstract void bindData(ChatItemEntity entity);
}
