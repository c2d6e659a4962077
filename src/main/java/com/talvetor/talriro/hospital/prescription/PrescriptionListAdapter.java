/*
 * Feeds a ListView from a list of PrescriptionListEntity, inflating prescription_list_item when no
 * recycled row is given and filling its two text views. The list and context are kept by reference
 * from the constructor. The adapter never calls notifyDataSetChanged itself, so the owner must do
 * so after changing the list.
 */
package com.talvetor.talriro.hospital.prescription;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvetor.talriro.R;

import java.util.List;

/**
 * The recipes of one patient, a row each with the doctor and the fee date.
 */
public class PrescriptionListAdapter extends BaseAdapter {
    List<PrescriptionListEntity> recipes;
    Context context;

    public PrescriptionListAdapter(List<PrescriptionListEntity> recipes, Context context) {
        this.recipes = recipes;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view never asks getItem or getView for it.
        return recipes == null ? 0 : recipes.size();
    }

    @Override
    public Object getItem(int position) {
        return recipes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever rows are added or removed before
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is passed. The row is inflated with attachToRoot false
        // because the ListView adds it itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.prescription_list_item, parent, false);
        PrescriptionListEntity recipe = recipes.get(position);
        ((TextView) view.findViewById(R.id.expertName)).setText(recipe.getExpertName());
        ((TextView) view.findViewById(R.id.feeDate)).setText(recipe.getFeeDate());
        return view;
    }
}
