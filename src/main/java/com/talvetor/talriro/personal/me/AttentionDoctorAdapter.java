/*
 * Renders each AttentionDoctor as one row of the item_dept_doctor layout. getView reuses rows by
 * keeping a ViewHolder in the view tag, and bindData fills that holder. Every view bindData
 * touches is set in each branch, so a recycled row does not keep the previous doctor's visibility
 * or text. The photo first gets a default drawable and is then requested from the shared
 * ImageLoader2 through a thumbnail URL and decorator.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.ImageDecorator;
import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;

import java.util.List;

public class AttentionDoctorAdapter extends BaseItemListAdapter<AttentionDoctor> {

    private LayoutInflater inflater;
    private Activity activity;
    private Resources resources;
    private ImageLoader2 imageLoader;

    public AttentionDoctorAdapter(Activity activity, List<AttentionDoctor> data) {
        super(activity, data);
        inflater = LayoutInflater.from(activity);
        resources = activity.getResources();
        this.activity = activity;

        // The loader is obtained once and reused for every row's photo.
        imageLoader = ImageLoader2.getInstance(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttentionDoctorAdapter$ViewHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new AttentionDoctorAdapter$ViewHolder();
            // Inflating with a null parent means the layout params declared on the row's root
            // element are not applied.
            view = inflater.inflate(R.layout.item_dept_doctor, null);
            bindViews(view, holder);
            view.setTag(holder);
        } else {
            holder = (AttentionDoctorAdapter$ViewHolder) view.getTag();
        }
        // Skips binding when the list is empty; otherwise the position is assumed to be within
        // items.
        if (items.size() != 0) {
            bindData(items.get(position), holder);
        }
        return view;
    }

    private void bindViews(View view, AttentionDoctorAdapter$ViewHolder holder) {
        holder.photoImage = (ImageView)
                view.findViewById(R.id.item_dept_doctinfo_photo);
        holder.nameText = (TextView) view.findViewById(R.id.item_dept_doctinfo_name);
        holder.titleText = (TextView) view.findViewById(R.id.item_dept_doctinfo_professional);
        holder.hospitalText = (TextView) view.findViewById(R.id.item_hospital_name);
        holder.patientCountText = (TextView) view.findViewById(R.id.item_dept_doctor_paitient);
        holder.skilledText = (TextView) view.findViewById(R.id.item_dept_doctinfo_skilled);
        holder.scoreText = (TextView) view.findViewById(R.id.tv_star_score);
        holder.orderIcon = (ImageView) view.findViewById(R.id.iv_order);
        holder.askingIcon = (ImageView) view.findViewById(R.id.iv_asking);
    }

    private void bindData(AttentionDoctor attentionDoctor, AttentionDoctorAdapter$ViewHolder holder) {
        holder.nameText.setText(attentionDoctor.getDoctorName());
        // Both titles must be non-null or this throws. The title view is hidden here and made
        // visible again otherwise, so a recycled row shows the title when there is one.
        if (attentionDoctor.getAcademicTitle().equals("") && attentionDoctor.getDoctorTitle().equals("")) {
            holder.titleText.setVisibility(View.GONE);
        } else {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText(attentionDoctor.getDoctorTitle());
        }
        // The hospital and department are joined with two spaces; a null part appears as the text
        // "null".
        holder.hospitalText.setText(attentionDoctor.getHospitalName() + "  " + attentionDoctor.getDeptName());
        setPatientCount(holder, attentionDoctor);
        String skilledText = attentionDoctor.getSpecialty();
        if (skilledText != null && skilledText.trim().length() > 0) {
            String template = resources.getString(R.string.doctor_list_skilled);
            String text = "擅长：" + skilledText;
            holder.skilledText.setVisibility(View.VISIBLE);
            // The specialty passes through Html.fromHtml, so any markup it contains is rendered
            // rather than shown literally.
            holder.skilledText.setText(Html.fromHtml(text));
        } else {
            holder.skilledText.setVisibility(View.VISIBLE);
            // A null or blank specialty still shows the line, with a placeholder value.
            holder.skilledText.setText("擅长：暂无");
        }

        // The score must be non-null, because setScoreText calls contains on it.
        setScoreText(attentionDoctor.getScore(), holder.scoreText);
        // Only 0 hides the order icon; any other value, negative ones included, shows it. The
        // consult icon below follows the same rule.
        if (attentionDoctor.getOrderStatus() == 0) {
            holder.orderIcon.setVisibility(View.GONE);
        } else {
            holder.orderIcon.setVisibility(View.VISIBLE);
        }

        if (attentionDoctor.getConsultStatus() == 0) {
            holder.askingIcon.setVisibility(View.GONE);
        } else {
            holder.askingIcon.setVisibility(View.VISIBLE);
        }

        // The default drawable is set before loading, so a recycled row does not show the previous
        // doctor's photo while the new one arrives.
        holder.photoImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.doctor_head_default_round));
        ImageDecorator decorator = ImageDecoratorUtils.createDecorator(activity);

        imageLoader.displayImage(ThumbnailUtils.getThumbnailUrl(attentionDoctor.getPhoto()), holder.photoImage, decorator);
    }

    /**
     * Splits the score at the first dot and enlarges the whole part. For example, "4.85" becomes a
     * big "4" followed by ".85", and "5" becomes a big "5" followed by ".0". With "1.2.3" the
     * whole part is "1" and the rest is "2.3".
     */
    private void setScoreText(String scoreStr, TextView scoreText) {
        String smallText = "0";
        if (scoreStr.contains(".")) {
            int dotIndex = scoreStr.indexOf(".");
            smallText = scoreStr.substring(dotIndex + 1);
            scoreStr = "" + scoreStr.substring(0, dotIndex);
        }

        String html = "<font>" + "<big>" + scoreStr + "</big>" + "." + smallText + "</font>";
        scoreText.setText(Html.fromHtml(html));
    }

    private void setPatientCount(AttentionDoctorAdapter$ViewHolder holder, AttentionDoctor value) {
        // Java evaluates this left to right, so the two counts are combined before the empty
        // string turns the result into text; with numeric counts 3 and 4 it shows "7", not "34".
        String count = value.getOrderPatientCount() + value.getConsultPatientCount() + "";
        holder.patientCountText.setText(count);
    }
}
