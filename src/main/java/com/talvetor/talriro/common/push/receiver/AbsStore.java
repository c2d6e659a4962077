/*
 * Base class for the data of one list row. Subclasses fill their fields in mapping from the
 * business message and react to taps in click. The mapped flag lives here but changes only through
 * setMapped, and getClickable records the row position before it hands out a listener that calls
 * click.
 */
package com.talvetor.talriro.common.push.receiver;

import android.content.Context;
import android.view.View;

import com.talvetor.talriro.dao.BusinessMessage;

import org.json.JSONException;

/**
 * The data one stored business message shows in its row: mapping reads it out of the message,
 * and click opens the screen that belongs to it.
 */
public abstract class AbsStore {

    protected BusinessMessage bizMessage;

    /**
     * Row of the list the store was last bound to.
     */
    protected int position;

    /**
     * Starts false and nothing in this class sets it, so a subclass or caller must call setMapped
     * for the flag to change.
     */
    private boolean mapped = false;

    public AbsStore(BusinessMessage bizMessage) {
        this.bizMessage = bizMessage;
    }

    public abstract void mapping() throws JSONException;

    protected abstract void click(Context context, View view);

    public boolean isMapped() {
        return mapped;
    }

    public void setMapped(boolean mapped) {
        this.mapped = mapped;
    }

    public View.OnClickListener getClickable(final Context context, int position) {
        // All listeners of this store share one position field, so click reads the row given to
        // the latest getClickable call.
        this.position = position;
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(context, v);
            }
        };
    }
}
