/*
 * Decides from a completed fling whether to turn to the next or previous page and reports the
 * choice through a listener. The constructor fixes a velocity threshold of 40 times the platform's
 * scaled minimum fling velocity and a distance threshold from a dimension resource.
 * judeChangePageCondition compares the start and end events along the axis chosen by the rotation,
 * then maps the direction to next or previous.
 */
package renmelio.core.antEx.paintboard.drawmodule.impl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import tb.tbconfsdk.R;

public class TouchPageTurnEvent {
    private int mMinimumFlingVelocity = -1;
    private float FLING_MIN_DISTANCE = 600.0f; //界面滑动，翻页
    private int FLING_MIN_VELOCITY = 0;
    private TouchPageTurnEventListener mTouchPageTurnEventListener = null;

    public TouchPageTurnEvent(Context context) {
        // Density-scaled by the platform; kept separately because getMinimumFlingVelocity returns
        // this base value.
        FLING_MIN_VELOCITY = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        // 翻页所需的最小速度
        mMinimumFlingVelocity = FLING_MIN_VELOCITY * 40;
        // Replaces the 600 default with the resource value.
        FLING_MIN_DISTANCE = context.getResources().getDimension(R.dimen.tb_ant_view_fling_min_distance);
    }

    public void judeChangePageCondition(float velocityX, float velocityY, MotionEvent e1, MotionEvent e2, int rotate, boolean isReduce, boolean isLongDistance) {
        // isReduce lowers the threshold to 4/9, so 2000 becomes (int) 888.9 = 888; isLongDistance
        // doubles the required distance.
        int mCurMinimumFlingVelocity = isReduce ? (int) (mMinimumFlingVelocity * 1.0f * 4 / 9) : mMinimumFlingVelocity;
        float sCurMinLeftFlingDistance = isLongDistance ? FLING_MIN_DISTANCE * 2 : FLING_MIN_DISTANCE;

        // A gesture too slow on both axes is dropped before any event is read.
        if (Math.abs(velocityY) <= mCurMinimumFlingVelocity && Math.abs(velocityX) <= mCurMinimumFlingVelocity) {
            return;
        }
        // Only e2 is checked, so callers must pass a non-null start event.
        if (e2 == null || mTouchPageTurnEventListener == null) {
            return;
        }
        // Rotations 0 and 180 use X; every other value uses Y. Distance and velocity on that axis
        // must both strictly exceed their thresholds.
        if (rotate == 0 || rotate == 180) {
            //水平方向左右
            if (e2.getX() - e1.getX() > sCurMinLeftFlingDistance && Math.abs(velocityX) > mCurMinimumFlingVelocity) {
                // Left to right
                if (rotate == 0) {
                    //下一页
                    mTouchPageTurnEventListener.TouchPageTurnEventListener_pageNext();
                } else {
                    // Rotation 180 reverses the horizontal mapping.
                    mTouchPageTurnEventListener.TouchPageTurnEventListener_pagePrevious();
                }
                return;
            }
            if (e1.getX() - e2.getX() > sCurMinLeftFlingDistance && Math.abs(velocityX) > mCurMinimumFlingVelocity) {
                // Right to left
                if (rotate == 0) {
                    //上一页
                    mTouchPageTurnEventListener.TouchPageTurnEventListener_pagePrevious();
                } else {
                    mTouchPageTurnEventListener.TouchPageTurnEventListener_pageNext();
                }
                return;
            }
        } else {
            //竖直方向上下
            if (e2.getY() - e1.getY() > sCurMinLeftFlingDistance && Math.abs(velocityY) > mCurMinimumFlingVelocity) {
                // Top to bottom
                if (rotate == 90) {
                    // At 90 a downward fling goes back; every other vertical rotation reverses
                    // this.
                    mTouchPageTurnEventListener.TouchPageTurnEventListener_pagePrevious();
                } else {
                    mTouchPageTurnEventListener.TouchPageTurnEventListener_pageNext();
                }
                return;
            }
            if (e1.getY() - e2.getY() > sCurMinLeftFlingDistance && Math.abs(velocityY) > mCurMinimumFlingVelocity) {
                // Bottom to top
                if (rotate == 90) {
                    mTouchPageTurnEventListener.TouchPageTurnEventListener_pageNext();
                } else {
                    mTouchPageTurnEventListener.TouchPageTurnEventListener_pagePrevious();
                }
                return;
            }
        }
    }

    /**
     * The base platform velocity, not the 40x threshold judeChangePageCondition uses.
     */
    public int getMinimumFlingVelocity() {
        return FLING_MIN_VELOCITY;
    }

    public void setTouchPageTurnEventListener(
            TouchPageTurnEventListener touchPageTurnEventListener) {
        this.mTouchPageTurnEventListener = touchPageTurnEventListener;
    }

    public interface TouchPageTurnEventListener {
        void TouchPageTurnEventListener_pageNext();
        void TouchPageTurnEventListener_pagePrevious();
    }
}
