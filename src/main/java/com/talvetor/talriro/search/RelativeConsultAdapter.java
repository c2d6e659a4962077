/*
 * Binds consultation answers to list rows. getView inflates a row only once and stores its views
 * in a holder kept as the row's tag. On every call it refills that holder from the entity at the
 * given position: the text fields, a highlighted reply, a photo chosen by consult type, and a
 * spacer that is hidden on the last row. Remote photos go through one image loader fetched when
 * the adapter is created.
 */
package com.talvetor.talriro.search;

import android.app.Activity;
import android.text.Html;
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

/**
 * 医生会诊adapter
 * 
 * @ClassName: RelativeConsultAdapter
 */
public class RelativeConsultAdapter extends BaseItemListAdapter<RelativeConsultEntity> {

    private ImageLoader2 imageLoader = null;

    /**
     * 
     * @param activity 上下文activity
     * @param list 列表model数据
     */
    public RelativeConsultAdapter(Activity activity, List<RelativeConsultEntity> list) {
        super(activity, list);
        // The loader is obtained once here and reused for every row.
        imageLoader = ImageLoader2.getInstance(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelativeConsultAdapter$ViewHolder holder = null;
        // A null convertView means there is no recycled row, so a new row is inflated and its
        // holder is attached as the tag; otherwise the holder stored here is read back.
        if (convertView == null) {
            holder = new RelativeConsultAdapter$ViewHolder(this);
            convertView = inflater.inflate(R.layout.patch_consult_items, null);
            holder.photo = (ImageView) convertView.findViewById(R.id.patch_consult_doctor_photo);
            holder.doctorName = (TextView) convertView.findViewById(R.id.patch_consult_doctor_name);
            holder.hospitalLevel = (TextView) convertView
                    .findViewById(R.id.patch_consult_hospital_level);
            holder.doctorPros = (TextView) convertView.findViewById(R.id.patch_consult_doctor_pros);
            holder.doctorAnswer = (TextView) convertView
                    .findViewById(R.id.patch_consult_doctor_answer);
            holder.itemSpace = convertView.findViewById(R.id.patch_consult_items_space);
            convertView.setTag(holder);
        } else {
            holder = (RelativeConsultAdapter$ViewHolder) convertView.getTag();
        }

        RelativeConsultEntity dcModel = items.get(position);

        String answer = dcModel.getContent();
        holder.doctorName.setText(dcModel.getDoctorName());
        holder.hospitalLevel.setText(dcModel.getHospitalLevel());
        holder.doctorPros.setText(dcModel.getDoctorAcademicTitle());

        // Search highlights arrive wrapped in em tags and are rewritten as font tags with a fixed
        // orange colour, so Html.fromHtml renders them coloured; e.g. "a<em>b</em>" becomes
        // "a<font color=#f29300>b</font>".
        String replyContent = dcModel.getReplyContent();
        replyContent = replyContent.replace("<em>", "<font color=#f29300>");
        replyContent = replyContent.replace("</em>", "</font>");

        holder.doctorAnswer.setText(Html.fromHtml(replyContent));
        // The default head is set first, so a recycled row starts from it instead of the previous
        // row's photo.
        holder.photo.setImageResource(R.drawable.doctor_head_default_round);
        // Consult type 0 shows a fixed drawable and hides the title and hospital level; because
        // rows are reused, the else branch must make both visible again.
        if (dcModel.getConsultType() == 0) {
            holder.photo.setImageResource(R.drawable.back);
            holder.doctorPros.setVisibility(View.INVISIBLE);
            holder.hospitalLevel.setVisibility(View.INVISIBLE);
        } else {

            ImageDecorator imageDecorator = ImageDecoratorUtils.createDecorator(activity);
            imageLoader.displayImage(ThumbnailUtils.getThumbnailUrl(dcModel.getDoctorImg()), holder.photo, imageDecorator);
            holder.doctorPros.setVisibility(View.VISIBLE);
            holder.hospitalLevel.setVisibility(View.VISIBLE);
        }
        // The spacer is removed only after the final item; both branches set visibility because a
        // reused row may carry either state.
        if (position == items.size() - 1) {
            holder.itemSpace.setVisibility(View.GONE);
        } else {
            holder.itemSpace.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
