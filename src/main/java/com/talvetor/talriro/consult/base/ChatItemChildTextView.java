/*
 * Displays a plain text chat message in a selectable TextView built in code, with web addresses
 * turned into links. bindData takes the entity's string content and styles the container by
 * sender. The local user gets a right balloon background, white text and right gravity; the other
 * party gets a left balloon, darker text and blue links.
 */
package com.talvetor.talriro.consult.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;

public class ChatItemChildTextView extends ChatItemChildBaseView {

    /**
     * Created in initViews rather than inflated, so all of its styling lives in code.
     */
    private TextView textView;
    private int padding;
    private Resources resources;

    private ChatItemEntity entity;

    @TargetApi(11)
    public ChatItemChildTextView(Context context, AttributeSet attrs,
            int defStyle) {

        super(context, attrs, defStyle);

        initViews();

    }

    public ChatItemChildTextView(Context context, AttributeSet attrs) {

        super(context, attrs);

        initViews();

    }

    public ChatItemChildTextView(Context context) {

        super(context);

        initViews();

    }

    private void initViews() {

        resources = getContext().getResources();

        // The same dimension is used for all four sides of the padding.
        padding = (int) resources.getDimension(R.dimen.padding_small);
        
        textView = new TextView(getContext());
        // 15 is in scaled pixels, the unit setTextSize uses when none is given.
        textView.setTextSize(15);
        textView.setTextIsSelectable(true);
        textView.setPadding(padding, padding, padding, padding);
        float scale = resources.getDimension(R.dimen.common_padding_3dip);
        // Adds the dimension as extra space between lines and keeps the multiplier at 1.
        textView.setLineSpacing(scale, 1);
        textView.setAutoLinkMask(Linkify.WEB_URLS);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        addView(textView, lp);

    }

    @Override
    public void bindData(ChatItemEntity entity) {

        this.entity = entity;

        String text = null;

        try {

            // If the content is not a String, the cast throws and the catch leaves text null,
            // which shows an empty bubble.
            text = (String) this.entity.getContent();

        } catch (Exception e) {
        }

        if (this.entity.isMe()) {

            // Background and gravity are set on this container, not on the TextView. The balloon
            // wraps the text, and the gravity places it at the left or right.
            setBackgroundResource(R.drawable.balloon_r_selector);
            textView.setTextColor(getResources().getColor(R.color.common_white_talriro));
            textView.setLinkTextColor(getResources().getColor(R.color.common_white_talriro));

            setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        } else {

            setBackgroundResource(R.drawable.balloon_l_selector);
            textView.setTextColor(getResources().getColor(R.color.common_text_color_2_talriro));
            textView.setLinkTextColor(getResources().getColor(R.color.common_blue_talriro));

            setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        }

        textView.setText(text);
        textView.requestLayout();

    }

}
