/*
 * A pull-to-refresh header that drives a CircleView and a text label from the pull distance and
 * from refresh events. onPull turns the circle and flips the label and the releasable flag at a
 * threshold. onRefresh starts the spin, stop halts it, and reset returns to the idle pull state.
 */
package com.talvetor.talriro.common.view.pullrefresh;

import android.content.Context;
import android.widget.TextView;

import com.talvetor.talriro.R;

public class CircleLoading extends LoadingAnim {
    /**
     * -1 marks the threshold as not yet computed; because the value is cached, setScaleRefresh
     * must be called before the first onPull to have any effect.
     */
    private int releaseThreshold = -1;
    private TextView labelView;
    private CircleView circleView;
    private boolean releasable;

    public CircleLoading(Context context) {
        super(context);
        // The LoadingAnim constructor has already inflated the layout, so these lookups find its
        // children.
        circleView = (CircleView) findViewById(R.id.circle_loading_circle);
        labelView = (TextView) findViewById(R.id.circle_loading_label);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.circle_loading_anim;
    }

    @Override
    public void reset() {
        releasable = false;
        circleView.cancelRefresh();
        labelView.setText(R.string.pull_to_refresh_pull_label);
    }

    @Override
    public void onPull(int scrollLength) {
        circleView.setPullProgress(scrollLength);
        // The threshold is computed only once, on the first pull, from scaleRefresh and the header
        // height.
        if (releaseThreshold == -1) {
            releaseThreshold = (int) (scaleRefresh * getWrapHeight());
        }
        // With scaleRefresh 1.5 and a measured height of 80, the threshold is 120, so a pull of
        // 130 is releasable and a pull of exactly 120 is not.
        if (scrollLength > releaseThreshold) {
            labelView.setText(R.string.pull_to_refresh_release_label);
            releasable = true;
        } else {
            labelView.setText(R.string.pull_to_refresh_pull_label);
            releasable = false;
        }
    }

    @Override
    public void onRefresh() {
        circleView.startRefresh();
        labelView.setText(R.string.pull_to_refresh_refreshing_label);
    }

    @Override
    public void stop() {
        circleView.stopRefresh();
    }

    @Override
    public boolean isReleaseReady() {
        return releasable;
    }

}
