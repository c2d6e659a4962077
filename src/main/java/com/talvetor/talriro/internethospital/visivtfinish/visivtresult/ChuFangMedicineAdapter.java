/*
 * Adapter that lists a prescription's medicines, one row per entity, showing name, quantity with
 * specifications, and usage. A recycled row's holder comes from its tag. A new row is inflated
 * from item_chufang_medicine, its three text views are looked up once in bindViews, and the holder
 * is stored as the tag. bindData then writes the entity at that position into the holder.
 */
package com.talvetor.talriro.internethospital.visivtfinish.visivtresult;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;

import java.util.List;

public class ChuFangMedicineAdapter extends BaseItemListAdapter<ChuFangMedicineEntity> {

    public ChuFangMedicineAdapter(Activity context, List<ChuFangMedicineEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChuFangMedicineAdapter$ViewHolder holder;
        if (convertView == null) {
            holder = new ChuFangMedicineAdapter$ViewHolder(this);
            convertView = inflater.inflate(R.layout.item_chufang_medicine, null);
            bindViews(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ChuFangMedicineAdapter$ViewHolder) convertView.getTag();
        }
        bindData(items.get(position), holder);
        return convertView;
    }

    private void bindViews(View convertView, ChuFangMedicineAdapter$ViewHolder holder) {
        holder.nameView = (TextView) convertView.findViewById(R.id.medicine_name);
        holder.numberView = (TextView) convertView.findViewById(R.id.medicine_number);
        holder.usageView = (TextView) convertView.findViewById(R.id.medicine_user_way);
    }

    private void bindData(ChuFangMedicineEntity item, ChuFangMedicineAdapter$ViewHolder holder) {
        holder.nameView.setText(item.name);
        // Quantity and specifications share one view, so a quantity of 3 with specifications "10
        // tablets" renders as ×3(10 tablets).
        holder.numberView.setText("×" + item.quantity + "(" + item.specifications + ")");
        holder.usageView.setText(item.usage);
    }
}
