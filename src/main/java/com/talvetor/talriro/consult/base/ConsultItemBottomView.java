/*
 * Footer of a consult item that shows up to two optional messages: a tappable jump tip and a plain
 * status tip. setTips shows each message when its text is non-empty and hides it otherwise.
 */
package com.talvetor.talriro.consult.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.message.StringUtils;

public class ConsultItemBottomView extends RelativeLayout {

    private TextView tipView;
    //预约提示
    private View jumpTipLayout;
    private TextView jumpTipText;


    public ConsultItemBottomView(Context context, AttributeSet attrs, int t) {
        super(context, attrs, t);
        initViews();
    }

    public ConsultItemBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    public ConsultItemBottomView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Inflates the footer layout and adds it at full width. The three widgets found here are the
     * ones setTips later fills.
     */
    private void initViews(){
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.consult_item_bottom_view, null);

        tipView = (TextView) rootView.findViewById(R.id.consult_item_message_tip);
        jumpTipLayout = rootView.findViewById(R.id.consult_item_jump_tip_layout);
        jumpTipText = (TextView) rootView.findViewById(R.id.consult_item_jump_tip_text);

        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置提示信息
     *
     * @param jumpTip   预约提示
     * @param tipState      底部提示
     */
    public void setTips( String jumpTip, OnClickListener listener, String tipState){

        // An empty jump tip hides the whole tip layout. Otherwise the text is set and the given
        // listener is attached to the layout, so a tap anywhere on it reaches the caller.
        if(StringUtils.isEmpty(jumpTip)){
            jumpTipLayout.setVisibility(GONE);
        }else{
            jumpTipLayout.setVisibility(VISIBLE);
            jumpTipText.setText(jumpTip);
            jumpTipLayout.setOnClickListener(listener);
        }

        // The status tip is independent of the jump tip, so either, both or neither may show.
        if(StringUtils.isEmpty(tipState)){
            tipView.setVisibility(GONE);
        }else{
            tipView.setVisibility(VISIBLE);
            tipView.setText(tipState);
        }
    }
}
