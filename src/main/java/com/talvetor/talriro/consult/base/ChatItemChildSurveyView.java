/*
 * Renders a survey answer card that shows text plus the patient's sex icon and age, on the right
 * for the local user or on the left for the other party. buildContent writes the consult id, text,
 * business id, sex code and age into a JSON object. bindData reads them back with the same keys,
 * stores them in fields and fills the chosen half. A tap on either bubble calls openSurvey, which
 * asks GetH5UrlTask for a page tied to the stored business id and opens the returned address in
 * WebShareActivity.
 */
package com.talvetor.talriro.consult.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.server.task.GetH5UrlTask;
import com.talvetor.talriro.common.server.task.GetH5UrlTask.GetH5UrlListener;
import com.talvetor.talriro.common.web.WebShareActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调查表应答消息
 */
public class ChatItemChildSurveyView extends ChatItemChildBaseView implements
        OnClickListener {

    private View leftLayout;
    private TextView leftText;
    private ImageView leftSex;
    private TextView leftAge;

    private View rightLayout;
    private TextView rightText;
    private ImageView rightSex;
    private TextView rightAge;

    private String extBizId;
    /**
     * consultId, sex and age hold the values of the latest successful bind.
     */
    private long consultId;
    /**
     * Sex code 1 is male and 2 is female. Any other value, including the default 3, shows no icon.
     */
    private int sex;
    private int age;

    private ChatItemEntity entity;

    // JSON中的key
    private static String contentKey = "ChatItemChildSurveyView.KEY_CONTENT";
    private static String consultIdKey = "ChatItemChildSurveyView.KEY_CONSULTID";
    private static String extBizIdKey = "ChatItemChildSurveyView.KEY_EXTBIZID";

    private static String sexKey = "ChatItemChildSurveyView.KEY_SEX";
    /**
     * These five keys must match between buildContent and bindData.
     */
    private static String ageKey = "ChatItemChildSurveyView.KEY_AGE";

    @TargetApi(11)
    public ChatItemChildSurveyView(Context context, AttributeSet attrs,
            int defStyle) {

        super(context, attrs, defStyle);

        initViews();

    }

    public ChatItemChildSurveyView(Context context, AttributeSet attrs) {

        super(context, attrs);

        initViews();

    }

    public ChatItemChildSurveyView(Context context) {

        super(context);

        initViews();

    }

    /**
     * Numbers go in as JSON numbers and strings as strings. A null extBizId leaves its key absent.
     */
    public static JSONObject buildContent(long consultId, String content,
            String extBizId, int sex, int age) {

        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put(consultIdKey, consultId);
            jsonObject.put(contentKey, content);
            jsonObject.put(extBizIdKey, extBizId);

            jsonObject.put(sexKey, sex);
            jsonObject.put(ageKey, age);

        } catch (JSONException e) {
        }

        return jsonObject;

    }

    private void initViews() {

        // 填充布局
        View parentView = LayoutInflater.from(getContext()).inflate(
                R.layout.chat_item_child_survey_view, null);

        // 初始化自己控件相关
        leftLayout = parentView
                .findViewById(R.id.chat_item_child_survey_l_layout);
        leftText = (TextView) parentView
                .findViewById(R.id.chat_item_child_survey_l_text);

        leftSex = (ImageView) parentView
                .findViewById(R.id.chat_item_child_survey_l_sex);
        leftAge = (TextView) parentView
                .findViewById(R.id.chat_item_child_survey_l_age);

        rightLayout = parentView
                .findViewById(R.id.chat_item_child_survey_r_layout);
        rightText = (TextView) parentView
                .findViewById(R.id.chat_item_child_survey_r_text);

        rightSex = (ImageView) parentView
                .findViewById(R.id.chat_item_child_survey_r_sex);
        rightAge = (TextView) parentView
                .findViewById(R.id.chat_item_child_survey_r_age);

        // 添加到自己
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        addView(parentView, lp);

        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);

    }

    @Override
    public void bindData(ChatItemEntity entity) {

        this.entity = entity;

        JSONObject content = new JSONObject();
        String text = null;

        try {

            // Content that is not a JSONObject makes the cast throw. Both halves are then hidden,
            // and the method returns before reading any key.
            content = (JSONObject) entity.getContent();

        } catch (Exception e) {

            leftLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.GONE);

            return;
        }

        text = content.optString(contentKey);
        consultId = content.optLong(consultIdKey, 0);
        extBizId = content.optString(extBizIdKey);

        // A missing sex defaults to 3, which setSexIcon treats as unknown and clears the icon. A
        // missing age defaults to 0, so the age line still renders, showing 0.
        sex = content.optInt(sexKey, 3);
        age = content.optInt(ageKey, 0);

        if (this.entity.isMe()) {

            leftLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.VISIBLE);

            rightText.setText(text);

            setSexIcon(rightSex, sex);

            // The age is passed as the format argument of item_chat_patient_info; for example, age
            // 35 is substituted into that string's placeholder.
            rightAge.setText(getContext().getString(R.string.item_chat_patient_info,
                    age));

        } else {
            rightLayout.setVisibility(View.GONE);
            leftLayout.setVisibility(View.VISIBLE);

            leftText.setText(text);

            setSexIcon(leftSex, sex);
            leftAge.setText(getContext().getString(R.string.item_chat_patient_info,
                    age));

        }
    }

    /**
     * Clearing with null matters on a rebind. Without it, a view that earlier showed a male or
     * female icon would keep it for a message with an unknown sex.
     */
    private void setSexIcon(ImageView icon, int sex) {

        if (sex == 1) {
            icon.setImageResource(R.drawable.icon_sex_male);

        } else if (sex == 2) {
            icon.setImageResource(R.drawable.icon_sex_female);

        } else {

            icon.setImageDrawable(null);

        }

    }

    @Override
    public void onClick(View v) {

        // Both bubbles open the same survey, and other ids are ignored.
        switch (v.getId()) {

        case R.id.chat_item_child_survey_l_layout: {

            openSurvey();
            break;

        }

        case R.id.chat_item_child_survey_r_layout: {

            openSurvey();
            break;

        }

        default:
            break;

        }

    }

    private void openSurvey() {

        // The cast requires an Activity context. The task runs asynchronously, and its listener
        // opens whatever address it returns in WebShareActivity.
        new GetH5UrlTask((Activity) getContext(), "p-survey-detail", extBizId,
                new GetH5UrlListener() {
                    @Override
                    public void onGetUrlResult(String resultMsg, String h5Url) {

                        getContext().startActivity(
                                WebShareActivity.createIntent(getContext(), h5Url,
                                        false, 0));

                    }
                }).execute();

    }

}
