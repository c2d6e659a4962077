/*
 * Shows a speed-diagnosis message whose content is a string of HTML markup. The string is rendered
 * through Html.fromHtml into the right bubble for the local user or the left bubble for the other
 * party. Unlike the JSON-based cards, it has no buildContent and no click handling; after
 * inflation, bindData is its only entry point.
 */
package com.talvetor.talriro.consult.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;

public class ChatItemChildSpeedDiagnosisView extends ChatItemChildBaseView {

    private View leftLayout;
    private TextView leftText;

    private View rightLayout;
    private TextView rightText;

    @TargetApi(11)
    public ChatItemChildSpeedDiagnosisView(Context context, AttributeSet attrs,
            int defStyle) {

        super(context, attrs, defStyle);

        initViews();

    }

    public ChatItemChildSpeedDiagnosisView(Context context, AttributeSet attrs) {

        super(context, attrs);

        initViews();

    }

    public ChatItemChildSpeedDiagnosisView(Context context) {

        super(context);

        initViews();

    }

    private void initViews() {

        // 填充布局
        View parentView = LayoutInflater.from(getContext()).inflate(
                R.layout.chat_item_child_speed_diagnosis_view, null);

        // 初始化自己控件相关
        leftLayout = parentView
                .findViewById(R.id.chat_item_child_speed_diagnosis_l_layout);
        leftText = (TextView) parentView
                .findViewById(R.id.chat_item_child_speed_diagnosis_l_text);

        rightLayout = parentView
                .findViewById(R.id.chat_item_child_speed_diagnosis_r_layout);
        rightText = (TextView) parentView
                .findViewById(R.id.chat_item_child_speed_diagnosis_r_text);

        // 添加到自己
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        addView(parentView, lp);

    }

    @Override
    public void bindData(ChatItemEntity entity) {

        // The content must be a String. There is no catch here, so any other type makes the cast
        // throw out of bindData. The string is parsed as HTML, so "<b>A</b>" shows a bold A.
        String text = (String) entity.getContent();

        if (entity.isMe()) {

            leftLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.VISIBLE);

            rightText.setText(Html.fromHtml(text));

        } else {
            // Visibility of both halves is set on every bind, so rebinding with a different sender
            // switches sides cleanly.
            leftLayout.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(View.GONE);

            leftText.setText(Html.fromHtml(text));
        }

    }

}
