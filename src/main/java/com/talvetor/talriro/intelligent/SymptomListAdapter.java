/*
 * Adapter that shows each SymptomEntity's name in one TextView per row. It inflates
 * gh_intelligent_organ_list_item only when no view is offered for reuse.
 */
package com.talvetor.talriro.intelligent;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;

import java.util.List;

public class SymptomListAdapter extends BaseItemListAdapter<SymptomEntity> {

    public SymptomListAdapter(Activity activity, List<SymptomEntity> list) {
        super(activity, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gh_intelligent_organ_list_item, null);
            textView = (TextView) convertView.findViewById(R.id.tv_part_child_name);
            // The TextView itself is the tag, so recycled rows skip findViewById without a holder
            // class.
            convertView.setTag(textView);
        } else {
            textView = (TextView) convertView.getTag();
        }
        textView.setText(items.get(position).name);
        return convertView;
    }
}
