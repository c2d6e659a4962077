/*
 * List adapter that shows each related disease's name in a single text row. It reuses recycled
 * rows through a holder stored as the view's tag.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.talriro.R;

import java.util.List;

public class RelativeDiseaseAdapter extends BaseAdapter {

    private List<RelativeDiseaseEntity> diseases;

    private LayoutInflater inflater;

    private Context context;

    public RelativeDiseaseAdapter(Context context, List<RelativeDiseaseEntity> list) {
        this.context = context;
        // Keeps the caller's list itself instead of a copy, so changes made to it appear after the
        // adapter is notified.
        diseases = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return diseases.size();
    }

    @Override
    public Object getItem(int position) {
        return diseases.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id follows the position rather than the disease.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The text view is looked up only for a newly inflated row; recycled rows reuse the holder
        // found in their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.relative_common_disease, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.relative_disease_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(diseases.get(position).name);
        return convertView;
    }

    final class ViewHolder {

        TextView name;
    }
}
