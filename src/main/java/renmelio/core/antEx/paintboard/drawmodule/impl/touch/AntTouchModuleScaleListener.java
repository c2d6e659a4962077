/*
 * Pinch-zooms the image around the gesture focus, only when the stroke type is 0. Zoom-in factors
 * are ignored at or above the maximum scale, and zoom-out factors at or below the minimum.
 */
package renmelio.core.antEx.paintboard.drawmodule.impl.touch;

import android.view.ScaleGestureDetector;

class AntTouchModuleScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final AntTouchModuleImpl owner;

    AntTouchModuleScaleListener(final AntTouchModuleImpl touchModule) {
        this.owner = touchModule;
    }

    public boolean onScale(ScaleGestureDetector detector) {
        if ((owner.mAntTouchStrokeModule.getStrokeType() != 0)
                && (!owner.mbDoublePointInAnnotation)) {
            return false;
        }

        // Any non-zero stroke type stops here, so a two-finger annotation gesture can pan through
        // the move listener but never zoom.
        if (owner.mAntTouchStrokeModule.getStrokeType() != 0) {
            return false;
        }

        float scaleFactor = detector.getScaleFactor();
        owner.getScale();
        // The limit is tested before scaling, so one step can pass it: at scale 1.9 with a maximum
        // of 2.0, a factor of 1.1 gives 2.09.
        if (((owner.getScale() >= owner.mImageZoomViewKit.getMaxScale()) &&
                (scaleFactor >= 1.0F)) || ((owner.getScale() <= owner.mImageZoomViewKit.getMinScale())
                && (scaleFactor <= 1.0F))){
            // Returning true marks the event handled, so the detector does not keep accumulating
            // pinch movement past the limit.
            return true;
        }

        owner.mImageZoomViewKit.getBitmapMatrix().postScale(scaleFactor,
                scaleFactor,
                detector.getFocusX(),
                detector.getFocusY());
        owner.checkAndDisplayMatrix();

        return true;
    }
}
