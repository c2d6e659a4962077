/*
 * Repeatedly writes a thumbnail of the board to a local temp directory on one background thread.
 * init creates the single-thread scheduler and the SaveRunnable task and must run before
 * startToSaveBitmapToSD, which otherwise does nothing. Start fills in the temp directory path if
 * empty, sizes the thumbnail from the background bitmap, raises mbExecutorSaving and schedules the
 * task one second later. stopSaveBitmapToSD lowers the flag the task's loop checks, and unInit
 * shuts the scheduler down and recycles the thumbnail bitmap. SaveRunnable reads and writes the
 * package-private fields directly.
 */
package renmelio.core.antEx.paintboard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import renmelio.core.antEx.module.TBUIAntModule;

/**
 * 画板保存Bitmap事件
 */
public class AntPaintBoardSaveBitmapEvent {
    /** 产出缩略图最大宽高 */
    private static int THUMBNAIL_MAX_WIDTH_AND_HEIGHT = 500;
    /** 本地缓冲文件路径 */
    String mszLocalTempDirPath = "";
    /** 大图背景文件名 */
    String mszBigBGFileName = "";
    /** 画板控制底层逻辑 */
    AntPaintBoardViewKit mAntPaintBoardViewKit = null;
    /** 异步保存 */
    private ScheduledExecutorService mCachedThreadPool = null;
    /** 缩略图绘制的源区域和目标区域 */
    Rect mRectSrc = null,mRectDst = null;
    /** 缩略图宽高 */
    int mnThumbnailWidth = 0,mnThumbnailHeight = 0;
    /** 保存用图片 */
    Bitmap mBitmapSave = null;
    Canvas mBitmapCanvas = null;
    /** 保存任务 */
    private SaveRunnable mSaveRunnable = null;
    /** 判断是否已经开启保存 */
    boolean mbExecutorSaving = false;
    //-----------------------------------------------------------------------------------------------------------------
    public AntPaintBoardSaveBitmapEvent(Context mContext, AntPaintBoardViewKit antPaintBoardView) {
        this.mAntPaintBoardViewKit = antPaintBoardView;
        WindowManager windowManager = ( WindowManager ) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        // The limit is a third of the screen's longer side (1920x1080 gives 640); the field is
        // static, so each new instance resets it for all.
        THUMBNAIL_MAX_WIDTH_AND_HEIGHT = ( dm.widthPixels > dm.heightPixels ) ? ( dm.widthPixels / 3 ) : ( dm.heightPixels / 3 );
    }
    /** 开始启动保存 */
    public void startToSaveBitmapToSD(){
        // Skipped when init has not run or unInit has shut the scheduler down.
        if (mCachedThreadPool != null) {
            if (TextUtils.isEmpty(mszLocalTempDirPath)) {
                mszLocalTempDirPath = TBUIAntModule.getSingleInstance().getAntConfig().getAntLocalTempDirPath();
            }
            //初始化缩略图
            _initThumbnailSize();
            //异步保存
            mbExecutorSaving = true;
            // Each call schedules another task; on the single thread a second one waits for the
            // running loop to end.
            mCachedThreadPool.schedule(mSaveRunnable, 1, TimeUnit.SECONDS);
        }
    }
    /** 停止保存 */
    public void stopSaveBitmapToSD(){
        // The running loop sees this on its next check, after the current save and its two-second
        // sleep.
        mbExecutorSaving = false;
    }
    /** 设置保存Bitmap时的背景图片名 */
    public void setSaveBitmapFileName(String bgFileName){
        mszBigBGFileName = bgFileName;
    }
    /** 生命周期事件处理 */
    public void unInit() {
        if (mCachedThreadPool != null && !mCachedThreadPool.isShutdown()) {
            mCachedThreadPool.shutdownNow();
            mCachedThreadPool = null;
        }
        if (mBitmapSave != null && !mBitmapSave.isRecycled()){
            mBitmapSave.recycle();
            mBitmapSave = null;
        }
        // init must run again before saving can restart.
        mSaveRunnable = null;
    }
    public void init() {
        // One thread, so only one save loop runs at a time.
        mCachedThreadPool = Executors.newScheduledThreadPool(1);
        mSaveRunnable = new SaveRunnable(this);
    }
    /** 初始化缩略图 */
    private void _initThumbnailSize() {
        int nBgWidth  = mAntPaintBoardViewKit.getBackgroundBitmapWidth();
        int nBgHeight = mAntPaintBoardViewKit.getBackgroundBitmapHeight();
        // A background that already fits keeps its size; otherwise the longer side becomes the
        // limit and the other keeps the aspect ratio. Example: 1600x900 with limit 640 gives ratio
        // 2.5 and 640x360; a larger square background gets the limit on both sides.
        if (nBgWidth <= THUMBNAIL_MAX_WIDTH_AND_HEIGHT && nBgHeight <= THUMBNAIL_MAX_WIDTH_AND_HEIGHT ) {
            mnThumbnailWidth  = nBgWidth;
            mnThumbnailHeight = nBgHeight;
        } else {
            if (nBgWidth > nBgHeight) {
                mnThumbnailWidth    = THUMBNAIL_MAX_WIDTH_AND_HEIGHT;
                float fReversalBili = nBgWidth * 1f / THUMBNAIL_MAX_WIDTH_AND_HEIGHT;
                mnThumbnailHeight   = (int)(1f * nBgHeight / fReversalBili);
            } else {
                float fReversalBili = nBgHeight * 1f / THUMBNAIL_MAX_WIDTH_AND_HEIGHT;
                mnThumbnailWidth    = (int)(1f * nBgWidth / fReversalBili);
                mnThumbnailHeight   = THUMBNAIL_MAX_WIDTH_AND_HEIGHT;
            }
        }
    }
}
