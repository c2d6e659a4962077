package com.talvetor.talriro.common.push.receiver;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.talvetor.talriro.R;

import org.json.JSONException;

/**
 * A formatter owns the view holder of its row; prepare maps a store that is not mapped yet.
 */
public abstract class AbsFormatter<T extends AbsStore> implements IFormatter<T> {

    /**
     * Static and not final, so assigning it changes the default icon for every formatter at once.
     */
    public static int defaultIcon = R.drawable.icon_message_common;

    private IViewHolder<T> holder;

    protected abstract IViewHolder<T> createViewHolder();

    @Override
    public View createView(Context context) {
        // Each call replaces the held holder, so one formatter drives one row view at a time.
        holder = createViewHolder();
        return holder.createView(context);
    }

    @Override
    public void prepare(T store) {
        holder.resetViews();
        // Skips mapping when the store already reports itself mapped. A JSONException is only
        // logged, and the row is still bound with whatever the store holds.
        if (!store.isMapped()) {
            try {
                store.mapping();
            } catch (JSONException e) {
                Log.e("AbsFormatter", "mapping failed", e);
            }
        }
    }

    @Override
    public void bind(T store) {
        holder.bindData(store);
    }

    @Override
    public void bindPosition(T store, int position) {
        holder.bindClick(store, position);
    }
}
