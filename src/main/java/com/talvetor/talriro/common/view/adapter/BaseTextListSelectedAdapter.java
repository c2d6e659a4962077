/*
 * A list adapter for popup menus that turns subclass-supplied strings into styled text rows and
 * can append one extra cancel row after them. Subclasses provide the row count, the row text and
 * getItem, and may override the text color and background type per position. getView reuses rows
 * through a holder stored as the view's tag. It then applies either the fixed cancel styling or
 * the subclass styling.
 */
package com.talvetor.talriro.common.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.talriro.R;

/**
 * List适配器
 */
public abstract class BaseTextListSelectedAdapter extends BaseAdapter {

    private Context context;

    /**
     * When true, getCount is one more than getDataCount and the last position is the cancel row,
     * which is never passed to getItemText or the other per-position hooks.
     */
    private boolean hasCancelItem = false;

    public BaseTextListSelectedAdapter(Context context, boolean hasCancelItem) {
        this.hasCancelItem = hasCancelItem;
        this.context = context;
    }

    protected int getItemTextColor(int position) {
        return context.getResources().getColor(R.color.text_color_gray_deep);
    }

    /**
     * Returns a code from 0 to 4 that getView maps to a background; the default 1 picks the white
     * selector.
     */
    protected int getItemBackgroundType(int position) {
        return 1;
    }

    @Override
    public int getCount() {
        return hasCancelItem ? (getDataCount() + 1) : getDataCount();
    }

    protected abstract int getDataCount();

    protected abstract String getItemText(int position);

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView holder;
        if (convertView == null) {
            holder = new ItemView();
            convertView = LayoutInflater.from(context).inflate(R.layout.popwindows_listitem, null);
            holder.textView = (TextView) convertView.findViewById(R.id.textView);
            // The holder travels with the recycled view as its tag, so the branch below finds the
            // TextView without another lookup.
            convertView.setTag(holder);
        } else {
            holder = (ItemView) convertView.getTag();
        }

        // Same count as getCount; with three data items and a cancel row, count is 4 and position
        // 3 shows the cancel text.
        int count = hasCancelItem ? (getDataCount() + 1) : getDataCount();
        if (hasCancelItem && position == count - 1) {
            holder.textView.setText(R.string.contact_alert_btn_cancle);
            holder.textView.setBackgroundResource(R.drawable.pop_item_bg_black_selector);
            holder.textView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.textView.setText(getItemText(position));
            // A value outside 0 to 4 sets no background, so a recycled row keeps whatever
            // background it had before.
            switch (getItemBackgroundType(position)) {
                case 0:
                    holder.textView.setBackgroundResource(R.drawable.pop_item_bg_black_selector);
                    break;
                case 1:
                    holder.textView.setBackgroundResource(R.drawable.pop_item_bg_white_selector);
                    break;
                case 2:
                    holder.textView.setBackgroundResource(R.drawable.pop_item_bg_red_selector);
                    break;
                case 3:
                    holder.textView.setBackgroundResource(R.drawable.pop_item_bg_blue_selector);
                    break;
                case 4:
                    holder.textView.setBackgroundColor(context.getResources().getColor(
                            R.color.common_text_green));
                    break;
            }

            holder.textView.setTextColor(getItemTextColor(position));
        }

        return convertView;
    }

    class ItemView {
        public TextView textView;
    }

}
