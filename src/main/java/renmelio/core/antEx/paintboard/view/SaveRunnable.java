/*
 * Task run on the save scheduler that, while mbExecutorSaving is set, draws the background and
 * annotation bitmaps scaled into the thumbnail, saves it, and waits two seconds before repeating.
 */
package renmelio.core.antEx.paintboard.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import tb.base.utils.BitmapUtils;

public class SaveRunnable implements Runnable {

    final AntPaintBoardSaveBitmapEvent event;

    public SaveRunnable(AntPaintBoardSaveBitmapEvent event) {
        this.event = event;
    }

    @Override
    public void run() {
        while (event.mbExecutorSaving) {
            // The thumbnail bitmap is created once and reused; a fresh one is empty, so only later
            // passes paint it white to erase the previous frame. Running out of memory ends the
            // loop.
            if (event.mBitmapSave == null) {
                try {
                    event.mBitmapSave = Bitmap.createBitmap(event.mnThumbnailWidth, event.mnThumbnailHeight, Bitmap.Config.ARGB_8888);
                    event.mBitmapCanvas = new Canvas(event.mBitmapSave);
                } catch ( OutOfMemoryError err ) {
                    break;
                }
            } else {
                event.mBitmapCanvas.drawColor(Color.WHITE);
            }
            // Both layers use the background's size as the source rectangle and are scaled into
            // the whole thumbnail, annotations drawn over the background.
            event.mRectSrc = new Rect(0 , 0 , event.mAntPaintBoardViewKit.getBackgroundBitmapWidth() , event.mAntPaintBoardViewKit.getBackgroundBitmapHeight());
            event.mRectDst = new Rect(0 , 0 , event.mnThumbnailWidth , event.mnThumbnailHeight );
            event.mBitmapCanvas.drawBitmap(event.mAntPaintBoardViewKit.getBackgroundBitmap(), event.mRectSrc, event.mRectDst, null );
            event.mBitmapCanvas.drawBitmap(event.mAntPaintBoardViewKit.getAnnotationBitmap() , event.mRectSrc, event.mRectDst, null);

            // unInit may have recycled the bitmap in the meantime, in which case this pass is not
            // written.
            if (!event.mBitmapSave.isRecycled()) {
                BitmapUtils.saveBitmap(event.mszLocalTempDirPath ,event.mszBigBGFileName ,event.mBitmapSave);
            }
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
