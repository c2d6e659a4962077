/*
 * Renders each medicine of a list as one row that shows name, quantity, price and specifications.
 * getView reuses a recycled row when one is passed in and takes its holder from the row's tag.
 * Otherwise it inflates item_visivt_detail_medicine, looks up the four text views once in
 * bindViews and stores the holder as the tag. bindData then fills that holder from the entity at
 * the position, so each view lookup happens only once per inflated row.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicinepay;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.internethospital.visivtfinish.visivtresult.ChuFangMedicineEntity;

import java.util.List;

public class MedicineOrderPayAndDetailAdapter extends BaseItemListAdapter<ChuFangMedicineEntity> {

    /**
     * This holder is shared across calls. Each getView overwrites it with the holder of the row
     * being bound, so it refers only to the most recently bound row.
     */
    MedicineOrderPayAndDetailAdapter$ViewHolder holder = null;
    public MedicineOrderPayAndDetailAdapter(Activity context, List<ChuFangMedicineEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new MedicineOrderPayAndDetailAdapter$ViewHolder(this);
            convertView = inflater.inflate(R.layout.item_visivt_detail_medicine, null);
            bindViews(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (MedicineOrderPayAndDetailAdapter$ViewHolder) convertView.getTag();
        }
        bindData(items.get(position), holder);
        return convertView;
    }

    private void bindViews(View convertView,  MedicineOrderPayAndDetailAdapter$ViewHolder holder) {
        holder.nameView = (TextView) convertView.findViewById(R.id.medicine_name);
        holder.numView = (TextView) convertView.findViewById(R.id.medicine_num);
        holder.moneyView = (TextView) convertView.findViewById(R.id.medicine_money);
        holder.specificationsView = (TextView) convertView.findViewById(R.id.medicine_specifications);
    }

    private void bindData(ChuFangMedicineEntity item,  MedicineOrderPayAndDetailAdapter$ViewHolder holder) {
        holder.nameView.setText(item.name);
        // The quantity gets a multiplication sign in front of it, so a quantity of 2 shows as ×2.
        holder.numView.setText("×" + item.quantity);
        // The price goes through FormatUtils.formatMoney before it fills the
        // order_detail_money_str format string. The specifications fill
        // medicine_list_specifications_str in the same way.
        holder.moneyView.setText(activity.getResources().getString(R.string.order_detail_money_str, FormatUtils.formatMoney(item.price)));
        holder.specificationsView.setText(activity.getResources().getString(R.string.medicine_list_specifications_str, item.specifications));
    }
}
