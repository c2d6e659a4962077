/*
 * Draws a more detailed patch of a large source image by decoding only the part of the file that
 * shows on the board. initDecoder opens a BitmapRegionDecoder and reads the source's full pixel
 * size. decodeBitmap turns the board's display rectangle and scale into a region of source pixels,
 * widens and clamps it, picks a power-of-two sample size that fits the view, and decodes it.
 * drawDecoderBitmap maps that region back to screen coordinates and draws the patch there. All
 * three take minSampleSize, the factor by which the board's background bitmap is smaller than the
 * source, and must get the same value so the region and its placement agree.
 */
package renmelio.core.antEx.paintboard.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import java.io.IOException;

/**
 * 画板解码者事件
 */
public class AntPaintBoardDecoderEvent {
    /** 画板控制底层逻辑 */
    private AntPaintBoardViewKit mAntPaintBoardViewKit = null;
    /** 解码者 */
    private BitmapRegionDecoder mDecoder = null;
    /** 解码后图片 */
    private Bitmap mBitmapDecode = null;
    /**
     * Part of the decoded bitmap to draw; after a successful decode it covers the whole decoded
     * bitmap.
     */
    private Rect mRectDecodeBitmapSrc = new Rect();
    /**
     * Screen rectangle the decoded patch is stretched into, rebuilt on every draw.
     */
    private Rect mRectDecodeBitmapDst = new Rect();
    /**
     * Region of the source image in source pixels, set by decodeBitmap and reused by
     * drawDecoderBitmap to place the patch.
     */
    private Rect mRectDecodeRect = new Rect();
    /** 画板图片缩小比例 */
    private float mfScale = 1.0f;
    /** 源图像宽 和 高度 */
    private int mnOriginalWidth = 0,mnOriginalHeight = 0;
    //-----------------------------------------------------------------------------------------------------------------
    public AntPaintBoardDecoderEvent(AntPaintBoardView antPaintBoardView) {
        this.mAntPaintBoardViewKit = antPaintBoardView;
    }
    /** 将图片文件路径传给解码引擎 */
    public void initDecoder(String imgPath,int minSampleSize){
        //重置操作
        recycleDecoderBitmap();
        // The old decoder is released before a new one is opened, so only one decoder is held at a
        // time.
        if (mDecoder != null && !mDecoder.isRecycled()) {
            mDecoder.recycle();
            mDecoder = null;
        }
        //正式初始化解码者
        if (!TextUtils.isEmpty(imgPath) && minSampleSize >= 2) {
            try {
                mDecoder = BitmapRegionDecoder.newInstance(imgPath, false);
                BitmapFactory.Options ops = new BitmapFactory.Options();
                ops.inJustDecodeBounds = true; //只解码图片的边界（不占内存）
                BitmapFactory.decodeFile(imgPath, ops);
                mnOriginalWidth = ops.outWidth; //得到图片宽度
                mnOriginalHeight= ops.outHeight;//得到图片高度
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /** 解码者绘制背景图片方法,第二个参数是最小缩放比例 ,很重要*/
    public void drawDecoderBitmap(Canvas canvas,int minSampleSize){
        //调整范围
        mfScale = mAntPaintBoardViewKit.getBitmapScale();
        // The region origin is divided by minSampleSize to get background-bitmap pixels, scaled by
        // the board scale, then offset by the display origin; the division is integer. Example:
        // region left 800, minSampleSize 4, scale 2.0, display left -300 gives 200*2-300 = 100.
        RectF rectFValue = mAntPaintBoardViewKit.getDisplayRect();
        if (rectFValue.left > 0) {
            mRectDecodeBitmapDst.left = (int) ( rectFValue.left + ((mRectDecodeRect.left / minSampleSize)) * mfScale);
        } else {
            mRectDecodeBitmapDst.left = (int) ( rectFValue.left + ((mRectDecodeRect.left / minSampleSize)) * mfScale);
        }
        // Width uses the same mapping: a region 2160 wide with minSampleSize 4 and scale 2.0
        // becomes 1080 screen pixels.
        mRectDecodeBitmapDst.right = (int) (mRectDecodeBitmapDst.left + ((( mRectDecodeRect.right - mRectDecodeRect.left ) / minSampleSize)) * mfScale);
        if (rectFValue.top > 0) {
            mRectDecodeBitmapDst.top = (int) ((int) rectFValue.top + ((mRectDecodeRect.top / minSampleSize)) * mfScale);
        } else {
            mRectDecodeBitmapDst.top = (int) ( rectFValue.top + ((mRectDecodeRect.top / minSampleSize)) * mfScale);
        }
        mRectDecodeBitmapDst.bottom = (int) (mRectDecodeBitmapDst.top + ((( mRectDecodeRect.bottom - mRectDecodeRect.top ) / minSampleSize)) * mfScale);
        //绘制 解码 后图片
        if (mBitmapDecode != null) {
            // Nothing is drawn when decoding was skipped or failed, since the field is then null.
            canvas.drawBitmap(mBitmapDecode, mRectDecodeBitmapSrc, mRectDecodeBitmapDst, null);
        }
    }
    /** 解码图片 ,minSampleSize ：缩小最大比例 */
    public void decodeBitmap(int minSampleSize){
        if (mDecoder != null) {
            // The previous patch is freed first, so if this call decodes nothing,
            // drawDecoderBitmap draws nothing.
            recycleDecoderBitmap();
            int ntmpMaxWidth = mAntPaintBoardViewKit.getViewWidth() ;
            int ntmpMaxHeight = mAntPaintBoardViewKit.getViewHeight() ;
            //设定解码区域
            float bitmapScale = mAntPaintBoardViewKit.getBitmapScale();//获得缩放比率
            RectF mScreenRect = mAntPaintBoardViewKit.getDisplayRect();//获得显示屏矩形
            // Dividing the display rectangle by the scale gives its bounds in background-bitmap
            // pixels; when the board is panned left or up, left and top come out negative.
            mRectDecodeRect = new Rect((int)(mScreenRect.left / bitmapScale), (int)(mScreenRect.top / bitmapScale), (int)(mScreenRect.right / bitmapScale), (int)(mScreenRect.bottom / bitmapScale));
            // A left edge on screen means the region starts at source column 0; otherwise the
            // hidden width times minSampleSize is the first visible source column. Example:
            // display left -400, scale 2.0, minSampleSize 4 gives 200*4 = 800.
            if (mRectDecodeRect.left >= 0) {
                mRectDecodeRect.left = 0;
            } else {
                mRectDecodeRect.left = (int)(Math.abs((mScreenRect.left / bitmapScale)) * minSampleSize);
            }
            // Top follows the same rule, tested on the display top.
            if (mScreenRect.top >= 0) {
                mRectDecodeRect.top = 0;
            } else {
                mRectDecodeRect.top = -mRectDecodeRect.top * minSampleSize;
            }
            // If the image's right edge is on screen the region runs to background width times
            // minSampleSize; otherwise it ends one view width, in source pixels, past the left
            // edge. Example: view 1080, display right 1600, scale 2.0: 800-260 = 540 background
            // pixels, so right = 800+540*4 = 2960.
            if (mScreenRect.right <= ntmpMaxWidth) {
                mRectDecodeRect.right = mAntPaintBoardViewKit.getBackgroundBitmapWidth() * minSampleSize;
            } else {
                mRectDecodeRect.right = mRectDecodeRect.left + (int) (mRectDecodeRect.right - (mScreenRect.right - ntmpMaxWidth) / bitmapScale) * minSampleSize;
            }
            // Bottom mirrors the right-edge rule, using the view height.
            if (mScreenRect.bottom > ntmpMaxHeight) {
                mRectDecodeRect.bottom = mRectDecodeRect.top + (int) ( mRectDecodeRect.bottom - (mScreenRect.bottom - ntmpMaxHeight) / bitmapScale) * minSampleSize;
            } else {
                mRectDecodeRect.bottom = mAntPaintBoardViewKit.getBackgroundBitmapHeight() * minSampleSize;
            }
            //调整范围
            _controlDecodeRectRange();
            //解码
            int nDecodeBaoS    = 1;
            // Region size in source pixels; mRectDecodeBitmapSrc starts at this size and is
            // replaced by the decoded bitmap's real size on success.
            int nDecodeW       = mRectDecodeRect.width();
            int nDecodeH       = mRectDecodeRect.height();
            mRectDecodeBitmapSrc = new Rect (0,0,nDecodeW,nDecodeH);
            // Halves the size until it fits the view in both directions, doubling the sample each
            // time. Example: a 2160x3000 region in a 1080x1920 view needs one halving, giving
            // sample 2 and about 1080x1500.
            while ( true ){
                if ( ( nDecodeW <= ntmpMaxWidth ) && ( nDecodeH <= ntmpMaxHeight ) ){
                    break;
                }
                nDecodeW  /= 2;
                nDecodeH  /= 2;
                nDecodeBaoS *= 2; //每次压缩到上一次的1/2
            }
            // Decoding happens only when it gives more detail than the background bitmap, which is
            // already reduced by minSampleSize; sample 4 with minSampleSize 4 skips the patch.
            if (nDecodeBaoS < minSampleSize) {
                //这里的倍数决定了区域截取图的大小
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = nDecodeBaoS;
                try {
                    mBitmapDecode = mDecoder.decodeRegion(mRectDecodeRect, options);
                    if (mBitmapDecode != null) {
                        mRectDecodeBitmapSrc = new Rect(0, 0, mBitmapDecode.getWidth(), mBitmapDecode.getHeight());
                    }
                } catch (OutOfMemoryError e) {
                    // A failed decode leaves the field null, so drawDecoderBitmap skips the patch.
                    mBitmapDecode = null;
                } catch (IllegalArgumentException e) {
                    mBitmapDecode = null;
                }
            }
        } else {
            mAntPaintBoardViewKit.invalidateView();
        }
    }
    /** 释放Bitmap内存 */
    public void recycleDecoderBitmap(){
        // Nulling the field after recycling is how decodeBitmap and drawDecoderBitmap tell that no
        // patch exists.
        if (mBitmapDecode != null && !mBitmapDecode.isRecycled()) {
            mBitmapDecode.recycle();
            mBitmapDecode = null;
        }
    }
    /** 控制区域范围 */
    private void _controlDecodeRectRange(){
        //调整范围
        int nDecodeW = mRectDecodeRect.width();
        int nDecodeH = mRectDecodeRect.height();
        // The region's source-pixel size is compared with the view size, and a region smaller than
        // the view is padded evenly on both sides.
        int nAntW    = mAntPaintBoardViewKit.getViewWidth();
        int nAntH    = mAntPaintBoardViewKit.getViewHeight();
        // Example: a region 600 wide in a 1080 view grows by 240 at each side.
        if ( nDecodeW < nAntW ){
            mRectDecodeRect.left -= ( nAntW - nDecodeW ) / 2;
            mRectDecodeRect.right += ( nAntW - nDecodeW ) / 2;
        }
        if ( nDecodeH < nAntH ){
            mRectDecodeRect.top -= ( nAntH - nDecodeH ) / 2;
            mRectDecodeRect.bottom += ( nAntH - nDecodeH ) / 2;
        }
        // Padding or the earlier arithmetic can push the region outside the source, so it is
        // clamped to 0 and to the source size read in initDecoder.
        if ( mRectDecodeRect.left < 0 ){
            mRectDecodeRect.left = 0;
        }
        if ( mRectDecodeRect.top < 0 ){
            mRectDecodeRect.top = 0;
        }
        if ( mRectDecodeRect.right > mnOriginalWidth ){
            mRectDecodeRect.right =mnOriginalWidth;
        }
        if ( mRectDecodeRect.bottom > mnOriginalHeight ){
            mRectDecodeRect.bottom = mnOriginalHeight;
        }
    }
}
