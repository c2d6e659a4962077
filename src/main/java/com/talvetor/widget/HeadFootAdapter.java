/*
 * Headers and footers are views held in two lists. Each one gets a negative view type built from
 * its index, so onCreateViewHolder can find the view again from the type alone. Positions run as
 * headers first, then the wrapped adapter's rows shifted by the header count, then footers. Each
 * fixed view is moved into its own FrameLayout row and never bound. Inner rows are created and
 * bound by the wrapped adapter.
 */
package com.talvetor.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Wraps a RecyclerView adapter with fixed header views above its rows and footer views below.
 */
public class HeadFootAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header types count down from -1000 and footer types from -2000. The wrapped adapter's own
     * types must stay above -1000 to be told apart.
     */
    private static final int TYPE_HEADER_BASE = -1000;
    private static final int TYPE_FOOTER_BASE = -2000;

    private final Context context;
    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<View>();
    private final List<View> footers = new ArrayList<View>();

    @SuppressWarnings("rawtypes")
    public HeadFootAdapter(Context context, RecyclerView.Adapter inner) {
        this.context = context;
        this.inner = inner;
    }

    /**
     * Added after the existing headers. The whole list is refreshed because every inner position
     * shifts.
     */
    public void addHeaderViews(View... views) {
        headers.addAll(Arrays.asList(views));
        notifyDataSetChanged();
    }

    public void addFooterViews(View... views) {
        footers.addAll(Arrays.asList(views));
        notifyDataSetChanged();
    }

    /**
     * Refreshes one row of the wrapped adapter; the position is the wrapped adapter's.
     */
    public void notifyItem(int position) {
        // Positions out of range are ignored. For example, with two headers, inner row 0 refreshes
        // adapter position 2.
        if (position >= 0 && position < inner.getItemCount()) {
            notifyItemChanged(position + headers.size());
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            // For example, the second header (position 1) gets -1001, and onCreateViewHolder reads
            // back index -1000 - (-1001) = 1.
            return TYPE_HEADER_BASE - position;
        }
        int innerPosition = position - headers.size();
        if (innerPosition < inner.getItemCount()) {
            return inner.getItemViewType(innerPosition);
        }
        // With 2 headers, 3 inner rows and 1 footer, position 5 gives innerPosition 3 and type
        // -2000, which is the first footer.
        return TYPE_FOOTER_BASE - (innerPosition - inner.getItemCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types from -1000 down to -1999 are headers, and -2000 and below are footers. Any other
        // type goes to the wrapped adapter.
        if (viewType <= TYPE_HEADER_BASE && viewType > TYPE_FOOTER_BASE) {
            return new FixedHolder(wrap(headers.get(TYPE_HEADER_BASE - viewType)));
        }
        if (viewType <= TYPE_FOOTER_BASE) {
            return new FixedHolder(wrap(footers.get(TYPE_FOOTER_BASE - viewType)));
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fixed rows already hold their view, so there is nothing to bind.
        if (holder instanceof FixedHolder) {
            return;
        }
        // The wrapped adapter gets its own positions, without the headers counted.
        inner.onBindViewHolder(holder, position - headers.size());
    }

    private View wrap(View view) {
        // A header view may still sit in its layout file's parent; it moves into its own row.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // The frame spans the full width and wraps its height, giving the row the RecyclerView
        // layout params it needs.
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.addView(view);
        return frame;
    }

    static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }
}
