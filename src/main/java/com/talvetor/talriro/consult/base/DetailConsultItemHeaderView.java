/*
 * A right-aligned header row that shows a patient's sex icon and age, a line of text-chat info,
 * and a marker that appears only when image info is present. Each constructor inflates the same
 * layout through initView and attaches it to this view. setData then sets the text and
 * visibilities for one item. The patient block collapses when neither sex nor age can be shown.
 */
package com.talvetor.talriro.consult.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.enums.Gender;
import com.talvetor.talriro.message.StringUtils;

public class DetailConsultItemHeaderView extends RelativeLayout{

    private ImageView sexImage;
    private TextView ageText;
    private TextView textChatInfo;
    private TextView imageChatInfo;
    private View patientLayout;

    public DetailConsultItemHeaderView(Context context) {
        super(context);
        initView();
    }

    public DetailConsultItemHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DetailConsultItemHeaderView(Context context, AttributeSet attrs,final int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @SuppressLint("InflateParams")
    private void initView()
    {
        // Inflated with a null parent, so the layout's own root layout params are dropped; the
        // params built below decide its placement instead.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.detail_consult_item_header_view,null);
        patientLayout = view.findViewById(R.id.detail_consult_item_patient_layout);
        sexImage = (ImageView)view.findViewById(R.id.detail_consult_item_patient_sex);
        ageText = (TextView)view.findViewById(R.id.detail_consult_item_patient_age);
        textChatInfo = (TextView)view.findViewById(R.id.detail_consult_item_text_chat_info);
        imageChatInfo = (TextView)view.findViewById(R.id.detail_consult_item_image_chat_info);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // getDimension returns pixels as a float, and the cast truncates it; this becomes the left
        // margin of the right-aligned content.
        int leftpadding = (int) getContext().getResources().getDimension(R.dimen.common_padding_50dip);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.leftMargin = leftpadding;
        lp.rightMargin = 0;
        addView(view, lp);
        return;
    }

    /**
     * The content of imageInfo is never displayed; only whether StringUtils.isEmpty reports it
     * empty matters, so an empty value hides imageChatInfo with GONE and takes no space.
     */
    public void setData(final Gender patientSex,final Integer age,final String textInfo,final String imageInfo)
    {
        updatePatientInfo(patientSex, age);
        textChatInfo.setText(textInfo);
        if(!StringUtils.isEmpty(imageInfo)){
            imageChatInfo.setVisibility(View.VISIBLE);
        }else{
            imageChatInfo.setVisibility(View.GONE);
        }
    }

    /**
     * sexOrAgeExist records whether either part is shown, so the enclosing patient layout can be
     * hidden when both are missing.
     */
    private void updatePatientInfo(final Gender patientSex,final Integer age) {
        boolean sexOrAgeExist = false;
        // Each sex has its own icon; an unknown sex hides it.
        if(patientSex == Gender.MALE) {
            sexOrAgeExist = true;
            sexImage.setVisibility(View.VISIBLE);
            sexImage.setImageResource(R.drawable.icon_sex_male);
        }
        else if(patientSex == Gender.FEMALE) {
            sexOrAgeExist = true;
            sexImage.setVisibility(View.VISIBLE);
            sexImage.setImageResource(R.drawable.icon_sex_female);
        }
        else {
            sexImage.setVisibility(View.GONE);
        }

        // Null, zero and negative ages all hide the age text; an age of 35, for example, is
        // formatted into the item_chat_patient_info string.
        if(age != null && age.intValue() > 0) {
            sexOrAgeExist = true;
            ageText.setVisibility(View.VISIBLE);
            ageText.setText(getContext().getResources().getString(R.string.item_chat_patient_info,age));
        }
        else {
            ageText.setVisibility(View.GONE);
        }

        // With an unknown sex and no valid age, both children are gone, and hiding the parent too
        // removes its empty space.
        if(sexOrAgeExist){
            patientLayout.setVisibility(View.VISIBLE);
        }else{
            patientLayout.setVisibility(View.GONE);
        }
    }
}
