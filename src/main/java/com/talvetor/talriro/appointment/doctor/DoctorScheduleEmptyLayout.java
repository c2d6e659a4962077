/*
 * Shows an empty-schedule panel that inflates a layout holding two hint TextViews and displays
 * exactly one of them, filled with bulleted hint lines built from spans. showNoOrder shows the
 * first hint with two bullet lines, and showHasTeam shows the second hint, whose first line ends
 * in a tappable span that forwards taps to the caller's listener. The nested Behavior lets a
 * CoordinatorLayout host the panel; it accepts every nested scroll and defers all other callbacks
 * to the base class.
 */
package com.talvetor.talriro.appointment.doctor;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvetor.talriro.R;

public class DoctorScheduleEmptyLayout extends RelativeLayout {
    private static final String ORDER_TEAM = "申请该专家团队的精准预约服务，立即申请";
    private static final String READ_RULES = "查看预约规则，了解预约周期和放号时间";
    private static final String ORDER_OTHER = "预约本院或其他医院的其他医生";

    private TextView mNoOrder;
    private TextView mHasTeam;

    /**
     * Only the two-argument constructor inflates the layout and looks up the hint views, so this
     * one leaves mNoOrder and mHasTeam unset and the show methods rely on the inflating
     * constructor.
     */
    public DoctorScheduleEmptyLayout(Context context) {
        super(context);
    }

    public DoctorScheduleEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.doctor_schedule_empty, this, true);
        mNoOrder = (TextView) findViewById(R.id.hint_no_order);
        mHasTeam = (TextView) findViewById(R.id.hint_team_open);
    }

    public void showNoOrder() {
        setVisibility(VISIBLE);
        mHasTeam.setVisibility(GONE);
        mNoOrder.setVisibility(VISIBLE);

        SpannableStringBuilder spannable = new SpannableStringBuilder();
        SpannableString ss = new SpannableString(READ_RULES);
        // A BulletSpan marks a whole paragraph, so covering just the first character is enough; 6
        // is the gap width between bullet and text.
        ss.setSpan(new BulletSpan(6), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The newline ends the paragraph, so the next string starts its own paragraph and gets its
        // own bullet.
        spannable.append(ss).append("\n");

        ss = new SpannableString(ORDER_OTHER);
        ss.setSpan(new BulletSpan(6), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.append(ss);
        mNoOrder.setText(spannable);
    }

    public void showHasTeam(final View.OnClickListener listener) {
        setVisibility(VISIBLE);
        mNoOrder.setVisibility(GONE);
        mHasTeam.setVisibility(VISIBLE);
        // The whole TextView also forwards taps to the listener, not just the link span.
        mHasTeam.setOnClickListener(listener);

        SpannableStringBuilder spannable = new SpannableStringBuilder();

        SpannableString ss = new SpannableString(ORDER_TEAM);
        ss.setSpan(new BulletSpan(6), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // the trailing "立即申请" is shown as a blue link
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // The base call applies the default link color and underline; the next two lines
                // replace the color and remove the underline.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.text_color_blue));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Toast.makeText(getContext(), "!!", Toast.LENGTH_SHORT).show();
                // The listener may be null, and the view's own click listener is then cleared as
                // well.
                if (listener != null) {
                    listener.onClick(widget);
                }
            }
        }, 15, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.append(ss).append("\n");

        ss = new SpannableString(ORDER_OTHER);
        ss.setSpan(new BulletSpan(6), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.append(ss);

        mHasTeam.setText(spannable);
    }

    public static class Behavior extends CoordinatorLayout.Behavior<View> {
        public Behavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
            return super.onDependentViewChanged(parent, child, dependency);
        }

        @Override
        public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
            return super.onLayoutChild(parent, child, layoutDirection);
        }

        @Override
        public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
            return super.layoutDependsOn(parent, child, dependency);
        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
            // Returning true accepts every nested scroll start, so onNestedScroll is delivered for
            // all scroll axes.
            return true;
        }

        @Override
        public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        }
    }

}
