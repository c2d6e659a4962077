/*
 * Adapter that reads the options list and activity from its OptionSelectedDialog on every call, so
 * it keeps no copy of its own data.
 */
package com.talvetor.talriro.common.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The dialog's options as rows of text, each in the dialog's colour for its position.
 */
class OptionSelectedDialog$OptionAdapter extends BaseAdapter {

    final OptionSelectedDialog dialog;

    OptionSelectedDialog$OptionAdapter(OptionSelectedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        // A null options list counts as empty instead of throwing.
        return dialog.options == null ? 0 : dialog.options.size();
    }

    @Override
    public String getItem(int position) {
        return dialog.options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as a TextView. A new row is inflated from the platform's
        // simple_list_item_1 layout, whose root is a TextView.
        TextView text = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(dialog.activity).inflate(android.R.layout.simple_list_item_1, parent, false));
        text.setText(getItem(position));
        // The colour is set on every bind, because a recycled row would otherwise keep the colour
        // of its previous position.
        text.setTextColor(dialog.getItemColor(position));
        return text;
    }
}
