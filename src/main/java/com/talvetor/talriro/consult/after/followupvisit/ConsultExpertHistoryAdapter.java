/*
 * List adapter that shows one row per past expert consultation: masked patient name, age, sex,
 * reason and date. getView reuses recycled rows through a view holder kept in the view's tag. It
 * fills each row from the inherited items list at the given position.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.message.StringUtils;

public class ConsultExpertHistoryAdapter extends BaseItemListAdapter<ExpertConsultHistory> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConsultExpertHistoryAdapter$ViewHolder holder;
        // Only a new row is inflated and has its child views looked up; a recycled row takes its
        // holder from the tag.
        if (convertView == null) {
            holder = new ConsultExpertHistoryAdapter$ViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.consult_expert_history_item, null);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_patient_name);
            holder.ageView = (TextView) convertView.findViewById(R.id.tv_patient_age);
            holder.sexView = (TextView) convertView.findViewById(R.id.tv_patient_sex);
            holder.reasonView = (TextView) convertView
                    .findViewById(R.id.tv_consult_reason);
            holder.dateView = (TextView) convertView
                    .findViewById(R.id.tv_consult_date);
            convertView.setTag(holder);
        } else {
            holder = (ConsultExpertHistoryAdapter$ViewHolder) convertView.getTag();
        }

        ExpertConsultHistory expertConsultHistory = items.get(position);
        holder.nameView.setText(maskPatientName(expertConsultHistory.getPatientName()));
        // The age gets the 岁 suffix, e.g. 35 is shown as "35岁".
        holder.ageView.setText(expertConsultHistory.getAge() + "岁");
        // Sex code 1 shows 男; any other value, such as 0 or 2, shows 女.
        if (expertConsultHistory.getSex() == 1) {
            holder.sexView.setText("男");
        }else {
            holder.sexView.setText("女");
        }
        holder.reasonView.setText(expertConsultHistory.getConsultReason());
        holder.dateView.setText(expertConsultHistory.getConsultDate());
        return convertView;
    }

    /**
     * Keeps the first character and replaces the rest with one asterisk, e.g. "abc" becomes "a*".
     * Null or empty names are returned unchanged.
     */
    private CharSequence maskPatientName(String name) {
        if(StringUtils.isEmpty(name) || name.length() <= 0) {
            return name;
        }
        return name.substring(0, 1) + '*';
    }

    protected ConsultExpertHistoryAdapter() {
        super(null, null);
    }

}
