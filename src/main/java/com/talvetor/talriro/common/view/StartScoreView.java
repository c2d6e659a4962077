/*
 * Shows a score as a row of five progress bars inflated from a layout, each bar covering one band
 * of 20 points. The inflated layout is kept at a 17:3 width-to-height ratio. adjustSize runs once
 * after the first layout pass through post, and again on every setScore call. It fits the largest
 * 17:3 box into the view's current size, or uses a 68 by 12 dp default when the view has no size
 * yet.
 */
package com.talvetor.talriro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.utils.DisplayUtil;

public class StartScoreView extends RelativeLayout {

    /**
     * Ordered lowest band first, so setScore fills index 0 before index 1 and so on.
     */
    private ProgressBar[] progressBars = new ProgressBar[5];

    private View scoreView;

    public StartScoreView(Context context) {
        super(context);
        initViews();
    }

    public StartScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public StartScoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        scoreView = LayoutInflater.from(getContext()).inflate(R.layout.start_score_view_layout,
                null);

        progressBars[0] = (ProgressBar) scoreView.findViewById(R.id.start_score_1_bg);
        progressBars[1] = (ProgressBar) scoreView.findViewById(R.id.start_score_2_bg);
        progressBars[2] = (ProgressBar) scoreView.findViewById(R.id.start_score_3_bg);
        progressBars[3] = (ProgressBar) scoreView.findViewById(R.id.start_score_4_bg);
        progressBars[4] = (ProgressBar) scoreView.findViewById(R.id.start_score_5_bg);

        this.addView(scoreView);

        // Deferred until after layout, when getWidth and getHeight report real sizes instead of
        // zero.
        this.post(new Runnable() {
            @Override
            public void run() {
                adjustSize();
            }
        });

    }

    final void adjustSize() {
        int w = getWidth();
        int h = getHeight();
        int tw;
        int th;
        // With a width but no height the height is derived, and with a height but no width the
        // width is derived; with both, the smaller fit wins.
        if (w <= 0 && h <= 0) {
            tw = DisplayUtil.dip2px(getContext(), 68);
            th = DisplayUtil.dip2px(getContext(), 12);
        } else if (w <= 0) {
            th = h;
            tw = h * 17 / 3;
        } else {
            if (h <= 0) {
                th = w * 3 / 17;
                tw = w;
            } else {
                // For a 340 by 90 view, 90*17/3 is 510, wider than 340, so the box becomes 340
                // wide and 340*3/17 = 60 high; for a 680 by 90 view the height 90 fits and the
                // width is 510.
                tw = h * 17 / 3;
                if (w > tw) {
                    th = h;
                } else {
                    th = w * 3 / 17;
                    tw = w;
                }
            }
        }

        // addView gave scoreView RelativeLayout parameters, which is why this cast holds.
        RelativeLayout.LayoutParams params = (LayoutParams) scoreView.getLayoutParams();
        params.width = tw;
        params.height = th;
        scoreView.setLayoutParams(params);

    }

    public void setScore(int progress) {
        adjustSize();
        // Each pass clamps the remaining points to 0..20 and then takes 20 off, so 47 gives bars
        // of 20, 20, 7, 0, 0, and anything over 100 fills all five.
        for (int i = 0; i < 5; i++) {
            if (progress > 20) {
                progressBars[i].setProgress(20);
            } else if (progress < 0) {
                progressBars[i].setProgress(0);
            } else {
                progressBars[i].setProgress(progress);
            }
            progress = progress - 20;
        }

    }
}
