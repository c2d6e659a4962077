/*
 * List adapter for the recommended doctors in QuickOrderRecommentFragment, one row per entry
 * showing the doctor's name, hospital and a status icon. getView recycles rows through a view
 * holder stored as each row's tag.
 */
package com.talvetor.talriro.personal.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.talriro.R;

import java.util.ArrayList;

class QuickOrderRecommentFragment$RecommentDoctorAdapter extends BaseAdapter {

        final QuickOrderRecommentFragment fragment;
        private LayoutInflater inflater;
        private ArrayList<QuickOrderDetailEntity$RecommendDoctor> doctors;

        /**
         * Keeps the given list by reference. getCount calls size() on it, so it must not be null.
         */
        public QuickOrderRecommentFragment$RecommentDoctorAdapter(QuickOrderRecommentFragment fragment, Context context,ArrayList doctors){
            this.fragment = fragment;
            this.doctors = doctors;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return doctors.size();
        }

        @Override
        public Object getItem(int position) {
            return doctors.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so ids do not stay with an entry when the list
            // changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            QuickOrderRecommentFragment$RecommentDoctorAdapter$ViewHolder holder;
            // A new row is inflated and its child views are looked up once; recycled rows reuse
            // the holder from their tag and skip findViewById.
            if (convertView == null) {
                holder = new QuickOrderRecommentFragment$RecommentDoctorAdapter$ViewHolder(this);
                convertView = inflater.inflate(R.layout.quick_order_recommend_item, null);
                holder.doctorName = (TextView) convertView.findViewById(R.id.quick_order_doctor_name);
                holder.doctorHospital = (TextView) convertView.findViewById(R.id.quick_order_doctor_hospital);
                holder.status = (ImageView) convertView.findViewById(R.id.quick_order_status);
                convertView.setTag(holder);
            } else {
                holder = (QuickOrderRecommentFragment$RecommentDoctorAdapter$ViewHolder) convertView.getTag();
            }

            QuickOrderDetailEntity$RecommendDoctor doctor = doctors.get(position);
            holder.doctorName.setText(doctor.getDoctorName());
            holder.doctorHospital.setText(doctor.getHospitalName());
            // Set on every bind, so a recycled row always shows the icon.
            holder.status.setVisibility(View.VISIBLE);
            return convertView;
        }
}
