/*
 * A Toolbar that inflates its own layout holding a back icon and a title text. When built from XML
 * it fills the title from the textTitle styled attribute, and setTitle can replace that text
 * later.
 */
package com.talvetor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.talriro.R;

/**
 * 统一标题栏
 **/
public class TitleBar  extends Toolbar {

    private View titleBarView;
    private ImageView backButton;
    private TextView titleText;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        //inflate 加载布局
        titleBarView = LayoutInflater.from(context).inflate(R.layout.title_bar, this, false);
        addView(titleBarView);
        backButton = (ImageView)titleBarView.findViewById(R.id.back);
        titleText = (TextView)titleBarView.findViewById(R.id.title);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The text is read before recycle, and a missing attribute yields null, which leaves the
        // title empty.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        CharSequence title = typedArray.getText(R.styleable.TitleBar_textTitle);
        typedArray.recycle();
        titleText.setText(title);
    }

    /**
     * A String argument resolves to this overload, which writes the inflated text view instead of
     * Toolbar's own title.
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }
}
