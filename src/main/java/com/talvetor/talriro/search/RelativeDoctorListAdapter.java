/*
 * Adapts a list of doctor summaries into reusable search-result rows. getView recycles rows
 * through a view holder that bindViews fills once per inflated view. bindDoctor then writes each
 * doctor's values into that holder and hands the score, order count and service icons to smaller
 * helpers. Rows are recycled, so bindDoctor resets the photo to a placeholder and sets visibility
 * in both branches of most checks. The items list comes from the base adapter and must hold
 * DoctorBriefEntity objects, since getView casts each element.
 */
package com.talvetor.talriro.search;

import android.app.Activity;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.entity.DoctorBriefEntity;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.message.StringUtils;

import java.util.List;

/**
 * Row adapter for doctor search results; the list is raw-typed, so element types are checked only
 * by the cast in getView.
 */
public class RelativeDoctorListAdapter extends BaseItemListAdapter {

    /**
     * The inflater, image loader, resources and activity are captured once in the constructor and
     * reused for every row bind.
     */
    private LayoutInflater inflater;
    private ImageLoader2 imageLoader;
    private Activity activity;
    private Resources resources;

    public RelativeDoctorListAdapter(Activity context, List list) {
        super(context, list);
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader2.getInstance(context);
        resources = context.getResources();
        activity = context;

    }

    public DoctorBriefEntity getEntity(int position) {
       return null;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return getEntity(i);
    }

    /**
     * Reuses convertView when the list supplies one, reading its holder from the view tag;
     * otherwise inflates a new row and looks up its child views once.
     */
    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        RelativeDoctorListAdapter$ViewHolder holder;
        if (convertView == null) {
            holder = new RelativeDoctorListAdapter$ViewHolder();
            convertView = inflater.inflate(R.layout.patch_search_doctor_item, null);

            bindViews(convertView, holder);
            // The holder is stored as the tag so the recycled branch below can recover it without
            // repeating the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (RelativeDoctorListAdapter$ViewHolder) convertView.getTag();
        }

        // With an empty list nothing is bound and the row is returned as inflated or recycled.
        if(items.size()!=0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.space.getLayoutParams();
            // Every row but the last shows the spacer with a medium left margin, and the last row
            // hides it and zeroes the margin. For example, with 3 items, positions 0 and 1 show it
            // and position 2 does not. The margin is written into the row's existing layout
            // params, so a recycled row gets its value reset on each bind.
            if (index < items.size() - 1) {
                holder.space.setVisibility(View.VISIBLE);
                params.leftMargin = resources.getDimensionPixelSize(R.dimen.padding_medium);
            } else {
                holder.space.setVisibility(View.GONE);
                params.leftMargin = 0;
            }


            bindDoctor((DoctorBriefEntity) items.get(index), holder);
        }
        return convertView;
    }

    /**
     * Looks up each child view of the row and stores it in the holder; only freshly inflated rows
     * come through here.
     */
    private void bindViews(View container, RelativeDoctorListAdapter$ViewHolder holder) {
        holder.photo = (ImageView) container.findViewById(R.id.patch_search_doctor_photo);
        holder.expertGroupIcon = (ImageView) container.findViewById(R.id.patch_search_expertgroup_name);
        holder.name = (TextView) container.findViewById(R.id.patch_search_doctor_name);
        holder.technical = (TextView) container.findViewById(R.id.patch_search_doctor_technical);
        holder.scoreIcon = (ImageView) container.findViewById(R.id.patch_search_doctor_score_icon);
        holder.score = (TextView) container.findViewById(R.id.patch_search_doctor_score);
        holder.orderCount = (TextView) container.findViewById(R.id.patch_search_doctor_order_count);
        holder.feature = (TextView) container.findViewById(R.id.patch_search_doctor_feature);
        holder.voteTips = (ImageView) container.findViewById(R.id.patch_search_doctor_vote_tips);
        holder.scheduleStatus = (TextView) container.findViewById(R.id.patch_search_doctor_schedule_status);
        holder.hospital = (TextView) container.findViewById(R.id.patch_search_doctor_hospital);
        holder.department = (TextView) container.findViewById(R.id.patch_search_doctor_depertment);
        holder.consultIcon = (ImageView) container.findViewById(R.id.patch_search_doctor_consult_icon);
        holder.orderIcon = (ImageView) container.findViewById(R.id.patch_search_doctor_order_icon);
        holder.operateTips = (ImageView) container.findViewById(R.id.patch_search_doctor_operate_tips);
        holder.space = container.findViewById(R.id.patch_search_doctor_space);
    }

    /**
     * Writes one doctor into the holder's views; the placeholder photo must be set before the
     * remote image load starts.
     */
    private void bindDoctor(DoctorBriefEntity doctor, RelativeDoctorListAdapter$ViewHolder holder) {
        Resources res = activity.getResources();
        // The default round head goes in first so a recycled row shows the placeholder rather than
        // the previous doctor's photo until the thumbnail arrives.
        holder.photo.setImageResource(R.drawable.doctor_head_default_round);
        imageLoader.display(ThumbnailUtils.getThumbnailUrl(doctor.getDoctorPhoto()), holder.photo,
                ImageDecoratorUtils.getDecorator(activity));
        // The expert-group icon shows only when the doctor has a non-empty team name.
        if (!StringUtils.isEmpty(doctor.getTeamName())) {
            holder.expertGroupIcon.setVisibility(View.VISIBLE);
        } else {
            holder.expertGroupIcon.setVisibility(View.GONE);
        }
        holder.hospital.setText(doctor.getHospitalName());
        String departmentName = doctor.getDepartmentName();
        // Department names longer than four characters are cut to their first four plus "...", so
        // a six-character name becomes four characters and an ellipsis, while a four-character
        // name stays unchanged. The name must be non-null here because length() is called on it.
        if(departmentName.length()>4 ){
           departmentName=departmentName.substring(0,4)+"...";
        }
        holder.department.setText(departmentName);
        holder.name.setText(doctor.getDoctorName());
        holder.technical.setText(doctor.getDoctorTechnicalTitle());

        bindServiceIcons(doctor, holder);
        // The score becomes text by string concatenation, for example 4.5 becomes "4.5", and
        // bindScore then splits that text back apart.
        bindScore(doctor.getScore()+"", holder.scoreIcon, holder.score);
         int orderCount = 0;
        // Any exception while reading the total order count leaves it at 0, so the row still binds
        // and shows a zero count.
        try {
            orderCount = doctor.getTotalOrderCount();
        } catch (Exception e) {
        }
        bindOrderCount(orderCount, holder.orderCount);

        String diseaseName = doctor.getDiseaseName();
        int diseaseCount = doctor.getDiseaseVoteCount();
        // Disease votes take priority when there is both a disease name and a positive vote count;
        // the vote tip icon shows only in that case.
        if (diseaseName != null && diseaseName.length() > 0 && diseaseCount > 0) {
            holder.feature.setVisibility(View.VISIBLE);
            holder.voteTips.setVisibility(View.VISIBLE);
            holder.feature.setText(res.getString(R.string.doctor_list_disease_vote, doctor.getDiseaseName(), StringUtils.formatCount(doctor
                    .getDiseaseVoteCount())));
        } else {
            // Without disease votes the feature line falls back to the specialty text, or to a
            // fixed placeholder when that is null or empty; the feature view stays visible in all
            // three cases.
            String goodAt = doctor.getFeature();
            if (goodAt != null && !"".equals(goodAt)) {
                holder.feature.setVisibility(View.VISIBLE);
                holder.voteTips.setVisibility(View.GONE);
                holder.feature.setText(res.getString(R.string.doctor_list_skilled, goodAt));
            } else {
                holder.feature.setVisibility(View.VISIBLE);
                holder.voteTips.setVisibility(View.GONE);
                holder.feature.setText(res.getString(R.string.doctor_list_skilled, "暂无"));

            }
        }

        // The operate tip image is cleared only when the doctor is neither ordered nor followed;
        // otherwise this method leaves it as it was.
        if (!doctor.isOrder() && !doctor.isFollow()) {
            holder.operateTips.setImageResource(0);
        }
    }

    /**
     * Renders a score string in one of two styles: a plain grey placeholder for a missing or zero
     * score, or bold score-coloured text with an enlarged integer part.
     */
    private void bindScore(String doctorScore, ImageView scoreImg, TextView scoreText) {

        // An empty string, "0.0" and "0" all count as no score; "0.00" or "0.5" do not.
        if (StringUtils.isEmpty(doctorScore) || "0.0".equals(doctorScore) || "0".equals(doctorScore)) {
            scoreText.setText("暂无");
            scoreText.getPaint().setFakeBoldText(false);
            scoreText.setTextColor(activity.getResources().getColor(R.color.common_text_color_3_talriro));
        } else {

            scoreImg.setImageResource(R.drawable.back);
            String score;
            String xoce;
            // Splits at the first dot, so "4.75" gives integer part "4" and fraction "75". A
            // string without a dot such as "5" gets fraction "0" and renders as 5.0.
            if (doctorScore.contains(".")) {
                int logInt;
                logInt = doctorScore.indexOf(".");
                score = "" + doctorScore.substring(0, logInt);
                xoce = doctorScore.substring(logInt + 1);
            } else {
                score = doctorScore;
                xoce = "0";
            }
            // Only the integer part is wrapped in big, so "4.75" shows a larger 4 followed by a
            // normal-size .75.
            scoreText.setText(Html.fromHtml("<font><big>" + score + "</big>." + xoce + "</font>"));
            scoreText.getPaint().setFakeBoldText(true);
            scoreText.setTextColor(activity.getResources().getColor(R.color.search_score_color));
        }
    }

    private void bindOrderCount(int orderCount, TextView textview) {
        textview.setText(StringUtils.formatCount(orderCount));
    }

    /**
     * Each service icon shows for a flag value of exactly 1 and is hidden for any other value; the
     * consult flag drives orderIcon and the contract flag drives consultIcon.
     */
    private void bindServiceIcons(DoctorBriefEntity doctor, RelativeDoctorListAdapter$ViewHolder holder) {

        if (doctor.getConsult() == 1)
            holder.orderIcon.setVisibility(View.VISIBLE);
        else
            holder.orderIcon.setVisibility(View.GONE);

        if (doctor.getContract() == 1)
            holder.consultIcon.setVisibility(View.VISIBLE);
        else
            holder.consultIcon.setVisibility(View.GONE);

    }
}
