/*
 * Draws annotation strokes into an offscreen bitmap that the paint-board view displays, and sends
 * locally drawn points to the conference manager. Local touch points are converted from screen
 * pixels to stored coordinates by multiplying by 1440 and the scale, then dividing by the DPI.
 * Received strokes are converted back the opposite way before drawing. initModule and then
 * createAnnotateCacheContext must run before any drawing, because every draw call writes through
 * the canvas bound to that bitmap. One CTBAntObj is reused for all outgoing strokes, and its
 * nRemoteCreateIndex decides whether the next send adds a stroke or appends to it.
 */
package renmelio.core.antEx.paintboard.drawmodule.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.struct.ant.CPointTrack;
import com.tb.conf.api.struct.ant.CTBAntObj;
import com.tb.conf.api.struct.ant.CTBAntObjText;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tb.base.cache.ImageDownLoader;
import tb.base.utils.OtherUtils;
import tb.base.utils.TBSize;

import renmelio.core.antEx.module.TBUIAntModule;
import renmelio.core.antEx.paintboard.drawmodule.interfacekit.DrawStrokeKit;
import renmelio.core.antEx.paintboard.view.AntPaintBoardViewKit;

public class AntDrawStrokeImpl implements DrawStrokeKit {
    private Logger LOG = LoggerFactory.getLogger(AntDrawWBBgImpl.class);
    private TBConfMgr mTbConfMgr = null;
    //本地需要缓存 标注内容
    private Bitmap mbmpCacheAnotate = null;
    /**
     * Created in initModule and bound to mbmpCacheAnotate in createAnnotateCacheContext; every
     * draw method in this class writes through it.
     */
    private Canvas mcanvasCacheAnotate = null;
    /**
     * Reused for each arrow draw, so its bounds always hold the last arrow drawn.
     */
    private Rect mrcArrowTarget = new Rect();
    private TextPaint mpaintArrawTextAdjust = null; //为用到箭头上文本，临时微调
    private TextPaint mpaintText = null;    //本地绘制文本用的paint
    private int mnArrowTextSize = 10;
    private Paint mpaintBmp = new Paint(Paint.FILTER_BITMAP_FLAG);//绘制图片的画笔
    private Paint mpaintRecv = null; //收到的线条的 paint
    /**
     * Shared by all received strokes; _drawStroke rebuilds it per stroke and resets it after
     * drawing.
     */
    private Path mpathRemote = null; //收到的线条的 实际path
    private Paint mpaintClearScreen = null; //清屏用的paint
    private Paint mpaintErasure = null;//擦除用的paint
    private int mnStrokeType = 0;
    private int mnStrokeWidth = 1;              //绘制线条宽度  单位：像素
    private int mcolorStrokeColor = Color.RED;  //绘制线条颜色

    //core相关参数
    private float mfScale = 1.0f;//缩放比例。比例基于 文档原始分辨率
    private int mnDPI = 96; //所有的Line 都和DPI有关系

    //箭头
    private Bitmap mbmpArrow = null;// 箭头

    /**
     * Points of the stroke being drawn locally, already in stored units; sendStroke hands this
     * same list to mAntObjSelf.
     */
    private ArrayList<CPointTrack> mListPointTrack = new ArrayList<CPointTrack>();
    /**
     * Carries kind, colour, pen width and the creation index of the outgoing stroke between calls.
     */
    private CTBAntObj mAntObjSelf = new CTBAntObj();

    //annotation 显示控件
    private AntPaintBoardViewKit mPaintView;

    private ImageDownLoader mimageDownLoader;

    public AntDrawStrokeImpl(TBConfMgr cfmgr, ImageDownLoader imgdowmloader, AntPaintBoardViewKit view) {
        mPaintView = view;
        mTbConfMgr = cfmgr;
        mimageDownLoader = imgdowmloader;

        mpathRemote = new Path();

        //绘制远程PATH
        mpaintRecv = new Paint(Paint.DITHER_FLAG);
        mpaintRecv.setColor(Color.BLUE);
        mpaintRecv.setStyle(Paint.Style.STROKE);
        mpaintRecv.setStrokeWidth(6);
        mpaintRecv.setAntiAlias(true);
        mpaintRecv.setDither(true);
        mpaintRecv.setStrokeJoin(Paint.Join.ROUND);
        mpaintRecv.setStrokeCap(Paint.Cap.ROUND);
        //弧度
        mpaintRecv.setPathEffect(new CornerPathEffect(10));

        //本地绘制文本的paint
        mpaintText = new TextPaint();
        mpaintText.setColor(Color.RED);
        mpaintText.setTextSize(32);
        mpaintText.setAntiAlias(true);

        //箭头上文本的
        mpaintArrawTextAdjust = new TextPaint(Paint.DITHER_FLAG);
        mpaintArrawTextAdjust.setColor(Color.WHITE);

        //清屏用的paint
        mpaintClearScreen = new Paint(Paint.DITHER_FLAG);

        //本地橡皮擦的paint
        mpaintErasure = new Paint(Paint.DITHER_FLAG);
        mpaintErasure.setStyle(Paint.Style.STROKE);
        mpaintErasure.setStrokeWidth(22);
        mpaintErasure.setDither(true);
        mpaintErasure.setStrokeJoin(Paint.Join.ROUND);
        mpaintErasure.setStrokeCap(Paint.Cap.ROUND);
        mpaintErasure.setAlpha(0);
        // With alpha 0 and SRC_OUT, painting with this paint removes existing pixels where the
        // path lies rather than adding colour.
        mpaintErasure.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
    }

    public void initModule() {
        mnDPI = TBUIAntModule.getSingleInstance().getAntConfig().getAntDPI();
        // The canvas has no bitmap until createAnnotateCacheContext binds one.
        mcanvasCacheAnotate = new Canvas();
    }

    public void unInitModule() {
        mListPointTrack.clear();
        mfScale = 1.0f;
        mbmpArrow = null;
    }

    public void clearPointList() {
        mListPointTrack.clear();
        // Resetting the index to 0 makes the next sendStroke add a new stroke instead of
        // appending.
        mAntObjSelf.nRemoteCreateIndex = 0;
    }

    /**
     * Returns the value from AntAddStroke or AntAppendStroke; on mouse up the list is cleared, so
     * the next call begins a new stroke.
     */
    public int sendStroke(boolean bIsMouseUp) {
        int nStroke;

        //如果是单点（鼠标-Down, 但是没有Move） 这种情况下，画出来的就只有一个点，且非常小，很难绘制出来
        if (1 == mListPointTrack.size()) {
            CPointTrack point = mListPointTrack.get(0);
            // The same point is added twice, giving the two-point case that _drawStroke renders as
            // a tiny curve so a tap stays visible.
            mListPointTrack.add(point);
        }

        if (4 == mnStrokeType) {
            //毛笔起笔
            mAntObjSelf.nPenWidth = 420;
        } else {
            mAntObjSelf.nPenWidth = mnStrokeWidth;
        }

        // The object holds the live list, not a copy, so clearing the list later also empties
        // pointList.
        mAntObjSelf.pointList = mListPointTrack;

        if (6 == mnStrokeType) {
            mTbConfMgr.AntDelStrokeArrow();
        }

        // The index is 0 only before the first send of a stroke. Example: the first call stores
        // index 5, later calls append to it, and mouse up resets it to 0.
        if (0 == mAntObjSelf.nRemoteCreateIndex) {
            nStroke = mTbConfMgr.AntAddStroke(mAntObjSelf);
            //记录 创建线条时的index
            mAntObjSelf.nRemoteCreateIndex = nStroke;
        } else {
            //追加
            nStroke = mTbConfMgr.AntAppendStroke(mAntObjSelf);
        }

        if (bIsMouseUp) {
            clearPointList();
        }
        return nStroke;
    }

    public void drawPathOnScreen(Path selfPath, Paint paint) {
        mPaintView.drawPathOnScreen(selfPath, paint);
    }

    public void addPointStrokeList(float x, float y) {
        // Example at DPI 96 and scale 1: x = 100 gives 100 * 1440 / 96 = 1500 stored units;
        // _drawStroke maps 1500 back to 100.
        mListPointTrack.add(new CPointTrack((int) (x * 1440 * mfScale / mnDPI), (int) (y * 1440 * mfScale / mnDPI)));
    }

    /**
     * Draws the local preview of the stroke. An empty path, such as a tap, falls back to a single
     * point when pointf is given, and only kinds 1 and 4 draw anything.
     */
    public void drawPathOnAnnotationCache(Path path, PointF pointf) {
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float pathlength = pathMeasure.getLength();
        if (mnStrokeType == 1) {
            //因 Path 已经进行了 缩放 ，所以 粗细线条需要处理缩放
            float f = (mnStrokeWidth * mnDPI) / (1440 * mfScale);
            if (f < 1) {
                f = 1;
            }
            //正式绘制 线条
            mpaintRecv.setStrokeWidth(f);
            mpaintRecv.setColor(mcolorStrokeColor);
            if (0 != pathlength) {
                mcanvasCacheAnotate.drawPath(path, mpaintRecv);
            } else if (null != pointf) {
                mcanvasCacheAnotate.drawPoint(pointf.x, pointf.y, mpaintRecv);
            }
        } else if (mnStrokeType == 4) {
            //毛笔起笔
            mpaintErasure.setStrokeWidth((420 * mnDPI) / (1440 * mfScale));
            if (0 != pathlength) {
                mcanvasCacheAnotate.drawPath(path, mpaintErasure);
            } else if (null != pointf) {
                mcanvasCacheAnotate.drawPoint(pointf.x, pointf.y, mpaintErasure);
            }
        }
    }

    public void setStrokeType(int nThisKind) {
        mAntObjSelf.nThisKind = nThisKind;
        mnStrokeType = nThisKind;
    }

    public int getStrokeType() {
        return mnStrokeType;
    }

    public void setStrokeColor(int color) {
        // The stroke object keeps the value passed through fromWin2Android, while getStrokeColor
        // and local previews use the colour exactly as given.
        mAntObjSelf.nColorPen = OtherUtils.fromWin2Android(color);
        mcolorStrokeColor = color;
    }

    public int getStrokeColor() {
        return mcolorStrokeColor;
    }

    public void setStrokeWidth(int width) {
        mnStrokeWidth = width;
        mAntObjSelf.nPenWidth = mnStrokeWidth;
    }

    public int getStrokeWidth() {
        return mnStrokeWidth;
    }

    public float getTransStrokeWidth() {
        // Unlike the drawing paths, this result is not clamped to 1. Example: width 3, DPI 96,
        // scale 0.5 gives 288 / 720 = 0.4.
        return mnStrokeWidth * mnDPI / (1440 * mfScale);
    }

    public void setArrowImage(Bitmap arrow) {
        mbmpArrow = arrow;
    }

    public void onViewSizeChanged(int width, int height, int oldw, int oldh) {
        //尺寸转换后，之前点集无效，删除本地缓存的点集
        mListPointTrack.clear();
    }

    /**
     * Draws the arrow bitmap with its right edge at x, vertically centred on y, and writes the
     * text shortened to fit inside it.
     */
    public void drawArrow(float x, float y, String text) {

        if (null != mbmpArrow) {
            // The bitmap shrinks as the scale grows, but never by more than a factor of 1.5.
            float f = mfScale;
            if (mfScale > 1.5) {
                f = 1.5f;
            }
            // Example: a 120×40 bitmap at scale 2 uses f = 1.5, so the rectangle spans x - 80 to x
            // and y - 13 to y + 13, since 40 / 2 = 20 and 20 / 1.5 ≈ 13.3 is truncated.
            mrcArrowTarget.left = (int) (x - mbmpArrow.getWidth() / f);
            mrcArrowTarget.top = (int) (y - mbmpArrow.getHeight() / 2 / f);
            mrcArrowTarget.right = (int) x;
            mrcArrowTarget.bottom = (int) (y + mbmpArrow.getHeight() / 2 / f);
            mcanvasCacheAnotate.drawBitmap(mbmpArrow, new Rect(0, 0, mbmpArrow.getWidth(), mbmpArrow.getHeight()), mrcArrowTarget, mpaintBmp);

            //计算text的默认值
            mpaintArrawTextAdjust.setTextSize((float) mnArrowTextSize / f);
            // Text may use the bitmap width less 15 pixels before the scale divide; longer text is
            // cut with an ellipsis at the end.
            float wid = (int) (mbmpArrow.getWidth() - 15) / f;
            CharSequence cs = TextUtils.ellipsize(text, mpaintArrawTextAdjust, wid, TextUtils.TruncateAt.END);
            Paint.FontMetricsInt fmi = mpaintArrawTextAdjust.getFontMetricsInt();
            // 文本在箭头区域内垂直居中
            int destY = mrcArrowTarget.top + (mrcArrowTarget.bottom - mrcArrowTarget.top - (fmi.bottom - fmi.top)) / 2 - fmi.top;
            mcanvasCacheAnotate.drawText((String) cs, mrcArrowTarget.left + 1, destY, mpaintArrawTextAdjust);
        }
    }

    //创建 标注缓存 上下文canvas
    @Override
    public void createAnnotateCacheContext(TBSize sizeDoc, boolean isWb) {
        // Whiteboard mode reuses the bitmap stored under "wbbitmap" while it exists and is not
        // recycled, so whiteboard content survives rebuilding the context.
        if (isWb) {
            //理论上第一次都是有值的
            if (null != mimageDownLoader.getBitmapFromMemCache("wbbitmap") && !mimageDownLoader.getBitmapFromMemCache("wbbitmap").isRecycled()) {
                LOG.debug("createAnnotateCacheContext, SYNC_MODULETYPE_WB  from cache ");
                mbmpCacheAnotate = mimageDownLoader.getBitmapFromMemCache("wbbitmap");
            } else {
                try {
                    mbmpCacheAnotate = Bitmap.createBitmap(sizeDoc.getWidth(), sizeDoc.getHeight(), Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError e) {
                    LOG.error("createAnnotateCacheContext, SYNC_MODULETYPE_WB  from new create ----catch1");
                    // If the full-colour bitmap does not fit in memory, a 4444 bitmap of the same
                    // size is tried, using half the bytes per pixel.
                    mbmpCacheAnotate = Bitmap.createBitmap(sizeDoc.getWidth(), sizeDoc.getHeight(), Bitmap.Config.ARGB_4444);
                    LOG.error("createAnnotateCacheContext, SYNC_MODULETYPE_WB  from new create ----catch2");
                }
                // Storing the new bitmap lets later whiteboard calls take the cached branch above.
                mimageDownLoader.addBitmapToMemoryCache("wbbitmap", mbmpCacheAnotate);
            }
        } else {
            LOG.debug("createAnnotateCacheContext, SYNC_MODULETYPE_DS ,size=" + sizeDoc.toString());
            // For document annotation, a new bitmap is always made at the document size. The old
            // one is recycled first to free its memory, unless it is the shared whiteboard bitmap.
            if (null != mbmpCacheAnotate && !mbmpCacheAnotate.isRecycled()
                    && mbmpCacheAnotate != mimageDownLoader.getBitmapFromMemCache("wbbitmap")) {
                mbmpCacheAnotate.recycle();
                mbmpCacheAnotate = null;
            }
            mbmpCacheAnotate = Bitmap.createBitmap(sizeDoc.getWidth(), sizeDoc.getHeight(), Bitmap.Config.ARGB_8888);
        }
        // Binding must come before the view gets the bitmap, so both use the same pixels.
        mcanvasCacheAnotate.setBitmap(mbmpCacheAnotate);
        //设置refactoringview的 layer
        mPaintView.setAnnotationBitmap(mbmpCacheAnotate);
    }

    //绘制老的模块，主要是画线
    @Override
    public void drawOldStrokeModule(int nDsSessionId, int nDsType, int nSubType) {
        // Replays every stored stroke of one page into the cache and redraws the view once at the
        // end, not once per stroke.
        long nModulePageHandle = mTbConfMgr.AntGetPageHandleByPageId(nDsSessionId, nDsType, nSubType);
        int nStrokeCount = mTbConfMgr.AntGetStrokeCount(nModulePageHandle);
        // An empty page is only logged, and the view is not invalidated.
        if (0 == nStrokeCount) {
            LOG.error("drawOldStrokeModule, 0 == nStrokeCount");
        } else {
            CTBAntObj antObj = null;
            for (int i = 0; i < nStrokeCount; i++) {
                antObj = mTbConfMgr.AntGetStrokeInfo(nModulePageHandle, i);
                _drawStroke(antObj);
            }
            mPaintView.invalidateView();
        }
    }

    //绘制线条信息，收到 stroke信息时 添加到缓存中
    @Override
    public boolean drawStroke(CTBAntObj antObj) {
        // Only a stroke that was actually handled triggers a redraw; the method returns false in
        // every case.
        if (_drawStroke(antObj)) {
            //由于推送下来的传递是一个点一个点的传递，
            // 而 该方法实际有 invalidate方法，但是由于更新太快，导致 界面看起来像是 等到笔画画完了，然后才显示，所以显示的不流畅
            mPaintView.invalidateView();
        }
        return false;
    }

    @Override
    public boolean clearContent() {
        if (null != mbmpCacheAnotate) {
            //本地白板清屏
            mpaintClearScreen.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            mcanvasCacheAnotate.drawPaint(mpaintClearScreen);
            mpaintClearScreen.setXfermode(null);
            mPaintView.invalidateView();
        }
        return true;
    }

    @Override
    public void setScale(float scale) {
        mfScale = scale;
    }

    /**
     * Converts a received stroke to pixels and paints it into the cache by kind: 5 as wrapped
     * text, 6 as the arrow with the display name, and others as a path. Returns false only when
     * there are no points.
     */
    private boolean _drawStroke(CTBAntObj antObj) {

        boolean result = true;
        if (antObj.pointList.size() <= 0) {
            result = false;
        } else {
            CPointTrack ptStart = antObj.pointList.get(0);
            float xStart = (ptStart.x * mnDPI) / (1440 * mfScale);
            float yStart = (ptStart.y * mnDPI) / (1440 * mfScale);

            switch (antObj.nThisKind) {
                case 5: {
                    mpaintText.setColor(OtherUtils.fromWin2Android(antObj.nColorPen));
                    mpaintText.setTextSize(antObj.nPenWidth / mfScale);
                    // Text wraps at the width of the object's text rectangle and uses a line
                    // spacing multiplier of 0.9 with -0.5 extra.
                    StaticLayout layout = new StaticLayout(((CTBAntObjText) antObj).szText, mpaintText, ((CTBAntObjText) antObj).rcTextRect.width(), Layout.Alignment.ALIGN_NORMAL, 0.9f, -0.5f, true);
                    // save and restore keep the translate from shifting later drawing on the
                    // shared canvas.
                    mcanvasCacheAnotate.save();
                    //xStart+2,yStart-4 是为了解决 startx 偏后，starty偏高问题，不知道是不是临时性的解决办法。
                    mcanvasCacheAnotate.translate(xStart + 2, yStart - 4);
                    layout.draw(mcanvasCacheAnotate); //经过translate 去了padding,canvas原点坐标到矩形左上侧
                    mcanvasCacheAnotate.restore();
                    break;
                }
                case 6: {
                    if (null != mbmpArrow) {
                        float x1 = (antObj.ptCur.x * mnDPI) / (1440 * mfScale);
                        float y1 = (antObj.ptCur.y * mnDPI) / (1440 * mfScale);
                        // Same sizing and text centring as drawArrow, but placed at ptCur instead
                        // of a given point.
                        float f = mfScale;
                        if (mfScale > 1.5) {
                            f = 1.5f;
                        }
                        mrcArrowTarget.left = (int) (x1 - mbmpArrow.getWidth() / f);
                        mrcArrowTarget.top = (int) (y1 - mbmpArrow.getHeight() / 2 / f);
                        mrcArrowTarget.right = (int) x1;
                        mrcArrowTarget.bottom = (int) (y1 + mbmpArrow.getHeight() / 2 / f);
                        mcanvasCacheAnotate.drawBitmap(mbmpArrow, new Rect(0, 0, mbmpArrow.getWidth(), mbmpArrow.getHeight()), mrcArrowTarget, mpaintBmp);

                        //计算text的默认值
                        mpaintArrawTextAdjust.setTextSize((float) mnArrowTextSize / f);
                        float wid = (int) (mbmpArrow.getWidth() - 15) / f;
                        CharSequence cs = TextUtils.ellipsize(antObj.szDisplayname, mpaintArrawTextAdjust, wid, TextUtils.TruncateAt.END);
                        Paint.FontMetricsInt fmi = mpaintArrawTextAdjust.getFontMetricsInt();
                        // 文本在箭头区域内垂直居中
                        int destY = mrcArrowTarget.top + (mrcArrowTarget.bottom - mrcArrowTarget.top - (fmi.bottom - fmi.top)) / 2 - fmi.top;
                        mcanvasCacheAnotate.drawText((String) cs, mrcArrowTarget.left + 1, destY, mpaintArrawTextAdjust);
                    }
                    break;
                }
                default: {
                    mpathRemote.moveTo(xStart, yStart);
                    boolean bMatch2Pointed = false;
                    //只有蛋笔，线和涂鸦 会有 笔画短的情况。而 笔画短时 会有 两个点（pointlist.size==2） 恰好其中一个点的坐标总是和另外一个坐标相同。此时没有一个圆滑的过渡，导致 点连线时，看不见
                    if ((antObj.nThisKind == 7
                            || antObj.nThisKind == 1
                            || antObj.nThisKind == 4)
                            && antObj.pointList.size() <= 3 && antObj.pointList.size() > 1
                            && ptStart.equals(antObj.pointList.get(1))) {
                        mpathRemote.quadTo(xStart, yStart, xStart + 1, yStart + 1);
                        bMatch2Pointed = true;//防止重复绘制
                    }
                    if (!bMatch2Pointed) {
                        float xTmp = xStart;
                        float yTmp = yStart;
                        for (int k = 1; k < antObj.pointList.size(); k++) {
                            xStart = (antObj.pointList.get(k).x * mnDPI) / (1440 * mfScale);
                            yStart = (antObj.pointList.get(k).y * mnDPI) / (1440 * mfScale);
                            // The control point is the previous point, so each segment is a
                            // straight run between consecutive points; the paint's corner effect
                            // rounds the joints.
                            mpathRemote.quadTo(xTmp, yTmp, xStart, yStart);
                            //记住上一个点的坐标
                            xTmp = xStart;
                            yTmp = yStart;
                        }
                    }
                    //因 Path 已经进行了 缩放 ，所以 粗细线条需要处理缩放
                    float f = (antObj.nPenWidth * mnDPI) / (1440 * mfScale);
                    if (f < 1) {
                        f = 1;
                    }
                    mpaintRecv.setStrokeWidth(f);
                    // Only kinds 1, 4 and 7 are painted; for any other kind the path is built and
                    // then discarded.
                    if (antObj.nThisKind == 1) {
                        mpaintRecv.setColor(OtherUtils.fromWin2Android(antObj.nColorPen));
                        mcanvasCacheAnotate.drawPath(mpathRemote, mpaintRecv);
                    } else if (antObj.nThisKind == 4) {
                        mpaintErasure.setStrokeWidth(f);
                        mcanvasCacheAnotate.drawPath(mpathRemote, mpaintErasure);

                    } else if (antObj.nThisKind == 7) {
                        mpaintRecv.setColor(OtherUtils.fromWin2Android(antObj.nColorPen));
                        // Setting alpha after setColor makes kind 7 translucent. The next kind-1
                        // stroke's setColor restores full alpha from the colour.
                        mpaintRecv.setAlpha(120);
                        mcanvasCacheAnotate.drawPath(mpathRemote, mpaintRecv);
                    }
                    // The path must be cleared here, or the next stroke would also redraw this
                    // one.
                    mpathRemote.reset();
                }
            }
        }
        return result;
    }
}
