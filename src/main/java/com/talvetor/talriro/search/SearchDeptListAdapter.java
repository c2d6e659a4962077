/*
 * Fills each department row with the entity's name in the first text view and its count in the
 * second. Recycled rows are reused through a holder kept in the view tag.
 */
package com.talvetor.talriro.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;

public class SearchDeptListAdapter extends BaseItemListAdapter<SearchDoctDeptResEntity> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchDoctDeptResEntity item = items.get(position);
        SearchDeptListAdapter$ViewHolder holder;
        // A fresh row is inflated, and its two text views are looked up once and cached in the
        // holder. A recycled row gets them back from the tag, so both branches must use the same
        // holder type.
        if (convertView == null) {
            holder = new SearchDeptListAdapter$ViewHolder(this);
            convertView = inflater.inflate(R.layout.gh_search_dept_item, null);
            holder.deptNameView = (TextView) convertView.findViewById(android.R.id.text1);
            holder.countView = (TextView) convertView
                    .findViewById(android.R.id.text2);

            convertView.setTag(holder);
        } else {
            holder = (SearchDeptListAdapter$ViewHolder) convertView.getTag();
        }

        holder.deptNameView.setText(item.getName());
        // String.valueOf turns the count into text before it goes to setText, so no number is
        // passed to setText directly.
        holder.countView.setText(String.valueOf(item.getCount()));
        return convertView;
    }

    protected SearchDeptListAdapter() {
        super(null, null);
    }
}
