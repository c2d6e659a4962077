/*
 * Supplies the rows of the choice list in the visit popup, one text row per string in the array,
 * inflated with the adapter's activity as context. The final entry gets a dark background and
 * white text, and every earlier entry gets a light background.
 */
package com.talvetor.talriro.personal.me;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.talriro.R;

class MyOrderListAdapter$1 extends BaseAdapter {


    MyOrderListAdapter$1(MyOrderListAdapter arg0,String []arg1) {
        popChoice=arg1;
        adapter = arg0;
    }
    final String[] popChoice;
    final MyOrderListAdapter adapter;
    @Override
    public int getCount() {
        return popChoice.length;
    }

    @Override
    public Object getItem(int position) {
        return popChoice[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call without reusing convertView, so the dark styling
        // of the last row never carries over into another row.
        View contentView = LayoutInflater.from(adapter.activity).inflate(R.layout.popwindows_listitem, parent, false);
        TextView textView = (TextView) contentView.findViewById(R.id.textView);
        //最后一项（取消）使用深色样式
        if(position == popChoice.length-1) {
            textView.setBackgroundResource(R.drawable.pop_item_bg_black_selector);
            textView.setTextColor(adapter.activity.getResources().getColor(R.color.white));
            textView.setText(popChoice[position]);
        } else {
            textView.setText(popChoice[position]);
            textView.setBackgroundResource(R.drawable.pop_item_bg_white_selector);
        }
        return contentView;
    }
}
