/*
 * Shows a chat bubble for a quick-appointment reply, on the right for the local user or on the
 * left for the other party. The sending side builds the message body with buildContent, a JSON
 * object holding the text and a business id under two fixed keys. bindData reads the same keys
 * back, fills the visible half and keeps the id in a field. Tapping either half's operation label
 * uses that stored id to ask GetH5UrlTask for a page address, then opens it in WebShareActivity,
 * so bindData must run before a tap can do anything.
 */
package com.talvetor.talriro.consult.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.server.task.GetH5UrlTask;
import com.talvetor.talriro.common.server.task.GetH5UrlTask.GetH5UrlListener;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.message.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快约医生应答消息
 */
public class ChatItemChildKuaiYueView extends ChatItemChildBaseView implements
        OnClickListener {

    private View leftLayout;
    private TextView leftText;
    private TextView leftOperation;

    private View rightLayout;
    private TextView rightText;
    private TextView rightOperation;

    /**
     * Set by each bindData call. It is empty when the message carries no id, and then openDetail
     * does nothing.
     */
    private String extBizId;

    // JSON中的key
    private static String contentKey = "ChatItemChildKuaiYueView.KEY_CONTENT";
    /**
     * buildContent writes and bindData reads under exactly these keys, so the two must stay in
     * step.
     */
    private static String extBizIdKey = "ChatItemChildKuaiYueView.KEY_EXTBIZID";

    @TargetApi(11)
    public ChatItemChildKuaiYueView(Context context, AttributeSet attrs,
            int defStyle) {

        super(context, attrs, defStyle);

        initViews();

    }

    public ChatItemChildKuaiYueView(Context context, AttributeSet attrs) {

        super(context, attrs);

        initViews();

    }

    public ChatItemChildKuaiYueView(Context context) {

        super(context);

        initViews();

    }

    /**
     * Produces the body that bindData expects. JSONObject.put removes the key when the value is
     * null, so a null argument later reads back as an empty string.
     */
    public static JSONObject buildContent(String content, String extBizId) {

        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put(contentKey, content);
            jsonObject.put(extBizIdKey, extBizId);

        } catch (JSONException e) {
        }

        return jsonObject;

    }

    /**
     * Inflates the bubble with no parent, so the layout's root params are ignored and it is added
     * with wrap-content size instead. Both halves exist in every instance, and bindData only
     * toggles their visibility.
     */
    private void initViews() {

        // 填充布局
        View parentView = LayoutInflater.from(getContext()).inflate(
                R.layout.chat_item_child_kuai_yue_view, null);

        // 初始化自己控件相关
        leftLayout = parentView
                .findViewById(R.id.chat_item_child_kuai_yue_l_layout);
        leftText = (TextView) parentView
                .findViewById(R.id.chat_item_child_kuai_yue_l_text);
        leftOperation = (TextView) parentView
                .findViewById(R.id.chat_item_child_kuai_yue_l_operation);

        rightLayout = parentView
                .findViewById(R.id.chat_item_child_kuai_yue_r_layout);
        rightText = (TextView) parentView
                .findViewById(R.id.chat_item_child_kuai_yue_r_text);
        rightOperation = (TextView) parentView
                .findViewById(R.id.chat_item_child_kuai_yue_r_operation);

        // 添加到自己
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        addView(parentView, lp);

        // 监听点击事件
        leftOperation.setOnClickListener(this);
        rightOperation.setOnClickListener(this);
    }

    @Override
    public void bindData(ChatItemEntity entity) {

        JSONObject content = new JSONObject();
        String text = null;

        try {

            // Throws ClassCastException when the content is not a JSONObject. The catch then hides
            // both halves, so such an item renders as nothing.
            content = (JSONObject) entity.getContent();

        } catch (Exception e) {

            leftLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.GONE);

            return;
        }

        text = content.optString(contentKey);

        extBizId = content.optString(extBizIdKey);

        // isMe picks the side: true shows the right bubble and false shows the left. The other
        // half is set to GONE every time, so a view bound again never shows both halves.
        if (entity.isMe()) {

            leftLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.VISIBLE);

            rightText.setText(text);

        } else {

            rightLayout.setVisibility(View.GONE);
            leftLayout.setVisibility(View.VISIBLE);

            leftText.setText(text);

        }
    }

    @Override
    public void onClick(View v) {

        // Both labels lead to the same action. The default branch ignores clicks from any other
        // view.
        switch (v.getId()) {

        case R.id.chat_item_child_kuai_yue_l_operation: {
            openDetail();
            break;
        }

        case R.id.chat_item_child_kuai_yue_r_operation: {
            openDetail();
            break;
        }

        default: {
            break;
        }

        }

    }

    /**
     * 打开快约订单详情
     */
    private void openDetail() {

        // Skips the lookup when no id was bound, for example when the message was built with a
        // null id.
        if (!StringUtils.isEmpty(extBizId)) {

            // The cast requires this view's context to be an Activity. The task runs
            // asynchronously, and its listener opens the returned address in WebShareActivity with
            // false and 0 as the extra arguments.
            new GetH5UrlTask((Activity) getContext(), "fast-order-detail",
                    extBizId, new GetH5UrlListener() {
                        @Override
                        public void onGetUrlResult(String resultMsg,
                                String h5Url) {

                            getContext().getString(
                                    R.string.actionbar_kuai_yue_apply);
                            getContext()
                                    .startActivity(
                                            WebShareActivity
                                                    .createIntent(
                                                            getContext(),
                                                            h5Url,
                                                            false,
                                                            0));

                        }
                    }).execute();
        }

    }

}
