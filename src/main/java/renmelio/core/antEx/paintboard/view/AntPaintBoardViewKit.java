/*
 * Contract of the paint board view: bitmap and annotation setup, rotation, matrix and size
 * queries, region sync, temporary path drawing. AntPaintBoardView implements it and supplies the
 * listener type it takes.
 */
package renmelio.core.antEx.paintboard.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public interface AntPaintBoardViewKit 
{

    void setBackgroundBitmap(Bitmap bmp, String filePath, int inSampleSize);
    
    void setBitmapRotation( int nDegress, boolean bCallBack );

    void setAnnotationBitmap(Bitmap bmp);

    Bitmap getBackgroundBitmap();

    Bitmap getAnnotationBitmap();

    Matrix getBitmapMatrix();

    RectF getDisplayRect();

    void invalidateView();

    int getBackgroundBitmapWidth();

    int getBackgroundBitmapHeight();

    int getViewWidth();

    int getViewHeight();

    void setAnnotation(boolean bEnableAnontation);

    boolean isAnnotation();

    void setImageZoomViewListener(AntPaintBoardView.IImageZoomViewListener listener);

    /**
     * The rect is in bitmap pixels, the same form the listener's sync callback delivers.
     */
    void showContentSync(Rect rect);

    /**
     * Decodes, redraws and reports the current region to the listener.
     */
    void allAnimationIsFinished();

    void drawPathOnScreen(Path path, Paint paint);

    boolean isBackgroundBitmapNull();

    float getBitmapScale();

    float getMinScale();

    float getMaxScale();

    void setTemporaryPath(Path path);
    
}
