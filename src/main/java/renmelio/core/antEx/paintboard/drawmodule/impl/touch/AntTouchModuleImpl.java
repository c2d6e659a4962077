/*
 * Routes touch input on the paint board view to either the annotation stroke module or image
 * panning, zooming, flinging and page turning. Every event first goes to a scale and a move
 * gesture detector. While an annotation stroke type is set and no two-finger gesture is active,
 * the event then goes to the stroke module. Otherwise velocity is tracked from down to up, and on
 * release the image flings, animates back inside its bounds, or reports that animation is
 * finished, and a page turn is judged. Stroke and page callbacks reach a TouchModuleListener, and
 * initModule must run after construction to wire the fling, stroke and page-turn callbacks, which
 * unInitModule removes.
 */
package renmelio.core.antEx.paintboard.drawmodule.impl.touch;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;

import renmelio.base.gesture.MoveGestureDetector;
import renmelio.core.antEx.paintboard.drawmodule.impl.TouchFlingEvent;
import renmelio.core.antEx.paintboard.drawmodule.impl.TouchPageTurnEvent;
import renmelio.core.antEx.paintboard.drawmodule.interfacekit.AntStrokeConfigListener;
import renmelio.core.antEx.paintboard.view.AntPaintBoardView;
import renmelio.core.antEx.paintboard.view.AntPaintBoardViewKit;

public class AntTouchModuleImpl
        implements
        View.OnTouchListener,
        TouchFlingEvent.TouchFlingEventListener,
        TouchPageTurnEvent.TouchPageTurnEventListener,
        AntTouchStrokeModule.AntTouchStrokeListener,
        AntStrokeConfigListener {
    /**
     * Cast to AntPaintBoardView in several methods, including the constructor, so the kit passed
     * in must be that view; it is package-private because both gesture listeners read it.
     */
    AntPaintBoardViewKit mImageZoomViewKit = null;
    private ScaleGestureDetector mScaleDetector = null;
    private MoveGestureDetector mMoveDetector = null;
    private TouchFlingEvent mTouchFlingEvent = null;
    /**
     * Package-private so the gesture listeners can read the stroke type and the two-finger flag;
     * stroke type 0 means annotation is off.
     */
    AntTouchStrokeModule mAntTouchStrokeModule = null;
    private TouchPageTurnEvent mTouchPageTurnEvent = null;
    private TouchModuleListener mTouchModuleListener = null;
    //双指操作是否在批注中
    boolean mbDoublePointInAnnotation = false;

    /**
     * Obtained on the first down or move of a gesture, and recycled and set to null on up, so it
     * is null between gestures.
     */
    private VelocityTracker mVelocityTracker = null;
    /**
     * Copy of the first event of a gesture, kept until up for the page-turn check; while it is
     * non-null a touch is in progress, which onViewSizeChanged relies on.
     */
    private MotionEvent mCurrentDownEvent = null;

    private int mnBitmapRotation = 0;       //旋转角度
    private boolean mbTurnPageEnabled = true;    //是否应该翻页（触摸点按下时视图尺寸发生改变，则本次抬起不翻页）

    /**
     * Only registers itself as the view's touch listener here; the fling, stroke and page-turn
     * callbacks stay disconnected until initModule.
     */
    public AntTouchModuleImpl(AntPaintBoardViewKit antPaintBoardViewKit, Context context) {
        this.mImageZoomViewKit = antPaintBoardViewKit;
        ((AntPaintBoardView) mImageZoomViewKit).setOnTouchListener(this);
        mScaleDetector = new ScaleGestureDetector(context, new AntTouchModuleScaleListener(this));
        mMoveDetector = new MoveGestureDetector(context, new AntTouchModuleMoveListener(this));

        mTouchFlingEvent = new TouchFlingEvent(context);
        mTouchPageTurnEvent = new TouchPageTurnEvent(context);
        mAntTouchStrokeModule = new AntTouchStrokeModule();
    }

    public void initModule() {
        mTouchFlingEvent.setTouchFlingEventListener(this);
        mAntTouchStrokeModule.setAntTouchStrokeListener(this);
        mTouchPageTurnEvent.setTouchPageTurnEventListener(this);
    }

    /**
     * Resets rotation and drops the tracker and down event, then detaches the three callbacks so
     * they no longer reach this object until initModule runs again.
     */
    public void unInitModule() {
        mnBitmapRotation = 0;
        mVelocityTracker = null;
        mCurrentDownEvent = null;

        mTouchFlingEvent.setTouchFlingEventListener(null);
        mAntTouchStrokeModule.setAntTouchStrokeListener(null);
        mTouchPageTurnEvent.setTouchPageTurnEventListener(null);
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // Both detectors see every event, even in annotation mode, so two-finger gestures are
        // recognised while drawing; their listeners decide whether to act.
        mScaleDetector.onTouchEvent(motionEvent);
        mMoveDetector.onTouchEvent(motionEvent);

        //标注处于打开模式，并且单指操作时不进行图片响应
        if (mAntTouchStrokeModule.getStrokeType() != 0
                && mbDoublePointInAnnotation == false) {
            // This early return skips all velocity tracking, so single-finger strokes never fling
            // or turn pages.
            return mAntTouchStrokeModule.OnTouch(motionEvent, mImageZoomViewKit.getDisplayRect());
        }

        // ACTION_MASK strips the pointer index bits, so secondary pointer downs and ups fall to
        // the default case.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // 如果点击是down事件，停止惯性滑动
                mTouchFlingEvent.stopAllFling();

                if (mVelocityTracker == null) {
                    mVelocityTracker = VelocityTracker.obtain();
                }
                mVelocityTracker.addMovement(motionEvent);
                // Copied with obtain because the framework reuses the dispatched event after this
                // call returns.
                mCurrentDownEvent = MotionEvent.obtain(motionEvent);
                break;

            case MotionEvent.ACTION_MOVE:
                // If the down went to the stroke branch above, tracking starts here, with this
                // move standing in as the down event.
                if (mVelocityTracker == null) {
                    mVelocityTracker = VelocityTracker.obtain();
                    mCurrentDownEvent = MotionEvent.obtain(motionEvent);
                }
                mVelocityTracker.addMovement(motionEvent);
                break;

            case MotionEvent.ACTION_UP:
                // Up ends a two-finger annotation gesture, and clearing the flag stops flings and
                // corrects the image bounds.
                if (mbDoublePointInAnnotation) {
                    _setDoublePointInAnnotation(false);
                }

                if (mVelocityTracker != null) {
                    mVelocityTracker.addMovement(motionEvent);
                    // Units of 1000 give velocities in pixels per second.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    final float vX = mVelocityTracker.getXVelocity();
                    final float vY = mVelocityTracker.getYVelocity();

                    // A fling needs 1.5 times the page-turn minimum on the faster axis; with a
                    // minimum of 50 px/s, a release at 80 px/s flings and one at 70 px/s does not;
                    // the velocity is passed negated.
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= mTouchPageTurnEvent.getMinimumFlingVelocity() * 1.5) {
                        mTouchFlingEvent.startFling(-vX, -vY);
                    } else {
                        // Slow release: measure how far the displayed rect is from a valid
                        // position; if both offsets are zero nothing moves and completion is
                        // reported at once, otherwise only the non-zero axes animate back.
                        float resetOffsetX = mTouchFlingEvent.getResetOffsetX(mImageZoomViewKit.getDisplayRect(), mImageZoomViewKit.getViewWidth());
                        float resetOffsetY = mTouchFlingEvent.getResetOffsetY(mImageZoomViewKit.getDisplayRect(), mImageZoomViewKit.getViewHeight());
                        if (resetOffsetX == 0 & resetOffsetY == 0) {
                            TouchFlingEventListener_allAnimationIsFinished();
                        } else {
                            if (0 != resetOffsetX) {
                                mTouchFlingEvent.resetFlingX(resetOffsetX);
                            }
                            if (0 != resetOffsetY) {
                                mTouchFlingEvent.resetFlingY(resetOffsetY);
                            }
                        }
                    }

                    // Judged after the fling starts, using the raw velocities and the stored down
                    // event; skipped once if the view was resized during this touch.
                    if (mbTurnPageEnabled) {
                        _judgeChangePageCondition(vX, vY, motionEvent);
                    }

                    // Re-armed for the next gesture whether or not this one was allowed to turn
                    // the page.
                    mbTurnPageEnabled = true;
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }

                if (mCurrentDownEvent != null) {
                    mCurrentDownEvent.recycle();
                    mCurrentDownEvent = null;
                }
                break;

            default:
                break;
        }

        // Always consumes the event so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void setStrokeType(int nType) {
        mAntTouchStrokeModule.setStrokeType(nType);

        //切换到这些标注类型时停止惯性滑动并校正边界
        boolean bFlag = (nType == 1) ||
                        (nType == 6) ||
                        (nType == 4);
        if (bFlag && mTouchFlingEvent.isAnimationFlinging()) {
            mTouchFlingEvent.stopAllFling();
            ((AntPaintBoardView)mImageZoomViewKit).checkMatrixBounds(true);
            mImageZoomViewKit.invalidateView();
        }

        if (0 == nType) {
            clearScreen();
        }
    }

    @Override
    public void setStrokeColor(int nColor) {
        mAntTouchStrokeModule.setStrokeColor(nColor);
    }

    @Override
    public void setStrokeWidth(float fWidth) {
        mAntTouchStrokeModule.setStrokeWidth(fWidth);
    }

    @Override
    public float AntTouchStrokeListener_getScale() {
        return getScale();
    }


    @Override
    public void AntTouchStrokeListener_addPointToStrokeList(float x, float y) {
        if (mTouchModuleListener != null) {
            mTouchModuleListener.TouchModuleListener_addPointToStrokeList(x, y);
        }
    }

    @Override
    public void AntTouchStrokeListener_drawPathOnScreen(Path paintPath, Paint strokePaint) {
        if (mTouchModuleListener != null) {
            mTouchModuleListener.TouchModuleListener_drawPathOnScreen(paintPath, strokePaint);
        }
    }

    @Override
    public void AntTouchStrokeListener_clearSendPointList() {
        if (mTouchModuleListener != null) {
            mTouchModuleListener.TouchModuleListener_clearSendPointList();
        }
    }

    @Override
    public void AntTouchStrokeListener_setDoublePointInAnnotation(boolean bIsDoublePoint) {
        if (mTouchModuleListener != null) {
            if (mAntTouchStrokeModule.getStrokeType() == 4) {
                mAntTouchStrokeModule.sendTheLeftStrokeInRubberMode();
            }
            else {
                mTouchModuleListener.TouchModuleListener_clearSendPointList();
            }
            mTouchModuleListener.TouchModuleListener_isAnnotationModeChangedWhenStroking(mAntTouchStrokeModule.getStrokeType(), false);
        }

        _setDoublePointInAnnotation(bIsDoublePoint);
    }

    @Override
    public void AntTouchStrokeListener_drawPathOnAnnotationCache(Path path, PointF offsetPoint) {
        if (mTouchModuleListener != null) {
            mTouchModuleListener.TouchModuleListener_drawPathOnAnnotationCache(path, offsetPoint);
        }
    }

    @Override
    public void AntTouchStrokeListener_invalidateView() {
        mImageZoomViewKit.invalidateView();
    }

    @Override
    public void AntTouchStrokeListener_sendStroke(boolean isFinal) {
        mTouchModuleListener.TouchModuleListener_sendStroke(isFinal);
    }

    @Override
    public void AntTouchStrokeListener_drawArrow(float x, float y) {
        if (mTouchModuleListener != null) {
            mTouchModuleListener.TouchModuleListener_drawArrow(x, y);
        }
    }

    //touch Page Turn Event Listener
    @Override
    public void TouchPageTurnEventListener_pagePrevious() {
        // Stays -1, which is read as failure, when there is no listener.
        int nSuccessStatus = -1;
        if (mTouchModuleListener != null) {
            nSuccessStatus = mTouchModuleListener.TouchModuleListener_pagePrevious();
        }

        // On success any fling is stopped, and if a background bitmap exists the page change
        // animates by minus the view width; pageNext below uses plus the width.
        if (-1 != nSuccessStatus) {
            mTouchFlingEvent.stopAllFling();
            if (!mImageZoomViewKit.isBackgroundBitmapNull()) {
                mTouchFlingEvent.changePageFlinging(-mImageZoomViewKit.getViewWidth());
            }
        }
    }

    @Override
    public void TouchPageTurnEventListener_pageNext() {
        int nSuccessStatus = -1;
        if (mTouchModuleListener != null) {
            nSuccessStatus = mTouchModuleListener.TouchModuleListener_pageNext();
        }

        if (-1 != nSuccessStatus) {
            mTouchFlingEvent.stopAllFling();
            if (!mImageZoomViewKit.isBackgroundBitmapNull()) {
                mTouchFlingEvent.changePageFlinging(mImageZoomViewKit.getViewWidth());
            }
        }
    }


    //touch Fling Event Listener
    @Override
    public void TouchFlingEventListener_translate(float offsetX, float offsetY) {
        // One fling step: move the matrix, then correct its bounds and redraw if the correction
        // changed anything.
        mImageZoomViewKit.getBitmapMatrix().postTranslate(offsetX, offsetY);
        checkAndDisplayMatrix();
        mImageZoomViewKit.invalidateView();
    }

    @Override
    public boolean TouchFlingEventListener_isXDirectionOutOrInBorder() {
        boolean bRet = false;
        // Indices 0 and 2 of the out-of-border flags are read for X, and 1 and 3 for Y; the move
        // listener uses the same pairs.
        boolean[] bOutBorder = ((AntPaintBoardView)mImageZoomViewKit).getOutBorder();
        bRet = (bOutBorder[0] || bOutBorder[2]);
        return bRet;
    }

    @Override
    public boolean TouchFlingEventListener_isYDirectionOutOrInBorder() {
        boolean bRet = false;
        boolean[] bOutBorder = ((AntPaintBoardView)mImageZoomViewKit).getOutBorder();
        bRet =  (bOutBorder[1] || bOutBorder[3]);
        return bRet;
    }

    @Override
    public void TouchFlingEventListener_onXDirectionMoveAnimationEndChecked() {
        // When an X fling ends, animate back by however far the rect now lies outside its valid
        // position.
        float deltaX = mTouchFlingEvent.getResetOffsetX(mImageZoomViewKit.getDisplayRect(), mImageZoomViewKit.getViewWidth());
        mTouchFlingEvent.resetFlingX(deltaX);
    }

    @Override
    public void TouchFlingEventListener_onYDirectionMoveAnimationEndChecked() {
        float deltaY = mTouchFlingEvent.getResetOffsetY(mImageZoomViewKit.getDisplayRect(), mImageZoomViewKit.getViewHeight());
        mTouchFlingEvent.resetFlingY(deltaY);
    }

    @Override
    public void TouchFlingEventListener_allAnimationIsFinished() {
        mImageZoomViewKit.allAnimationIsFinished();
    }


    public float getScale() {
        return mImageZoomViewKit.getBitmapScale();
    }

    /**
     * A new bitmap stops flings and discards any stroke being drawn.
     */
    public void isBitmapChanged() {
        mTouchFlingEvent.stopAllFling();
        clearScreen();
    }

    public void onViewSizeChanged(int w, int h, int oldw, int oldh) {
        mImageZoomViewKit.setTemporaryPath(null);
        mAntTouchStrokeModule.onViewSizeChanged(w, h, oldw, oldh);
        // If the size changes between down and up, that up will not turn the page.
        if (mCurrentDownEvent != null) {//触摸点按下时视图尺寸改变，本次抬起不翻页
            mbTurnPageEnabled = false;
        }
    }

    public void setBitmapRotation(int nBitmapRotation) {
        mnBitmapRotation = nBitmapRotation;
    }

    public void clearScreen() {
        // Acts only while a stroke is being drawn: cancels its delayed handlers, disables stroke
        // touch, clears the pending points and clears the on-screen path.
        if (mAntTouchStrokeModule.isTouchStroking()) {
            mAntTouchStrokeModule.removeAllDelayHandler();
            mAntTouchStrokeModule.setTouchEnabled(false);
            if (mTouchModuleListener != null) {
                mTouchModuleListener.TouchModuleListener_clearSendPointList();
                mTouchModuleListener.TouchModuleListener_drawPathOnScreen(null, null);
            }
        }
    }

    /**
     * Entering two-finger mode clears the on-screen canvas. Leaving it reports the mode change
     * with delay when annotation is on, stops flings, corrects the bounds and redraws.
     */
    public void _setDoublePointInAnnotation(boolean bIsDoublePoint) {
        mbDoublePointInAnnotation = bIsDoublePoint;
        //表示处于双指操作中，清空屏幕canvas
        if (mbDoublePointInAnnotation){
            AntTouchStrokeListener_drawPathOnScreen(null, null);
        } else {
            if (mTouchModuleListener != null && mAntTouchStrokeModule.getStrokeType() != 0) {
                mTouchModuleListener.TouchModuleListener_isAnnotationModeChangedWhenStroking(mAntTouchStrokeModule.getStrokeType(), true);
            }
            //停止双指操作后的惯性动画滑动
            mTouchFlingEvent.stopAllFling();
            //校正图片边界
            ((AntPaintBoardView)mImageZoomViewKit).checkMatrixBounds(true);
            mImageZoomViewKit.invalidateView();
        }
    }

    public void stopAllFlingAnimation() {
        mTouchFlingEvent.stopAllFling();
    }

    private void _judgeChangePageCondition(float vX, float vY, MotionEvent motionEvent) {
        // Annotation counts as open for any non-zero stroke type, and the image counts as zoomed
        // only above the minimum scale; rotation is passed so the judge can account for it.
        boolean bIsAnnotationOpened = !(mAntTouchStrokeModule.getStrokeType() == 0);
        boolean bIsZoomed = (getScale() > mImageZoomViewKit.getMinScale());
        mTouchPageTurnEvent.judeChangePageCondition(vX, vY, motionEvent, mCurrentDownEvent, mnBitmapRotation, bIsAnnotationOpened, bIsZoomed);
    }

    final void checkAndDisplayMatrix() {
        // Redraws only when the bounds check returns true.
        boolean bRet = ((AntPaintBoardView)mImageZoomViewKit).checkMatrixBounds(false);
        if (bRet) {
            mImageZoomViewKit.invalidateView();
        }
    }

    public void setTouchModuleListener(TouchModuleListener listener) {
        mTouchModuleListener = listener;
    }

    /**
     * Implemented by the owner; this class reads -1 from pagePrevious and pageNext as a failed
     * page change.
     */
    public interface TouchModuleListener {
        public void TouchModuleListener_addPointToStrokeList(float x, float y);
        public boolean TouchModuleListener_drawPathOnScreen(Path paintPath, Paint paint);
        public int TouchModuleListener_pagePrevious();
        public int TouchModuleListener_pageNext();
        public void TouchModuleListener_clearSendPointList();
        public void TouchModuleListener_drawPathOnAnnotationCache(Path path, PointF point);
        public void TouchModuleListener_isAnnotationModeChangedWhenStroking(int nType, boolean bDelay);
        public int  TouchModuleListener_sendStroke(boolean bSendTransparent);
        public void TouchModuleListener_drawArrow(float x, float y);
    }

}
