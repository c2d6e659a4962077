/*
 * Pans the image by the detector's focus delta, unless a stroke type is set and no two-finger
 * gesture is active. On an axis where the image is flagged out of border, movement is cut to one
 * eighth, so a 40 px drag moves it 5 px.
 */
package renmelio.core.antEx.paintboard.drawmodule.impl.touch;

import android.graphics.PointF;

import renmelio.base.gesture.MoveGestureDetector;
import renmelio.core.antEx.paintboard.view.AntPaintBoardView;

class AntTouchModuleMoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
    final AntTouchModuleImpl owner;

    AntTouchModuleMoveListener(final AntTouchModuleImpl touchModule) {
        this.owner = touchModule;
    }

    public boolean onMove(MoveGestureDetector detector) {
        // Returning false leaves single-finger annotation input to the stroke module.
        if ((owner.mAntTouchStrokeModule.getStrokeType() != 0) &&
                (owner.mbDoublePointInAnnotation == false)) {
            return false;
        }

        PointF focusDelta = detector.getFocusDelta();
        float deltaX = focusDelta.x;
        float deltaY = focusDelta.y;
        boolean[] outBorder = ((AntPaintBoardView)owner.mImageZoomViewKit).getOutBorder();
        //超出边界时减缓移动
        if (outBorder[2] || outBorder[0]) {
            deltaX /= 8.0F;
        }

        if (outBorder[1] || outBorder[3]) {
            deltaY /= 8.0F;
        }

        // Translation is applied in place to the matrix, and the bounds are checked after each
        // step.
        owner.mImageZoomViewKit.getBitmapMatrix().postTranslate(deltaX, deltaY);
        owner.checkAndDisplayMatrix();

        return true;
    }
}
