/*
 * Chat bubble for a message whose content is a JSON payload holding a consult id, text, business
 * id and business description. createExtraJson builds that payload with the keys bindData reads
 * back. bindData shows the text on the right for own messages and on the left otherwise, then
 * fills a hint line by entity type. Type 9 always shows a hint with an arrow; types 10 and 11 show
 * the description only when there is one. Clicking a type-9 bubble opens the related-doctor screen
 * when a business id exists, and the submit-consult screen when it does not.
 */
package com.talvetor.talriro.consult.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.consult.before.alldepartment.image.SubmitConsultActivity;
import com.talvetor.talriro.message.StringUtils;
import com.talvetor.talriro.search.RelativeDoctorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatItemChildBackUpView extends ChatItemChildBaseView implements View.OnClickListener {

    private View leftLayout;
    private TextView leftText;
    private View rightLayout;
    private TextView rightText;
    private View leftHintLayout;
    private TextView leftHintText;
    private View rightHintLayout;
    private TextView rightHintText;

    private ChatItemEntity entity;
    private String extBizId;
    private String consultId;
    private Drawable grayArrow;
    private Drawable whiteArrow;
    private String extBizDesc;

    /**
     * createExtraJson writes and bindData reads these same four keys; changing one breaks payloads
     * stored under the old key.
     */
    private static String contentKey = "ChatItemChildBackUpView.KEY_CONTENT";
    private static String consultIdKey = "ChatItemChildBackUpView.KEY_CONSULTID";
    private static String extBizIdKey = "ChatItemChildBackUpView.KEY_EXTBIZID";
    private static String extBizDescKey = "ChatItemChildBackUpView.KEY_EXTBIZDESC";

    public static JSONObject createExtraJson(String consultId, String content, String extBizId,
                                             String extBizDesc) {
        JSONObject json = new JSONObject();
        // Keys are non-null and values are strings, so put does not throw here. A null value
        // leaves its key out, and bindData then reads it as "".
        try {
            json.put(consultIdKey, consultId);
            json.put(contentKey, content);
            json.put(extBizIdKey, extBizId);
            json.put(extBizDescKey, extBizDesc);
        } catch (JSONException ignored) {
        }
        return json;
    }

    public ChatItemChildBackUpView(Context context) {
        super(context);
        initViews();
    }

    @TargetApi(11)
    public ChatItemChildBackUpView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public ChatItemChildBackUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.chat_item_child_back_up_view, null);

        leftLayout = view.findViewById(R.id.chat_item_child_back_up_l_layout);
        leftText = (TextView) view.findViewById(R.id.chat_item_child_back_up_l_text);

        leftHintLayout = view.findViewById(R.id.chat_item_child_back_up_l_hint_layout);
        leftHintText = (TextView) view.findViewById(R.id.chat_item_child_back_up_l_hint_text);

        rightLayout = view.findViewById(R.id.chat_item_child_back_up_r_layout);
        rightText = (TextView) view.findViewById(R.id.chat_item_child_back_up_r_text);

        rightHintLayout = view.findViewById(R.id.chat_item_child_back_up_r_hint_layout);
        rightHintText = (TextView) view.findViewById(R.id.chat_item_child_back_up_r_hint_text);

        addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));

        // setCompoundDrawables draws with the drawable's own bounds, so these are set to each
        // arrow's minimum size; without bounds the arrows would not show.
        grayArrow = getContext().getResources().getDrawable(R.drawable.arrow_right_gray);
        whiteArrow = getContext().getResources().getDrawable(R.drawable.arrow_right_white);
        grayArrow.setBounds(0, 0, grayArrow.getMinimumWidth(), grayArrow.getMinimumHeight());
        whiteArrow.setBounds(0, 0, whiteArrow.getMinimumWidth(), whiteArrow.getMinimumHeight());

        // Both sides share one handler, and onClick treats them alike.
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
    }

    @Override
    public void bindData(ChatItemEntity entity) {
        this.entity = entity;

        JSONObject data = new JSONObject();
        String content;
        try {
            // Content that isn't a JSONObject, or null, hides both bubbles and returns before any
            // field is read.
            data = (JSONObject) entity.getContent();
        } catch (Exception e) {
            leftLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.GONE);
            return;
        }
        if (data == null) {
            leftLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.GONE);
            return;
        }
        // optString returns "" for a missing key, so the isEmpty checks below treat absent and
        // empty the same.
        content = data.optString(contentKey);
        consultId = data.optString(consultIdKey);
        extBizId = data.optString(extBizIdKey);
        extBizDesc = data.optString(extBizDescKey);

        View hintLayout;
        TextView hintTextView;
        Drawable arrowDrawable;
        if (this.entity.isMe()) {
            leftLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.VISIBLE);
            rightText.setText(content);
            hintLayout = rightHintLayout;
            hintTextView = rightHintText;
            arrowDrawable = whiteArrow;

        } else {
            rightLayout.setVisibility(View.GONE);
            leftLayout.setVisibility(View.VISIBLE);
            leftText.setText(content);
            hintLayout = leftHintLayout;
            hintTextView = leftHintText;
            arrowDrawable = grayArrow;
        }

        // Hint visibility is set only for types 9, 10 and 11; any other type leaves it as the last
        // bind set it.
        switch (this.entity.getType()) {
            case 9:
                hintLayout.setVisibility(View.VISIBLE);
                // With no business id, the hint shows the description, or a default free-consult
                // prompt when that is empty too.
                if (TextUtils.isEmpty(extBizId)) {
                    if (TextUtils.isEmpty(extBizDesc)) {
                        extBizDesc = "立即进行免费咨询";
                    }
                    hintTextView.setText(extBizDesc);
                } else {

                    // With a business id, the hint asks to view the doctor named by the
                    // description. Incoming bubbles show the description in #007BE3 through the
                    // font tag; own bubbles show it plain.
                    hintTextView.setText(entity.isMe() ? Html.fromHtml("查看"
                            + extBizDesc + "医生") : (Html.fromHtml("查看<font color=#007BE3>"
                            + extBizDesc + "</font>医生")));
                }
                // A white arrow goes on own bubbles and a gray one on incoming bubbles.
                hintTextView.setCompoundDrawables(null, null, arrowDrawable, null);
                break;
            case 10:
            case 11:
                if (TextUtils.isEmpty(extBizDesc)) {
                    hintLayout.setVisibility(View.GONE);
                } else {
                    hintLayout.setVisibility(View.VISIBLE);
                    hintTextView.setText(extBizDesc);
                    // The arrow is cleared because this hint view may still hold one from an
                    // earlier type-9 bind.
                    hintTextView.setCompoundDrawables(null, null, null, null);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.chat_item_child_back_up_l_layout) {
            openDetail();

        } else if (id == R.id.chat_item_child_back_up_r_layout) {
            openDetail();

        }
    }

    private void openDetail() {
        // Only type 9 opens a screen; clicks on any other type do nothing.
        switch (entity.getType()) {
            case 9:
                // The related-doctor intent gets both extBizId and consultId; the submit-consult
                // intent gets consultId alone.
                if (!StringUtils.isEmpty(extBizId)) {
                    getContext().startActivity(
                            RelativeDoctorActivity.createOldConsultIntent(
                                    getContext(), extBizId, consultId));
                } else {
                    getContext().startActivity(SubmitConsultActivity.createIntentWithConsultId(getContext(), consultId));
                }
                break;
            default:
                break;
        }
    }
}
