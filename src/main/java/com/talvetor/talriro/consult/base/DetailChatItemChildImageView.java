/*
 * Image child for the detail chat row that never loads the message's image. Instead it shows a
 * fixed tip text with a leading icon inside a chat balloon, styled according to who sent the
 * message.
 */
package com.talvetor.talriro.consult.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;

public class DetailChatItemChildImageView extends ChatItemChildBaseView {

    private TextView tipText;
    private Drawable otherDrawable;
    private Drawable myDrawable;
    private int padding;

    private Resources resources;
    private ChatItemEntity chatItem;

    public DetailChatItemChildImageView(Context context) {
        super(context);
        init();
    }


    public DetailChatItemChildImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public DetailChatItemChildImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Builds the tip text once; bindData only restyles it.
     */
    private void init(){

        resources = getContext().getResources();

        padding = (int) resources.getDimension(R.dimen.padding_small);
        tipText = new TextView(getContext());
        tipText.setTextSize(15);
        tipText.setText("\u56fe\u7247\u6d89\u53ca\u7528\u6237\u9690\u79c1\u65e0\u6cd5\u663e\u793a");

        // setCompoundDrawables draws a drawable within its current bounds. Each drawable is
        // therefore given its minimum size here; with empty bounds the icon would not appear.
        otherDrawable = resources.getDrawable(R.drawable.back);
        otherDrawable.setBounds(0, 0, otherDrawable.getMinimumWidth(), otherDrawable.getMinimumHeight());

        // A second instance of the same drawable is kept for own messages.
        myDrawable = resources.getDrawable(R.drawable.back);
        myDrawable.setBounds(0, 0, myDrawable.getMinimumWidth(), myDrawable.getMinimumHeight());

        // The same small padding separates the icon from the text and also surrounds the text.
        tipText.setCompoundDrawablePadding(padding);
        tipText.setPadding(padding,padding,padding,padding);


        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        addView(tipText,params);
    }

    @Override
    public void bindData(ChatItemEntity item) {
        // Only isMe is read from the item.
        this.chatItem = item;

        // Own messages get the right balloon, white text and right gravity. Other messages get the
        // left balloon, the secondary text colour and left gravity.
        if(chatItem.isMe()){
            setBackgroundResource(R.drawable.balloon_r_selector);
            tipText.setTextColor( getResources().getColor(R.color.common_white_talriro));
            tipText.setCompoundDrawables(myDrawable,null,null,null);
            setGravity(Gravity.CENTER_VERTICAL| Gravity.RIGHT);
        }else{
            setBackgroundResource(R.drawable.balloon_l_selector);
            tipText.setTextColor( getResources().getColor(R.color.common_text_color_2_talriro));
            tipText.setCompoundDrawables(otherDrawable,null,null,null);
            setGravity(Gravity.CENTER_VERTICAL| Gravity.LEFT);
        }
    }

}
