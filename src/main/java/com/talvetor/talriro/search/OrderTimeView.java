/*
 * Draws one day cell of a week picker as a checkable, square view: the constructor reads an
 * initial checked flag from XML attributes and inflates a layout holding one text view. setDate
 * writes the date and weekday on two lines and derives the checked state from the OrderTime's
 * schedule state. setChecked swaps the background and text colour to match that state. The width
 * decides the height, so a row of these cells can size them all from the space it has.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;

public class OrderTimeView extends LinearLayout implements View.OnClickListener,
        Checkable {
    private LayoutInflater inflater;

    private TextView dateTextView;

    private boolean checked = false;
    private Resources resources;

    public OrderTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.OrderTimeView);

        if (a != null) {
            // Defaults to unchecked when the attribute is absent.
            checked = a.getBoolean(R.styleable.OrderTimeView_datechecked,
                    false);
        }

        initView();
    }

    private void initView() {
        View contentView = inflater.inflate(R.layout.search_order_time_view, null);
        dateTextView = (TextView) contentView
                .findViewById(R.id.search_order_week);
        addView(contentView, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        setOnClickListener(this);
    }

    public void setDate(OrderTime date) {
        dateTextView.setText(date.getDateText() + "\n" + date.getWeekText());
        // State 0 means no schedule decision yet, so the OrderTime's own checked flag is shown;
        // otherwise state 1 shows checked and any other value shows unchecked, e.g. state 2 gives
        // an unchecked cell.
        if (date.getScheduleState() == 0) {
            setChecked(date.isChecked());
        } else {
            setChecked((date.getScheduleState() == 1));
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void setChecked(boolean checked) {
        // The background and text colour change only when the value really changes, so repeated
        // calls with the same value do no work.
        if (this.checked != checked) {
            this.checked = checked;

            if (this.checked) {
                setBackgroundResource(R.drawable.search_order_time_blue_shape);
            } else {
                setBackgroundResource(R.drawable.search_order_time_white_shape);
            }
            updateTextColor();
        }
    }

    private void updateTextColor() {
        if (this.checked) {
            dateTextView.setTextColor(resources.getColor(R.color.white));
        } else {
            dateTextView.setTextColor(resources
                    .getColor(R.color.text_color_gray));
        }
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    // Square cell: the width spec is used for the height as well.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
