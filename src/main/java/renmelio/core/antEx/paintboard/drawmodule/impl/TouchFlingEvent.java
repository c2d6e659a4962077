/*
 * Drives two kinds of animated panning through a callback interface: an inertial fling after a
 * touch release, and a short corrective slide that brings content back inside the canvas or
 * centres it. startFling runs one X and one Y animator whose value falls from 1 to 0. Each frame
 * turns that value into a spline distance for the scaled release velocity and passes the change
 * since the last frame to the listener's translate. resetFlingX and resetFlingY slide in an
 * offset, such as one from getResetOffsetX or getResetOffsetY, over 400 ms. All four animators
 * live in shared fields that are nulled when they finish, which is how isAnimationFlinging and
 * _allAnimationIsFinished tell that nothing is running; the listener must be set before
 * resetFlingX, resetFlingY or changePageFlinging.
 */
package renmelio.core.antEx.paintboard.drawmodule.impl;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.graphics.RectF;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

public class TouchFlingEvent {
    /**
     * Ratio ln(0.78)/ln(0.9), about 2.358; being greater than 1, it makes DECELERATION_RATE - 1
     * positive, so both spline duration and distance shrink toward zero as velocity falls.
     */
    private static final float DECELERATION_RATE = (float) (Math.log(0.78) / Math
            .log(0.9));
    /**
     * Platform friction scale; multiplied by mPhysicalCoeff it is the unit against which
     * velocities are compared and distances are scaled in the spline formulas.
     */
    private float mFlingFriction = ViewConfiguration.getScrollFriction();
    /**
     * Fraction of the speed used inside getSplineDeceleration's logarithm.
     */
    private static float INFLEXION = 0.25f;
    /**
     * density * 160 gives pixels per inch, so the constructor's product turns the inch-based
     * acceleration into pixels per second squared, scaled by 0.84.
     */
    private float mPhysicalCoeff = 0;
    /**
     * Fling animators; set in startFling and nulled on normal end, border stop or stopAllFling,
     * which isAnimationFlinging relies on.
     */
    ValueAnimator mMoveValueAnimatorY = null;
    ValueAnimator mMoveValueAnimatorX = null;
    /**
     * Reset animators, non-null only while resetFlingX or resetFlingY runs.
     */
    ValueAnimator mMoveResetXValueAnimator = null;
    ValueAnimator mMoveResetYValueAnimator = null;
    TouchFlingEventListener mTouchFlingEventListener = null;
    /**
     * Last animated value already applied by a reset run; each frame translates only the gap from
     * it.
     */
    float mnLastTranslateX = 0; // 上一次平移x
    float mnLastTranslateY = 0;
    /**
     * Signed distance for the current fling frame, rewritten on every update before it is read.
     */
    double mdCurDisX = -1;// 当前滑动的距离(x方向)
    double mdCurDisY = -1;// 当前滑动的距离(y方向)
    private float mfDisplayRectWidth = -1; // 当前显示区域的宽度
    private float mfDisplayRectHeight = -1; // 当前显示区域的高度

    /**
     * The coefficient depends on screen density, so fling distances and durations are tied to this
     * context's display.
     */
    public TouchFlingEvent(Context context) {
        mPhysicalCoeff = context.getResources().getDisplayMetrics().density
                * 160.0f
                * 386.0878f // 重力加速度(inch/s^2)
                * 0.84f;
    }

    /**
     * 惯性滚动动画
     *
     * @param velocityX 入射速度(X方向)
     * @param velocityY 入射速度(Y方向)
     */
    public void startFling(final float velocityX, final float velocityY) {
        // Only the sign is kept, zero counting as positive; the spline helpers use the absolute
        // velocity, so direction must be reapplied to each distance.
        final float directionX = velocityX < 0 ? -1 : 1;
        final float directionY = velocityY < 0 ? -1 : 1;
        // Duration uses the combined speed of both axes, so the X and Y animators run for the same
        // length.
        float velocityYSpeed = (float) Math.hypot(velocityX, velocityY); //入射速度
        // When INFLEXION * speed equals mFlingFriction * mPhysicalCoeff the log is 0 and the
        // duration is 1000 ms; a zero speed gives a log of negative infinity and a duration of 0.
        long duration = getSplineFlingDuration(velocityYSpeed);
        // The animated value is a velocity scale: at 1 the distance is that of the full release
        // velocity, at 0 it is 0, and DecelerateInterpolator makes it drop fastest at the start.
        mMoveValueAnimatorX = ValueAnimator.ofFloat(1f, 0f);
        mMoveValueAnimatorX.setInterpolator(new DecelerateInterpolator());
        mMoveValueAnimatorX.setDuration(duration);
        mMoveValueAnimatorY = ValueAnimator.ofFloat(1f, 0f);
        mMoveValueAnimatorY.setInterpolator(new DecelerateInterpolator());
        mMoveValueAnimatorY.setDuration(duration);
        mMoveValueAnimatorX.addUpdateListener(new AnimatorUpdateListener() {
            // Per-animator state; NaN means no baseline distance has been taken yet.
            private Double mLastDisX = Double.NaN;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                if (mTouchFlingEventListener != null) {
                    float fraction = (Float) animation.getAnimatedValue();
                    // The border check runs first on every frame; when the listener reports a
                    // border, this axis stops and the listener is told without another translate.
                    if (mTouchFlingEventListener.TouchFlingEventListener_isXDirectionOutOrInBorder()) {
                        mMoveValueAnimatorX.cancel();
                        mMoveValueAnimatorX = null;
                        mTouchFlingEventListener.TouchFlingEventListener_onXDirectionMoveAnimationEndChecked();
                    } else {
                        // At fraction 0 the log is negative infinity and exp gives 0, so the final
                        // distance is exactly 0.
                        mdCurDisX = getSplineFlingDistance(velocityX
                                * fraction)
                                * directionX;
                        // A delta needs two distances, so the first frame only records the
                        // baseline.
                        if (mLastDisX.isNaN()) {//第一次计算不移动
                            mLastDisX = mdCurDisX;
                        } else {
                            // Only the change since the previous frame is sent, truncated to whole
                            // pixels; the fractional remainder is not carried into the next frame.
                            int disX = (int) (mdCurDisX - mLastDisX);
                            mLastDisX = mdCurDisX;
                            mTouchFlingEventListener.TouchFlingEventListener_translate(disX, 0);

                            // A ValueAnimator's last update delivers its end value 0, marking
                            // normal completion; the field is nulled before the callback, so
                            // isAnimationFlinging already sees this axis as done.
                            if (fraction == 0f) {
                                mMoveValueAnimatorX = null;
                                mTouchFlingEventListener.TouchFlingEventListener_onXDirectionMoveAnimationEndChecked();
                            }
                        }
                    }
                }
            }

        });
        // Same steps as the X listener, on the Y axis with its own baseline.
        mMoveValueAnimatorY.addUpdateListener(new AnimatorUpdateListener() {
            private Double mLastDisY = Double.NaN;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                if (mTouchFlingEventListener != null) {
                    float fraction = (Float) animation.getAnimatedValue();
                    if (mTouchFlingEventListener.TouchFlingEventListener_isYDirectionOutOrInBorder()) {
                        mMoveValueAnimatorY.cancel();
                        mMoveValueAnimatorY = null;
                        mTouchFlingEventListener.TouchFlingEventListener_onYDirectionMoveAnimationEndChecked();
                    } else {
                        mdCurDisY = getSplineFlingDistance(velocityY
                                * fraction)
                                * directionY;
                        if (mLastDisY.isNaN()) {//第一次计算不移动
                            mLastDisY = mdCurDisY;
                        } else {
                            int disY = (int) (mdCurDisY - mLastDisY);
                            mLastDisY = mdCurDisY;
                            mTouchFlingEventListener.TouchFlingEventListener_translate(0, disY);
                            if (fraction == 0.0f) {
                                mMoveValueAnimatorY = null;
                                mTouchFlingEventListener.TouchFlingEventListener_onYDirectionMoveAnimationEndChecked();
                            }
                        }

                    }
                }
            }

        });
        mMoveValueAnimatorY.start();
        mMoveValueAnimatorX.start();
    }

    /**
     * 显示不满一页复位动画效果(X方向)
     */
    public void resetFlingX(float ofset) {
        // Cleared before each run so the first increment is measured from 0.
        mnLastTranslateX = 0;
        // With a zero offset no animator is made, but the completion check still runs, so a
        // finished notice can fire at once.
        if (0 != ofset) {
            mMoveResetXValueAnimator = ValueAnimator.ofFloat(0f, ofset);
            mMoveResetXValueAnimator.setInterpolator(new DecelerateInterpolator());
            mMoveResetXValueAnimator.setDuration(400);
            mMoveResetXValueAnimator.addUpdateListener(new AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = (Float) animation.getAnimatedValue();
                    // The increments add up to the whole offset: for ofset 100 and values 30, 70,
                    // 100 the translations are 30, 40 and 30.
                    mTouchFlingEventListener.TouchFlingEventListener_translate(fraction - mnLastTranslateX, 0);
                    mnLastTranslateX = fraction;
                }
            });
            mMoveResetXValueAnimator.addListener(new AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Nulled first so _allAnimationIsFinished counts this animator as done.
                    mMoveResetXValueAnimator = null;
                    _allAnimationIsFinished();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            mMoveResetXValueAnimator.start();
        } else {
            _allAnimationIsFinished();
        }
    }

    /**
     * 显示不满一页复位动画效果(Y方向)
     */
    public void resetFlingY(float ofset) {
        // Y counterpart of resetFlingX with the same increment scheme and the same immediate check
        // for a zero offset.
        mnLastTranslateY = 0;
        if (0 != ofset) {
            mMoveResetYValueAnimator = ValueAnimator.ofFloat(0f, ofset);
            mMoveResetYValueAnimator.setInterpolator(new DecelerateInterpolator());
            mMoveResetYValueAnimator.setDuration(400);
            mMoveResetYValueAnimator.addUpdateListener(new AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = (Float) animation.getAnimatedValue();
                    mTouchFlingEventListener.TouchFlingEventListener_translate(0, fraction - mnLastTranslateY);
                    mnLastTranslateY = fraction;
                }
            });
            mMoveResetYValueAnimator.addListener(new AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mMoveResetYValueAnimator = null;
                    _allAnimationIsFinished();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            mMoveResetYValueAnimator.start();
        } else {
            _allAnimationIsFinished();
        }
    }

    /**
     * 停止由惯性滚动引起的的所有动画
     */
    public void stopAllFling() {
        // Cancels and clears each animator that exists, so isAnimationFlinging returns false
        // afterwards.
        if (mMoveValueAnimatorX != null) {
            mMoveValueAnimatorX.cancel();
            mMoveValueAnimatorX = null;
        }
        if (mMoveValueAnimatorY != null) {
            mMoveValueAnimatorY.cancel();
            mMoveValueAnimatorY = null;
        }
        if (mMoveResetXValueAnimator != null) {
            mMoveResetXValueAnimator.cancel();
            mMoveResetXValueAnimator = null;
        }
        if (mMoveResetYValueAnimator != null) {
            mMoveResetYValueAnimator.cancel();
            mMoveResetYValueAnimator = null;
        }
    }

    public boolean isAnimationFlinging() {
        return (mMoveValueAnimatorX != null || mMoveValueAnimatorY != null
                || mMoveResetXValueAnimator != null || mMoveResetYValueAnimator != null);
    }

    /**
     * 如果显示范围区域小于画布区域并且靠近矫正显示后的左边界越过左边界，则自动设置局部变量的值到复位前的x偏移值
     *
     * @param rectF     当前显示范围
     * @param nMaxWidth 画布宽
     * @return 复位X偏移值
     */
    public float getResetOffsetX(RectF rectF, int nMaxWidth) {
        float resetOffsetX = 0;
        //矫正显示范围区域(如果显示范围区域小于画布区域并且越过边界)
        mfDisplayRectWidth = rectF.width();
        // Content that fits is centred: nMaxWidth 1000 and rect 100..700 give 500 - 700 + 300 =
        // 100, moving it to 200..800; nMaxWidth / 2 is integer division, so an odd width rounds
        // down.
        if (mfDisplayRectWidth <= nMaxWidth) {//图片宽小于等于画布宽
            resetOffsetX = nMaxWidth / 2 - rectF.right + mfDisplayRectWidth / 2;
        } else {//图片宽大于画布宽
            // Wider content is pulled back only at a gap: nMaxWidth 1000 and rect -500..900 give
            // 100, moving it to -400..1000; if neither edge leaves a gap the offset stays 0.
            if (rectF.right < nMaxWidth) {
                resetOffsetX = nMaxWidth - rectF.right;
            } else if (rectF.left > 0) {
                resetOffsetX = -rectF.left;
            }
        }

        return resetOffsetX;
    }

    /**
     * 如果显示范围区域小于画布区域并且靠近矫正显示后的上边界越过上边界，则自动设置局部变量的值到复位前的y偏移值
     *
     * @param rectF      当前显示范围
     * @param nMaxHeight 画布高
     * @return 复位Y偏移值
     */
    public float getResetOffsetY(RectF rectF, int nMaxHeight) {
        // Same three cases as getResetOffsetX, using height, top and bottom.
        float resetOffsetY = 0;
        //矫正显示范围区域(如果显示范围区域小于画布区域)
        mfDisplayRectHeight = rectF.height();
        if (mfDisplayRectHeight <= nMaxHeight) {//图片高小于等于画布高
            resetOffsetY = nMaxHeight / 2 - rectF.bottom + mfDisplayRectHeight / 2;
        } else {//图片高大于画布高
            if (rectF.bottom < nMaxHeight) {
                resetOffsetY = nMaxHeight - rectF.bottom;
            } else if (rectF.top > 0) {
                resetOffsetY = -rectF.top;
            }
        }
        return resetOffsetY;
    }

    // 判断全部补全动画是否完成
    final void _allAnimationIsFinished() {
        // Fires only when all four animator fields are null; it calls the listener without a null
        // check.
        if ((mMoveValueAnimatorY == null && mMoveValueAnimatorX == null)
                && (mMoveResetYValueAnimator == null && mMoveResetXValueAnimator == null)) {
            //所有动画执行完成
            mTouchFlingEventListener.TouchFlingEventListener_allAnimationIsFinished();
        }
    }

    /**
     * Milliseconds = 1000 * exp(l / (DECELERATION_RATE - 1)), truncated to int.
     */
    private int getSplineFlingDuration(float velocity) {
        final double l = getSplineDeceleration(velocity);
        final double decelMinusOne = DECELERATION_RATE - 1.0;
        return (int) (1000.0 * Math.exp(l / decelMinusOne));
    }

    /**
     * Negative for slow speeds and negative infinity at zero speed.
     */
    private double getSplineDeceleration(float velocity) {
        return Math.log(INFLEXION * Math.abs(velocity)
                / (mFlingFriction * mPhysicalCoeff));
    }

    /**
     * friction * coeff * exp(DECELERATION_RATE / (DECELERATION_RATE - 1) * l), never negative;
     * callers apply the direction.
     */
    final double getSplineFlingDistance(float velocity) {
        final double l = getSplineDeceleration(velocity);
        final double decelMinusOne = DECELERATION_RATE - 1.0;

        return mFlingFriction * mPhysicalCoeff
                * Math.exp(DECELERATION_RATE / decelMinusOne * l);
    }

    public void setTouchFlingEventListener(TouchFlingEventListener mTouchFlingEventListener) {
        this.mTouchFlingEventListener = mTouchFlingEventListener;
    }

    // 翻页滑出效果
    public void changePageFlinging(int nMaxWidth) {
        //先平移3/4 部分，然后回弹
        mTouchFlingEventListener.TouchFlingEventListener_translate(nMaxWidth / 4 * 3, 0);
        // After the three-quarter jump, this slides the content back the same amount over 400 ms:
        // 1000 gives 750 then -750, and since integer division truncates toward zero, 1001 gives
        // 750 and -750 too.
        resetFlingX(-nMaxWidth / 4 * 3);
    }

    /**
     * Host callbacks: translate moves content by a delta, the border queries can end a fling axis
     * early, and the end and all-finished calls report completion.
     */
    public interface TouchFlingEventListener {
        void TouchFlingEventListener_translate(float dx,float dy);
        void TouchFlingEventListener_onXDirectionMoveAnimationEndChecked();
        void TouchFlingEventListener_onYDirectionMoveAnimationEndChecked();
        boolean TouchFlingEventListener_isXDirectionOutOrInBorder();
        boolean TouchFlingEventListener_isYDirectionOutOrInBorder();
        void TouchFlingEventListener_allAnimationIsFinished();
    }
}
