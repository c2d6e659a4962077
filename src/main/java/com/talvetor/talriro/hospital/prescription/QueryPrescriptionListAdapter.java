/*
 * Adapter for the prescription query list. Each row shows a patient name and nests a
 * NoScrollListView whose PrescriptionListAdapter lists that patient's recipes.
 * QueryPrescriptionListActivity$queryPrescriptionList supplies the data through setPrescriptions.
 */
package com.talvetor.talriro.hospital.prescription;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.view.NoScrollListView;

import java.util.List;

/**
 * 查处方列表页listView的adapter
 */
public class QueryPrescriptionListAdapter extends BaseAdapter {
    /**
     * Null until setPrescriptions is called; getCount reports 0 in that state, so the ListView
     * requests no rows.
     */
    List<PrescriptionEntity> prescriptions;
    Context context;
    String hospitalId;

    public QueryPrescriptionListAdapter(Context context,String hospitalId) {
        this.context = context;
        this.hospitalId = hospitalId;
    }

    public void setPrescriptions(List<PrescriptionEntity> prescriptions) {
        this.prescriptions = prescriptions;
    }

    @Override
    public int getCount() {
        return prescriptions == null ? 0 : prescriptions.size();
    }

    @Override
    public Object getItem(int position) {
        return prescriptions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and builds a new inner adapter from that row's recipe list.
        View view = LayoutInflater.from(context).inflate(R.layout.queryprescriptionlistactivity_listitem, null);
        TextView name = (TextView) view.findViewById(R.id.name);

        name.setText(prescriptions.get(position).getPatientName());

        NoScrollListView innerListView = (NoScrollListView) view.findViewById(R.id.noScrollListView);
        PrescriptionListAdapter adapter = new PrescriptionListAdapter(prescriptions.get(position).getRecipeList(),context);
        innerListView.setAdapter(adapter);
        // The item click listener receives this adapter and the outer row's position.
        innerListView.setOnItemClickListener(new QueryPrescriptionListAdapter$1(this, position));

        return view;
    }

}
