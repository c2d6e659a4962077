/*
 * List adapter that renders each medicine line as its name and a quantity text.
 * PrescriptionDetailActivity$getPrescriptionDetailTask fills it through setItems.
 */
package com.talvetor.talriro.hospital.prescription;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.talriro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 处方详情页listView的adapter
 */
public class PrescriptionDetailAdapter extends BaseAdapter{

    /**
     * Starts as an empty list, so getCount returns 0 before setItems is called.
     */
    private List<PrescriptionDetailEntity> items = new ArrayList<PrescriptionDetailEntity>();
    private Context context;

    public PrescriptionDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the given reference, not a copy. It must not be null, since getCount calls size on
     * it.
     */
    public void setItems(List<PrescriptionDetailEntity> entities) {
        items = entities;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.prescription_detail_listitem, null);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView num = (TextView) view.findViewById(R.id.num);

        name.setText(items.get(position).getName());
        // Joins an x, the count and the unit with no spaces: num 2 and unit ml give x2ml.
        num.setText("x" + items.get(position).getNum() + items.get(position).getUnit());

        return view;
    }
    
}
