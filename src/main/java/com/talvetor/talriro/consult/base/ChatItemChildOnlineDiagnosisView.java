/*
 * Renders an online diagnosis card in the chat, as a right bubble for the local user or a left one
 * for the other party. buildContent packs text, a business id, a description and a show-title flag
 * into a JSON object. bindData unpacks it with the same four keys, fills the chosen half and
 * stores the id and description in fields. A tap anywhere on the visible bubble calls
 * openDiagnosis, which starts DiagnosisAndPrescriptionActivity for the stored id, so the card only
 * acts once bindData has stored a non-empty id.
 */
package com.talvetor.talriro.consult.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.internethospital.visivtfinish.visivtresult.DiagnosisAndPrescriptionActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatItemChildOnlineDiagnosisView extends ChatItemChildBaseView implements
        OnClickListener {

    private View leftLayout;
    private TextView leftTitle;
    private TextView leftText;
    private TextView leftHintText;

    private View rightLayout;
    private TextView rightTitle;
    private TextView rightText;
    private TextView rightHintText;

    /**
     * Kept from the last bindData call, which reads isMe from it.
     */
    private ChatItemEntity entity;

    private String extBizId;
    /**
     * Never empty after a successful bind, because bindData substitutes a default label.
     */
    private String extBizDesc;

    // JSON中的key
    private static String contentKey = "ChatItemChildOnlineDiagnosisView.KEY_CONTENT";
    private static String extBizIdKey = "ChatItemChildOnlineDiagnosisView.KEY_EXTBIZID";
    private static String extBizDescKey = "ChatItemChildOnlineDiagnosisView.KEY_EXTBIZDESC";
    /**
     * The title flag is stored as a JSON boolean, and bindData falls back to false when it is
     * missing.
     */
    private static String showTitleKey = "ChatItemChildOnlineDiagnosisView.KEY_IS_SHOW_TITLE";

    @TargetApi(11)
    public ChatItemChildOnlineDiagnosisView(Context context, AttributeSet attrs,
            int defStyle) {

        super(context, attrs, defStyle);

        initViews();

    }

    public ChatItemChildOnlineDiagnosisView(Context context, AttributeSet attrs) {

        super(context, attrs);

        initViews();

    }

    public ChatItemChildOnlineDiagnosisView(Context context) {

        super(context);

        initViews();

    }

    /**
     * isOpen is written under the show-title key and decides whether bindData shows the title row.
     * A null string leaves its key absent, and bindData then reads it as an empty string.
     */
    public static JSONObject buildContent(String content, String extBizId, String extBizDesc, boolean isOpen) {

        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put(contentKey, content);
            jsonObject.put(extBizIdKey, extBizId);
            jsonObject.put(extBizDescKey, extBizDesc);
            jsonObject.put(showTitleKey, isOpen);

        } catch (JSONException e) {
        }

        return jsonObject;

    }

    /**
     * Unlike the quick-appointment card, the whole left and right layouts are the click targets
     * here.
     */
    private void initViews() {

        // 填充布局
        View parentView = LayoutInflater.from(getContext()).inflate(R.layout.chat_item_child_online_diagnosis_view,
                null);

        // 初始化自己控件相关
        leftLayout = parentView.findViewById(R.id.chat_item_child_online_diagnosis_l_layout);
        leftTitle = (TextView) parentView.findViewById(R.id.chat_item_child_online_diagnosis_l_title);
        leftText = (TextView) parentView.findViewById(R.id.chat_item_child_online_diagnosis_l_text);
        leftHintText = (TextView) parentView.findViewById(R.id.chat_item_child_online_diagnosis_l_hint_text);

        rightLayout = parentView.findViewById(R.id.chat_item_child_online_diagnosis_r_layout);
        rightTitle = (TextView) parentView.findViewById(R.id.chat_item_child_online_diagnosis_r_title);
        rightText = (TextView) parentView.findViewById(R.id.chat_item_child_online_diagnosis_r_text);
        rightHintText = (TextView) parentView.findViewById(R.id.chat_item_child_online_diagnosis_r_hint_text);

        // 添加到自己
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        addView(parentView, lp);

        // 监听点击事件
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);

    }

    @Override
    public void bindData(ChatItemEntity entity) {

        this.entity = entity;

        JSONObject content = new JSONObject();
        String text = null;
        boolean isShowTitle = false;

        try {

            // Content of any other type makes the cast throw. Both halves are then hidden, and the
            // method returns before reading any key.
            content = (JSONObject) entity.getContent();

        } catch (Exception e) {

            leftLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.GONE);

            return;
        }

        text = content.optString(contentKey);

        extBizId = content.optString(extBizIdKey);
        extBizDesc = content.optString(extBizDescKey);
        // optString yields an empty string for a missing key. A message built with a null or empty
        // description therefore still shows this fixed label beneath the text.
        if (TextUtils.isEmpty(extBizDesc)) {
            extBizDesc = "诊断和处方详情";
        }

        // Example: a body from buildContent(..., true) shows the title on whichever side is
        // visible, and a body lacking the key hides it.
        isShowTitle = content.optBoolean(showTitleKey, false);

        // Side and title visibility are set explicitly on every call, so a view bound again does
        // not keep the previous message's layout.
        if (this.entity.isMe()) {

            leftLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.VISIBLE);

            if (isShowTitle) {
                rightTitle.setVisibility(View.VISIBLE);
            } else {
                rightTitle.setVisibility(View.GONE);
            }
            rightText.setText(text);
            rightHintText.setText(extBizDesc);

        } else {

            rightLayout.setVisibility(View.GONE);
            leftLayout.setVisibility(View.VISIBLE);

            if (isShowTitle) {
                leftTitle.setVisibility(View.VISIBLE);
            } else {
                leftTitle.setVisibility(View.GONE);
            }

            leftText.setText(text);
            leftHintText.setText(extBizDesc);

        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Either side leads to the same screen. Ids of other views fall through with no action.
        if (id == R.id.chat_item_child_online_diagnosis_l_layout) {
            openDiagnosis();
        } else if (id == R.id.chat_item_child_online_diagnosis_r_layout) {
            openDiagnosis();
        }

    }

    /**
     * 打开在线诊断信息
     */
    private void openDiagnosis() {
        // With no id there is no navigation. No server lookup runs first; the id goes straight
        // into the intent.
        if (!TextUtils.isEmpty(extBizId)) {
            getContext().startActivity(DiagnosisAndPrescriptionActivity.createIntent(getContext(), extBizId));
        }
    }
}
