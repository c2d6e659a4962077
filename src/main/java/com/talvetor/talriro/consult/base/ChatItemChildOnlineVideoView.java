/*
 * Displays an online video notice as a text bubble, on the right for the local user and on the
 * left otherwise. buildContent stores a consult id, the text and a status integer in a JSON
 * object. bindData reads these back with the matching keys and shows the text in the half chosen
 * by isMe. No click handling is registered, so the card is display-only.
 */
package com.talvetor.talriro.consult.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatItemChildOnlineVideoView extends ChatItemChildBaseView {

    private View leftLayout;
    private TextView leftText;

    private View rightLayout;
    private TextView rightText;

    private ChatItemEntity entity;

    /**
     * Taken from the bound message, and 0 when the key is missing.
     */
    private long consultId;

    private static String consultIdKey = "ChatItemChildOnlineVideoView.KEY_CONSULTID";
    private static String contentKey = "ChatItemChildOnlineVideoView.KEY_CONTENT";
    /**
     * Key names must match between buildContent and bindData.
     */
    private static String statusKey = "ChatItemChildOnlineVideoView.KEY_EXTSTATUS";

    @TargetApi(11)
    public ChatItemChildOnlineVideoView(Context context, AttributeSet attrs,
            int defStyle) {

        super(context, attrs, defStyle);

        initViews();

    }

    public ChatItemChildOnlineVideoView(Context context, AttributeSet attrs) {

        super(context, attrs);

        initViews();

    }

    public ChatItemChildOnlineVideoView(Context context) {

        super(context);

        initViews();

    }

    /**
     * The long and the int are stored as JSON numbers, so bindData can read them with optLong and
     * optInt.
     */
    public static JSONObject buildContent(long consultId, String content,
            int status) {

        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put(consultIdKey, consultId);
            jsonObject.put(contentKey, content);
            jsonObject.put(statusKey, status);

        } catch (JSONException e) {
        }

        return jsonObject;

    }

    private void initViews() {

        // 填充布局
        View parentView = LayoutInflater.from(getContext()).inflate(
                R.layout.chat_item_child_online_video_view, null);

        // 初始化自己控件相关
        leftLayout = parentView
                .findViewById(R.id.chat_item_child_online_video_l_layout);
        leftText = (TextView) parentView
                .findViewById(R.id.chat_item_child_online_video_l_text);

        rightLayout = parentView
                .findViewById(R.id.chat_item_child_online_video_r_layout);
        rightText = (TextView) parentView
                .findViewById(R.id.chat_item_child_online_video_r_text);

        // 添加到自己
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        addView(parentView, lp);

    }

    @Override
    public void bindData(ChatItemEntity entity) {

        this.entity = entity;

        JSONObject content = new JSONObject();
        String text = null;
        int status = 0;

        try {

            // Content that is not a JSONObject fails the cast, and both halves are hidden.
            content = (JSONObject) entity.getContent();

        } catch (Exception e) {

            leftLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.GONE);

            return;
        }

        text = content.optString(contentKey);

        // Passing 0 as the fallback means a body lacking the consult id binds as 0 instead of
        // failing.
        consultId = content.optLong(consultIdKey, 0);

        status = content.optInt(statusKey);

        if (this.entity.isMe()) {

            leftLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.VISIBLE);

            rightText.setText(text);
            // Requests a new layout pass, so the wrap-content bubble is measured again for the new
            // text length.
            rightText.requestLayout();

        } else {
            rightLayout.setVisibility(View.GONE);
            leftLayout.setVisibility(View.VISIBLE);

            leftText.setText(text);
            leftText.requestLayout();

        }
    }

}
