/*
 * Turns each DoctorBriefEntity into one list row, using either a paid or a free-consult layout
 * chosen once by the isFree flag given to the constructor. On first use of a row view, getView
 * inflates the layout and caches its views in a ViewHolder. On every call it runs the matching
 * bind method, so each bind step must overwrite whatever a recycled row showed before. The paid
 * path adds a score, an order count, a price icon and three consult-type labels; the free path
 * adds a remaining-slots badge and price labels. Prices come from the entity's consult list,
 * matched by a numeric type code.
 */
package com.talvetor.talriro.consult.home.expert;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.entity.DoctorBriefEntity;
import com.talvetor.talriro.common.entity.DoctorBriefEntity$PriceEntity;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.message.StringUtils;

import java.util.List;

public class ConsultExpertListAdapter extends BaseItemListAdapter<DoctorBriefEntity> {

    private Resources res;
    /**
     * Fixed for the adapter's life, it selects both the inflated layout and the binder, so a
     * recycled row and its holder match the layout that binder expects.
     */
    private boolean isFree;

    public ConsultExpertListAdapter(Activity activity, List<DoctorBriefEntity> expertList, boolean isFree) {
        super(activity, expertList);
        this.isFree = isFree;
        res = activity.getResources();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ConsultExpertListAdapter$ViewHolder holder;
        // A new row gets its layout and holder here; a recycled row reuses the holder stored as
        // its tag, so the view lookups run once per row view.
        if (convertView == null) {
            holder = new ConsultExpertListAdapter$ViewHolder(this);
            if (!isFree) {

                convertView = inflater.inflate(R.layout.consult_expert_list_adapter_item_talriro, null);
                findTalriroViews(convertView, holder);
            } else {
                convertView = inflater.inflate(R.layout.consult_expert_list_adapter_free_item_talriro, null);
                findFreeViews(convertView, holder);
            }
            convertView.setTag(holder);
        } else {
            holder = (ConsultExpertListAdapter$ViewHolder) convertView.getTag();
        }
        DoctorBriefEntity entity = items.get(position);
        if (!isFree) {

            bindTalriroItem(entity, holder);
        } else {
            bindFreeItem(entity, holder);
        }
        return convertView;
    }

    /**
     * Fills every holder field except originPrice, and bindTalriroItem reads all fourteen of them.
     */
    private void findTalriroViews(View convertView, final ConsultExpertListAdapter$ViewHolder holder) {
        holder.photo = (ImageView) convertView.findViewById(R.id.doctor_list_item_doctor_photo);
        holder.groupIcon = (ImageView) convertView.findViewById(R.id.doctor_list_item_expertgroup_name);
        holder.name = (TextView) convertView.findViewById(R.id.doctor_list_item_doctor_name);
        holder.technical = (TextView) convertView.findViewById(R.id.doctor_list_item_doctor_technical);
        holder.hospital = (TextView) convertView.findViewById(R.id.doctor_list_item_doctor_hospital);
        holder.scoreIcon = (ImageView) convertView.findViewById(R.id.doctor_list_item_doctor_score_icon);
        holder.score = (TextView) convertView.findViewById(R.id.doctor_list_item_doctor_score);
        holder.consultCount = (TextView) convertView.findViewById(R.id.doctor_list_item_doctor_consult_count);
        holder.feature = (TextView) convertView.findViewById(R.id.doctor_list_item_doctor_feature);
        holder.status = (TextView) convertView.findViewById(R.id.doctor_list_item_status);
        holder.statusIcon = (ImageView) convertView.findViewById(R.id.doctor_list_item_status_img);
        holder.consultImage = (TextView) convertView.findViewById(R.id.doctor_list_item_consult_image);
        holder.consultPhone = (TextView) convertView.findViewById(R.id.doctor_list_item_consult_phone);
        holder.consultVideo = (TextView) convertView.findViewById(R.id.doctor_list_item_consult_video);
    }

    /**
     * Fills only the nine views the free layout has; consultImage is bound here to the free price
     * label, not to a consult-type label, and bindPrices writes the price text into it.
     */
    private void findFreeViews(View convertView, final ConsultExpertListAdapter$ViewHolder holder) {
        holder.photo = (ImageView) convertView.findViewById(R.id.doctor_list_item_doctor_photo);
        holder.groupIcon = (ImageView) convertView.findViewById(R.id.doctor_list_item_expertgroup_name);
        holder.name = (TextView) convertView.findViewById(R.id.doctor_list_item_doctor_name);
        holder.technical = (TextView) convertView.findViewById(R.id.doctor_list_item_doctor_technical);
        holder.hospital = (TextView) convertView.findViewById(R.id.doctor_list_item_doctor_hospital);
        holder.feature = (TextView) convertView.findViewById(R.id.doctor_list_item_doctor_feature);
        holder.status = (TextView) convertView.findViewById(R.id.doctor_list_item_status);
        holder.consultImage = (TextView) convertView.findViewById(R.id.consult_expert_free_price);
        holder.originPrice = (TextView) convertView.findViewById(R.id.consult_expert_origin_price);
    }

    private void bindFreeItem(DoctorBriefEntity entity, final ConsultExpertListAdapter$ViewHolder holder) {

        // The default head is set before the loader is asked for the thumbnail, so a recycled row
        // shows it rather than the previous doctor's photo if the new image is not shown at once.
        holder.photo.setImageResource(R.drawable.doctor_head_default_round);
        ImageLoader2.getInstance(activity).displayImage(ThumbnailUtils.getThumbnailUrl(entity.getDoctorPhoto()), holder.photo,
                ImageDecoratorUtils.getDecorator(activity));
        // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not shift
        // between doctors with and without a team.
        if (!StringUtils.isEmpty(entity.getTeamName())) {
            holder.groupIcon.setVisibility(View.VISIBLE);
        } else {
            holder.groupIcon.setVisibility(View.INVISIBLE);
        }

        holder.name.setText(entity.getDoctorName());
        holder.technical.setText(entity.getDoctorTechnicalTitle());
        holder.hospital.setText(entity.getHospitalName() + " " + entity.getDepartmentName());

        bindSlotsGreen(entity.getVolunteerRemainCount(), entity.getVolunteerThreshold(), holder.status);

        String skilled = entity.getFeature();
        // A null or empty feature hides the line; otherwise the text is formatted into the
        // doctor_list_skilled string.
        if (skilled != null && !"".equals(skilled)) {
            holder.feature.setVisibility(View.VISIBLE);
            holder.feature.setText(res.getString(R.string.doctor_list_skilled, skilled));
        } else {
            holder.feature.setVisibility(View.GONE);
        }

        // The price labels are cleared first, so a recycled row without a shown price stays empty.
        bindPrices(holder, entity.getConsultList());
    }

    /**
     * Binds the shared views the same way bindFreeItem does, then the status area, score, order
     * count, feature line and the three consult-type labels.
     */
    private void bindTalriroItem(DoctorBriefEntity entity, final ConsultExpertListAdapter$ViewHolder holder) {
        holder.photo.setImageResource(R.drawable.doctor_head_default_round);
        ImageLoader2.getInstance(activity).displayImage(ThumbnailUtils.getThumbnailUrl(entity.getDoctorPhoto()), holder.photo,
                ImageDecoratorUtils.getDecorator(activity));
        if (!StringUtils.isEmpty(entity.getTeamName())) {
            holder.groupIcon.setVisibility(View.VISIBLE);
        } else {
            holder.groupIcon.setVisibility(View.INVISIBLE);
        }

        holder.name.setText(entity.getDoctorName());
        holder.technical.setText(entity.getDoctorTechnicalTitle());
        holder.hospital.setText(entity.getHospitalName() + " " + entity.getDepartmentName());
        // Each branch makes one of the two status views visible and hides the other, so a recycled
        // row never shows both: either a slots badge, or a price activity icon loaded from the
        // consult list.
        if (isFree) {
            holder.status.setVisibility(View.VISIBLE);
            holder.statusIcon.setVisibility(View.GONE);
            bindSlotsOrange(entity.getVolunteerRemainCount(), entity.getVolunteerThreshold(), holder.status);
        } else {
            holder.status.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.VISIBLE);
            loadPriceIcon(entity.getConsultList(), holder.statusIcon);
        }

        bindScore(entity.getScore(), holder.scoreIcon, holder.score);
        int consultCount = 0;
        // Any exception from the getter falls back to a count of 0, so one bad entity does not
        // abort binding the row.
        try {
            consultCount = entity.getConsultOrderCount();
        } catch (Exception e) {
            consultCount = 0;
        }
        bindConsultCount(consultCount, holder.consultCount);

        String skilled = entity.getFeature();
        if (skilled != null && !"".equals(skilled)) {
            holder.feature.setVisibility(View.VISIBLE);
            holder.feature.setText(res.getString(R.string.doctor_list_skilled, skilled));
        } else {
            holder.feature.setVisibility(View.GONE);
        }

        bindConsultTypes(holder, entity);


    }


    /**
     * Empty, "0" and "0.0" show the placeholder text in plain gray. Other values are split at the
     * first dot and rendered as HTML with only the integer part enlarged: "4.75" shows 4 in big
     * text followed by .75, and "5" has no dot, so the decimal part defaults to 0 and shows as
     * 5.0.
     */
    private void bindScore(String score, ImageView scoreIcon, TextView scoreLabel) {

        if (StringUtils.isEmpty(score) || "0.0".equals(score) || "0".equals(score)) {

            scoreIcon.setImageResource(R.drawable.back);
            scoreLabel.setText("暂无");
            // Both branches set fake bold and text color explicitly, because a recycled label
            // keeps the style of the last score it showed.
            scoreLabel.getPaint().setFakeBoldText(false);
            scoreLabel.setTextColor(activity.getResources().getColor(R.color.common_text_color_3_talriro));
        } else {

            scoreIcon.setImageResource(R.drawable.back);
            int index = 0;
            String scoreString = "";
            String scoreDecimalPart = "0";

            if (score.contains(".")) {

                index = score.indexOf(".");
                scoreString = scoreString + score.substring(0, index);
                scoreDecimalPart = score.substring(index + 1);
            } else {
                scoreString = score;
            }

            scoreString = "<font><big>" + scoreString + "</big>." + scoreDecimalPart + "</font>";
            scoreLabel.setText(Html.fromHtml(scoreString));
            scoreLabel.getPaint().setFakeBoldText(true);
            scoreLabel.setTextColor(activity.getResources().getColor(R.color.search_score_color));
        }
    }

    /**
     * Counts below 10000, negatives included, print as plain digits. From 10000 up, the count is
     * divided by 10000.0 and passed as a float to the order-count string, so 12500 becomes 1.25.
     */
    private void bindConsultCount(int count, TextView orderCount) {
        if (count < 10000) {
            orderCount.setText(count + "");
        } else {
            orderCount.setText(res.getString(R.string.doctor_list_item_order_count, (count / 10000.0f)));
        }
    }

    /**
     * With a threshold of 3, a remaining count of 5 hides the badge, 2 shows the count on the
     * green background, and 0 or less shows the full label on gray. Every branch sets visibility,
     * so a recycled badge never keeps its old state.
     */
    private void bindSlotsGreen(int leaveSlots, int workdays, TextView slots) {
        /*
         * 剩余号源说明及显示逻辑：剩余预约号源>排班数量：不显示号源，
         * 如果有剩余号源，剩余号源：绿色背景白色文字， 否则义诊已满：灰色背景灰色文字
		 */
        if (leaveSlots > workdays) {
            slots.setVisibility(View.GONE);
        } else if (leaveSlots > 0) {
            slots.setVisibility(View.VISIBLE);
            slots.setText("仅剩" + leaveSlots + "名");
            slots.setTextColor(res.getColor(R.color.white));
            slots.setBackgroundResource(R.drawable.shape_corner_greensolid_normal);
        } else {
            slots.setVisibility(View.VISIBLE);
            slots.setText("义诊已满");
            slots.setTextColor(res.getColor(R.color.text_color_3));
            slots.setBackgroundResource(R.drawable.shape_corner_graysolid_grayframe);
        }
    }

    /**
     * Uses the same thresholds as bindSlotsGreen, with an orange outline when slots remain and a
     * gray outline when none do.
     */
    private void bindSlotsOrange(int leaveSlots, int workdays, TextView slots) {
        /*
		 * 剩余号源说明及显示逻辑：剩余预约号源>排班数量：不显示号源，
		 * 如果有剩余号源，剩余号源：橙色边框橙色字， 否则义诊已满：灰色边框灰色字
		 */
        if (leaveSlots > workdays) {
            slots.setVisibility(View.GONE);
        } else if (leaveSlots > 0) {
            slots.setVisibility(View.VISIBLE);
            slots.setText("仅剩" + leaveSlots + "名");
            slots.setTextColor(res.getColor(R.color.common_orange_light_talriro));
            slots.setBackgroundResource(R.drawable.shape_corner_whitesolid_orangeframe);
        } else {
            slots.setVisibility(View.VISIBLE);
            slots.setText("义诊已满");
            slots.setTextColor(res.getColor(R.color.text_color_gray_light));
            slots.setBackgroundResource(R.drawable.shape_corner_whitesolid_grayframe);
        }
    }

    /**
     * Clears the icon to a transparent color first, so a recycled row whose doctor has no icon
     * shows none. If the type 0 entry has no icon URL but the type 1 entry has one, the type 1
     * icon is shown; type 3 entries are never looked at.
     */
    private void loadPriceIcon(List<DoctorBriefEntity$PriceEntity> prices, ImageView imageView) {
        imageView.setImageResource(R.color.common_transparent_talriro);
        String url = null;
        if (prices != null && prices.size() > 0) {
            // the first of these price types that has an icon wins
            int[] types = {0, 1, 2};
            for (int i = 0; i < types.length; i++) {
                url = findPriceUrl(prices, types[i]);
                if (!StringUtils.isEmpty(url)) {
                    break;
                }
            }
        }
        // With a null list, an empty list or no icon among the three types, url stays null and the
        // transparent placeholder remains.
        if (!StringUtils.isEmpty(url)) {
            ImageLoader2.getInstance(activity).displayImage(url, imageView);
        }
    }

    /**
     * Looks only at the first entry with the given type and returns its icon URL as is; returns
     * null when no entry has that type.
     */
    private String findPriceUrl(List<DoctorBriefEntity$PriceEntity> prices, int type) {
        String url = null;
        for (int i = 0; i < prices.size(); i++) {
            if (prices.get(i).getType() == type) {
                url = prices.get(i).getActivityIconUrl();
                break;
            }
        }
        return url;
    }

    /**
     * Only type 0 entries with a nonzero open status write text, and when several match, the last
     * one sets the price label.
     */
    private void bindPrices(final ConsultExpertListAdapter$ViewHolder viewHolder,
            final List<DoctorBriefEntity$PriceEntity> prices) {
        viewHolder.consultImage.setText("");
        viewHolder.originPrice.setText("");
        if (prices != null && prices.size() > 0) {
            for (int i = 0; i < prices.size(); i++) {
                DoctorBriefEntity$PriceEntity price = prices.get(i);
                if (price.getType() == 0) {
                    if (price.getOpenStatus() != 0) {
                        viewHolder.consultImage
                                .setText(Html
                                        .fromHtml("<font><big>" + price.getPrice() + "</big>" + "<font size='9px'>元</font></font>"));
                        // A JSON null arrives as the text "null" and is skipped like an empty
                        // value; a decimal original price is truncated before the division.
                        if (!StringUtils.isEmpty(price.getOriginalPrice()) && !"null".equals(price.getOriginalPrice())) {
                            // An original price of "2000" gives 2000 / 100 = 20 and the label
                            // "20元"; integer division drops the remainder, so "2050" also gives
                            // 20. Text that is neither empty, "null" nor a number makes
                            // parseDouble throw NumberFormatException.
                            String discountPrice = (int) Double.parseDouble(price.getOriginalPrice()) / 100 +"元";
                            // setFlags replaces all paint flags, which clears anti-aliasing, so it
                            // is turned back on right after.
                            viewHolder.originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            viewHolder.originPrice.getPaint().setAntiAlias(true);
                            viewHolder.originPrice.setText(discountPrice);
                        }
                    }
                }
            }
        }
    }

    /**
     * First marks all three labels as not opened with their closed icons, so a type missing from
     * the consult list never keeps a recycled row's state. Each entry then maps type 0 to the
     * image label, 1 to phone and 3 to video; type 2 and unknown types leave label null and are
     * skipped. A later entry of the same type overwrites an earlier one.
     */
    private void bindConsultTypes(final ConsultExpertListAdapter$ViewHolder viewHolder, final DoctorBriefEntity entity) {
        final List<DoctorBriefEntity$PriceEntity> prices = entity.getConsultList();
        applyConsultState(viewHolder.consultImage, 0, "",
                R.drawable.icon_doctor_consult_image_open, R.drawable.icon_doctor_consult_image_close);
        applyConsultState(viewHolder.consultPhone, 0, "",
                R.drawable.icon_doctor_consult_phone_open, R.drawable.icon_doctor_consult_phone_close);
        applyConsultState(viewHolder.consultVideo, 0, "",
                R.drawable.icon_doctor_consult_video_open, R.drawable.icon_doctor_consult_video_close);

        if (prices != null && prices.size() > 0) {
            for (int i = 0; i < prices.size(); i++) {
                TextView label = null;
                int type = prices.get(i).getType();
                String price = prices.get(i).getPrice();
                String priceText = "";
                // A price of "30" becomes "30元"; an empty price leaves the text empty, and that
                // empty text is what states 1 and 2 show.
                if (!StringUtils.isEmpty(price)) {
                    priceText = price + "元";
                }
                int state = prices.get(i).getOpenStatus();
                int openDrawableId = 0;
                int closeDrawableId = 0;
                switch (type) {
                    case 0:
                        label = viewHolder.consultImage;
                        // For an open image consult with slots remaining, R.drawable.back replaces
                        // the usual open icon.
                        if (state > 0 && entity.getVolunteerRemainCount() > 0) {
                            openDrawableId = R.drawable.back;
                        } else {
                            openDrawableId = R.drawable.icon_doctor_consult_image_open;
                        }
                        closeDrawableId = R.drawable.icon_doctor_consult_image_close;
                        break;
                    case 1:
                        label = viewHolder.consultPhone;
                        openDrawableId = R.drawable.icon_doctor_consult_phone_open;
                        closeDrawableId = R.drawable.icon_doctor_consult_phone_close;
                        break;
                    case 2:
                        break;
                    case 3:
                        label = viewHolder.consultVideo;
                        openDrawableId = R.drawable.icon_doctor_consult_video_open;
                        closeDrawableId = R.drawable.icon_doctor_consult_video_close;
                        break;
                    default:
                        break;
                }
                if (label != null) {
                    applyConsultState(label, state, priceText, openDrawableId, closeDrawableId);
                }
            }
        }
    }

    /**
     * State 0 and any unknown state show the closed icon with the not-opened text. States 1 and 2
     * show the open icon with the given price text, and state 3 shows the open icon with the
     * no-schedule text. For example, state 1 with "30元" shows the open icon and 30元. Every state
     * uses the same color.
     */
    private void applyConsultState(TextView label, int state, String price, int openDrawableId, int closeDrawableId) {
        int stateColorResId;
        final Resources resources = activity.getResources();
        Drawable openDrawable = resources.getDrawable(openDrawableId);
        Drawable closeDrawable = resources.getDrawable(closeDrawableId);
        Drawable drawable = closeDrawable;
        String stateText = price;

        switch (state) {
            case 0:
                stateColorResId = R.color.common_text_color_3_talriro;
                drawable = closeDrawable;
                stateText = "未开通";
                break;
            case 1:
                stateColorResId = R.color.common_text_color_3_talriro;
                drawable = openDrawable;
                break;
            case 2:
                stateColorResId = R.color.common_text_color_3_talriro;
                drawable = openDrawable;
                break;
            case 3:
                stateColorResId = R.color.common_text_color_3_talriro;
                drawable = openDrawable;
                stateText = "无排班";
                break;
            default:
                stateColorResId = R.color.common_text_color_3_talriro;
                stateText = "未开通";
                break;
        }

        int width = drawable.getMinimumWidth();
        int height = drawable.getMinimumHeight();
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set from its
        // minimum size first; a drawable with unset bounds would be drawn at zero size.
        drawable.setBounds(0, 0, width, height);
        label.setCompoundDrawables(drawable, null, null, null);
        label.setText(stateText);
        label.setTextColor(activity.getResources().getColor(stateColorResId));
    }

}
