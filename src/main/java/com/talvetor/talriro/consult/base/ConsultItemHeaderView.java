/*
 * Header of a consult item. It shows the patient's name, sex icon and age, the consult text, a row
 * of image thumbnails and, when a health card id is given, a tappable health card entry. Each
 * bindData call rebuilds the whole layout and fills it: bindPatientInfo sets the patient row, and
 * createImageView makes one thumbnail per comma-separated image URL. Tapping the health card entry
 * loads the contact list and shows a toast when the card id is not found among the contacts.
 */
package com.talvetor.talriro.consult.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.enums.Gender;
import com.talvetor.talriro.common.preview.ImagePreviewActivity;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.contact.GetContactListTask;
import com.talvetor.talriro.message.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.apmem.tools.layouts.FlowLayout;

public class ConsultItemHeaderView extends RelativeLayout {

    private View rootView;

    private View patientInfoLayout;
    private TextView patientNameText;
    private ImageView patientSexIcon;
    private TextView patientAgeText;

    private TextView contentText;
    private FlowLayout contentImageFlow;
    private View healthCardsInfo;

    private String lastPatientName;
    /**
     * Side length of each square thumbnail, read from the 60dip dimension.
     */
    private int imageSize;
    private ImageLoader2 imageLoader;
    /**
     * Set by each bindData call. createImageView reads it to choose between the full URL and a
     * thumbnail URL.
     */
    private boolean showOriginal = false;

    public ConsultItemHeaderView(Context context, AttributeSet attrs, int t) {
        super(context, attrs, t);
        initResources();
    }

    public ConsultItemHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public ConsultItemHeaderView(Context context) {
        super(context);
        initResources();
    }

    private void initResources(){
        // The shared loader instance and the thumbnail size are fetched once per view, not on
        // every bind.
        imageLoader = ImageLoader2.getInstance(getContext());
        imageSize = (int)getContext().getResources().
                getDimension(R.dimen.common_padding_60dip);
    }


    /**
     * @param healthCardId  健康卡ID
     * @param patientName   就诊人姓名
     * @param sex           就诊人性别
     * @param age           就诊人年龄
     * @param content       内容
     * @param http_pre_load 图片地址，以逗号分隔
     * @param showOriginal  是否显示原图
     */
    @SuppressLint("InflateParams")
    public void bindData( String healthCardId, String patientName, Gender sex, Integer age, String content, String http_pre_load,final boolean showOriginal) {

        // Stored before any thumbnails are created below, because createImageView reads the field
        // rather than a parameter.
        this.showOriginal = showOriginal;

        // The view of an earlier bind is dropped first, so every call binds a fresh layout and a
        // view reused for another consult keeps none of its content, images or health card.
        removeView(rootView);
        rootView = null;
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.consult_item_header_view, null);

            patientInfoLayout = rootView.findViewById(R.id.item_chat_patient_info_layout);
            patientNameText = (TextView) rootView.findViewById(R.id.item_chat_patient_name);
            patientSexIcon = (ImageView) rootView.findViewById(R.id.item_chat_patient_sex);
            patientAgeText = (TextView) rootView.findViewById(R.id.item_chat_patient_age);
            contentText = (TextView) rootView.findViewById(R.id.item_chat_content_text);
            // Lets the user select and copy the consult text.
            contentText.setTextIsSelectable(true);
            contentImageFlow = (FlowLayout) rootView.findViewById(R.id.item_chat_content_image_gridview);
            healthCardsInfo=rootView.findViewById(R.id.item_chat_healthcards_info);
            // The header is aligned to the right edge with a 50dip left margin, the same placement
            // ChatItemNewView gives the user's own messages.
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            int padding = (int) getContext().getResources().getDimension(R.dimen.common_padding_50dip);

            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.leftMargin = padding;
            params.rightMargin = 0;

            addView(rootView, params);

            bindPatientInfo(patientName, sex, age);
            //健康卡ID
            if (StringUtils.isEmpty(healthCardId)||"0".equals(healthCardId)) {
                // An empty id or the string "0" counts as no health card, so the entry is hidden.
                healthCardsInfo.setVisibility(GONE);
            } else {
                healthCardsInfo.setVisibility(VISIBLE);
                // The click checks the card id against the contact list fetched by a background
                // task.
                healthCardsInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast fails when the context is not an Activity. The exception is
                        // swallowed and the click does nothing.
                        try {
                            verifyContact((Activity)getContext(), healthCardId);
                        }catch (Exception e){

                        }
                    }
                });
            }

            if (StringUtils.isEmpty(content)) {
                contentText.setVisibility(GONE);
            } else {
                contentText.setVisibility(VISIBLE);
                contentText.setText(content);
            }

            if (StringUtils.isEmpty(http_pre_load)) {
                contentImageFlow.setVisibility(GONE);
            } else {
                contentImageFlow.setVisibility(VISIBLE);
                contentImageFlow.removeAllViews();
                // Arrays.asList returns a fixed-size list; copying it into an ArrayList gives the
                // type that createImageView and the preview intent take. For example,
                // "a.jpg,b.jpg" gives two entries at index 0 and 1.
                ArrayList<String> images = new ArrayList<String>();
                images.addAll(Arrays.asList(http_pre_load.split(",")));
                int length = images.size();
                // 显示缩略图ImageView
                LinearLayout.LayoutParams imageLayout;
                // Each URL becomes one square thumbnail of side imageSize, added to the flow
                // layout in URL order.
                for (int i = 0; i < length; i++) {
                    ImageView imageView = createImageView(images, i);
                    imageLayout = new LinearLayout.LayoutParams(imageSize, imageSize);
                    contentImageFlow.addView(imageView, imageLayout);
                }
            }
        } else {
            if (patientName != null && !patientName.equals(lastPatientName)) {
                bindPatientInfo(patientName, sex, age);
            }
        }

    }

    /**
     * Shows the name when it is non-empty, the sex icon only for MALE or FEMALE, and the age when
     * it is above 0. The whole patient row is hidden if none of the three shows. For example, name
     * "", sex null and age 0 give a hidden row, while age 30 alone shows just the age text.
     */
    private void bindPatientInfo(String patientName, Gender sex, Integer age) {

        boolean isDisplay = false;

        if (StringUtils.isEmpty(patientName)) {
            patientNameText.setVisibility(GONE);
        } else {
            isDisplay = true;
            patientNameText.setVisibility(VISIBLE);
            patientNameText.setText(patientName);
        }
        if (sex == Gender.MALE) {
            isDisplay = true;
            patientSexIcon.setVisibility(VISIBLE);
            patientSexIcon.setImageResource(R.drawable.icon_sex_male);
        } else if (sex == Gender.FEMALE) {
            isDisplay = true;
            patientSexIcon.setVisibility(VISIBLE);
            patientSexIcon.setImageResource(R.drawable.icon_sex_female);
        } else {
            patientSexIcon.setVisibility(GONE);
        }
        if (age != null && age > 0) {
            isDisplay = true;
            patientAgeText.setVisibility(VISIBLE);
            // The age is formatted through the item_chat_patient_info string resource.
            patientAgeText.setText(getContext().getResources().getString(R.string.item_chat_patient_info, age));

        } else {
            patientAgeText.setVisibility(GONE);
        }

        if (isDisplay) {
            patientInfoLayout.setVisibility(VISIBLE);
        } else {
            patientInfoLayout.setVisibility(GONE);
        }

    }

    /**
     * Fetches the contact list with GetContactListTask and checks whether any contact's id equals
     * the health card id. If the fetch fails, nothing is shown.
     */
    private void verifyContact(final Activity context, final String keyword){
        new GetContactListTask(context, new   GetContactListTask.GetContactListListener() {

            @Override
            public void onSuccess(ArrayList<ContactEntity> entities) {
                // hasMatch ends true when the list is null or empty, or when no id equals keyword;
                // a matching id breaks out of the loop with false. For keyword "12", ids
                // ["5","12"] give false and no toast, while ids ["5"] give true and the toast.
                boolean hasMatch = false;
                if (entities==null||entities.size()==0){
                    hasMatch=true;
                }else{
                    for (int i=0;i<entities.size();i++){
                        if (keyword.equals(entities.get(i).getId())){
                            hasMatch=false;
                            break;
                        }else{
                            hasMatch=true;
                        }
                    }
                }

                if(hasMatch) {
                    ToastUtils.show(context,
                            R.string.item_chat_healthcards_info_delete);
                }
            }

            @Override
            public void onException(Exception e) {



            }

        }).execute();
    }

    /**
     * Builds one thumbnail. A placeholder drawable shows until the loader fills in the image.
     * Unless showOriginal is set, the URL is first passed through ThumbnailUtils.getThumbnailUrl
     * with the "big_" prefix.
     */
    private ImageView createImageView(final ArrayList<String> images, final int position) {

        ImageView imageView = new ImageView(getContext());
        imageView.setTag(position);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.avatar_bg);
        String url =  images.get(position);
        if(!showOriginal){
            url = ThumbnailUtils.getThumbnailUrl(url, "big_");
        }

        imageLoader.displayImage(url, imageView);
        // A tap passes the full URL list and this thumbnail's position to
        // ImagePreviewActivity.createIntent.
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getContext().startActivity(ImagePreviewActivity.createIntent(getContext(), images, position, false));
            }
        });

        return imageView;
    }

}
