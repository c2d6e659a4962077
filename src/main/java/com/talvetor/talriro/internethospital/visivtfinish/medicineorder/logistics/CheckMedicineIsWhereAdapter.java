/*
 * List adapter that turns each logistics trace entry into a row showing its address and time, with
 * the first entry highlighted. The detail task builds it from the activity and the trace list, and
 * it reads them back through the base class's activity and items fields.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder.logistics;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;

import java.util.List;

public class CheckMedicineIsWhereAdapter extends BaseItemListAdapter<CheckGoodIsWhereEntity$GoodSpecificInfo> {

    public CheckMedicineIsWhereAdapter(Activity activity, List<CheckGoodIsWhereEntity$GoodSpecificInfo> datas) {
        super(activity,datas);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, so a row never carries settings over from another
        // position.
        View convertView = inflater.inflate(R.layout.item_logistics_list,
                null);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.item_image);
        ImageView greenImageView = (ImageView) convertView.findViewById(R.id.item_green_image);
        ImageView horizontalLine = (ImageView)convertView.findViewById(R.id.horizontal_item_line);
        TextView medicineAddress = (TextView)convertView.findViewById(R.id.medicine_address_text);
        TextView logisticsTime = (TextView)convertView.findViewById(R.id.logistics_time);
        CheckGoodIsWhereEntity$GoodSpecificInfo detailInfo = items.get(i);
        medicineAddress.setText(detailInfo.address);
        logisticsTime.setText(detailInfo.time);
        // Position 0 gets green text and the green marker in place of the plain one, with no
        // horizontal line; other positions keep the row layout's defaults.
        if (i == 0) {
            horizontalLine.setVisibility(View.GONE);
            medicineAddress.setTextColor(activity.getResources().getColor(R.color.green));
            logisticsTime.setTextColor(activity.getResources().getColor(R.color.green));
            imageView.setVisibility(View.GONE);
            greenImageView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

}
