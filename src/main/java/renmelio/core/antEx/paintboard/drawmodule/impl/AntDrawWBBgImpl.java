/*
 * Keeps a white off-screen bitmap that serves as the paint board's background, and paints
 * background pictures onto it. Each picture is tracked in mlistCacheBg as a CacheBgInfo, matched
 * case-insensitively by picKey and kept sorted by timestamp. A full repaint clears to white and
 * draws entries oldest first, so the newest ends up on top. initModule sets the DPI and
 * createBgCacheContext builds the bitmap and canvas, so both must run before the add, remove,
 * modify and old-page methods, which draw on that canvas.
 */
package renmelio.core.antEx.paintboard.drawmodule.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.struct.ant.CAntWBBgPicInfo;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tb.base.cache.ImageDownLoader;
import tb.base.utils.TBSize;

import renmelio.core.antEx.module.TBUIAntModule;
import renmelio.core.antEx.paintboard.drawmodule.interfacekit.DrawWBBgKit;
import renmelio.core.antEx.paintboard.view.AntPaintBoardViewKit;

public class AntDrawWBBgImpl implements DrawWBBgKit{
	/**
	 * Pixels per inch. It stays 96 until initModule reads the configured value, and it scales both
	 * the bitmap size and the picture positions.
	 */
	private int mnDPI = 96;
	private Bitmap mBitmapCacheWB = null;
	private Canvas mCanvasBitmapWb = null;
	/**
	 * Flag 2 is Paint.FILTER_BITMAP_FLAG, so bitmaps scaled in _drawBitmapOnWbCanvas are filtered.
	 */
	private Paint mpaintBmp = new Paint(2);
	private Logger LOG = LoggerFactory.getLogger(AntDrawWBBgImpl.class);

	private TBConfMgr mConfMgr;
	private ImageDownLoader mimageDownLoader;
	private LinkedList<CacheBgInfo> mlistCacheBg;
	private AntPaintBoardViewKit mPaintView;

	public AntDrawWBBgImpl(TBConfMgr conf,ImageDownLoader downloader,AntPaintBoardViewKit paintbard){
		mConfMgr = conf;
		
		mlistCacheBg = new LinkedList<CacheBgInfo>();

		mimageDownLoader = downloader;
		
		mPaintView = paintbard;
	}

	public void initModule() {
		mnDPI = TBUIAntModule.getSingleInstance().getAntConfig().getAntDPI();
	}

	public void unInitModule() {
		_cleanWBBitmapCache();
		mlistCacheBg.clear();
	}
	
    /**
     * 创建缓存背景的上下文
     */
	@Override 
	public void createBgCacheContext(TBSize size) {
		if(mBitmapCacheWB == null){
			// The size is 1920x1080 scaled by mnDPI/96; for example, DPI 144 gives 2880x1620. The
			// bitmap is built only on the first call and reused later.
			mBitmapCacheWB = Bitmap.createBitmap(1920*mnDPI/96, 1080*mnDPI/96, Bitmap.Config.ARGB_8888);
			mCanvasBitmapWb = new Canvas(mBitmapCacheWB);
			mCanvasBitmapWb.drawColor(Color.WHITE);
		}
		
		// Forgets all tracked pictures, but the bitmap keeps whatever was already drawn on it.
		mlistCacheBg.clear();
		mPaintView.setBackgroundBitmap(mBitmapCacheWB, "", 1);
	}
	
	/**
	 * 管理旧版背景
	 * @param typeId
	 * @param pageId
	 * @param nRollbackPage
	 */
	@Override 
	public void drawOldBgModule(int typeId,int pageId,int nRollbackPage) {
		long hPage;
		int pictureindex = 0;
		hPage = mConfMgr.AntGetPageHandleByPageId(typeId, pageId, nRollbackPage);
		int wbbgPicCount = mConfMgr.AntGetPageWBBgPicCount(hPage);
		if(0 == wbbgPicCount){
			LOG.error("drawOldBgModule,0 == wbbgPicCount");
		}
		else{
			// Clears once up front. Each _addImageCache call then paints onto this canvas, and the
			// view is invalidated once after the loop.
			mCanvasBitmapWb.drawColor(Color.WHITE);
			for(pictureindex = 0; pictureindex < wbbgPicCount; pictureindex++){
				CAntWBBgPicInfo bginfo = mConfMgr.AntGetPageWBBgPicByIdx(hPage, pictureindex);
				_addImageCache(bginfo);
			}
			mPaintView.invalidateView();
		}
	}
	
	/**
	 * 添加背景缓存
	 * @param bgInfo
	 * @return
	 */
	@Override 
	public boolean addImageCache(CAntWBBgPicInfo bgInfo){
		boolean ret = false;
		ret = _addImageCache(bgInfo);
		if (ret){
			mPaintView.invalidateView();
		}
		// Returns true even when _addImageCache returns false; that result only decides whether
		// the view is invalidated.
		return true;
	}

	/**
	 * 移除背景缓存
	 * @param bgInfo
	 * @return
	 */
	@Override 
	public boolean removeImageCache(CAntWBBgPicInfo bgInfo){
		boolean bFound = false;
		Iterator<CacheBgInfo> iter = mlistCacheBg.iterator();
		while (iter.hasNext()) {
			CacheBgInfo info = iter.next();
			if(info.picKey.equalsIgnoreCase(bgInfo.picKey)){
				// Removing through the list is followed by break, so the iterator is never
				// advanced after the list changes.
				mlistCacheBg.remove(info);
				bFound = true;
				break;
			}
		}
		
		if(!bFound){
			return false;
		}
		
		// A removed picture cannot be erased piecewise, so the canvas is cleared and every
		// remaining entry with a file and a non-empty rect is repainted in list order.
		mCanvasBitmapWb.drawColor(Color.WHITE);
		Iterator<CacheBgInfo> iter1 = mlistCacheBg.iterator();
		while (iter1.hasNext()) {
			CacheBgInfo info = iter1.next();
			if(TextUtils.isEmpty(info.filePath)||isRectEmpty(info.rcPos)){
				continue;
			}
			
			// Entries for which showCacheBitmap returns null are skipped rather than failing the
			// repaint.
			Bitmap bitmap = mimageDownLoader.showCacheBitmap(info.filePath);
			if(null == bitmap){
				continue;
			}
			_drawBitmapOnWbCanvas(bitmap, info.rcPos);
		}
		mPaintView.invalidateView();
		return true;
	}
	
	/**
	 * 修改背景缓存
	 * @param bgInfo
	 * @return
	 */
	@Override 
	public boolean modifyImageCache(CAntWBBgPicInfo bgInfo){
		if (null == mlistCacheBg) {
			mlistCacheBg = new LinkedList<CacheBgInfo>();
		}
		
		CacheBgInfo findInfo = null;
		Iterator<CacheBgInfo> iter = mlistCacheBg.iterator();
		while (iter.hasNext()) {
			CacheBgInfo info = iter.next();
			if(info.picKey.equalsIgnoreCase(bgInfo.picKey)){
				findInfo = info;
				// Only the position changes; timestamps are untouched, so the list is not
				// re-sorted.
				findInfo.rcPos = bgInfo.rcPos;
				break;
			}
		}
		
		if(null == findInfo){
			// An unknown key is stored with only a position and timestamp 0. Repaints skip it
			// until _addImageCache supplies a filePath.
			mlistCacheBg.addLast(new CacheBgInfo(bgInfo.picKey, bgInfo.rcPos));
			LOG.error("modifyImageCache,null == findInfo");
			return false;
		}
		if(isRectEmpty(bgInfo.rcPos)){
			LOG.error("modifyImageCache,rcPos.isEmpty()");
			return false;
		}
		
		mCanvasBitmapWb.drawColor(Color.WHITE);
		Iterator<CacheBgInfo> iter1 = mlistCacheBg.iterator();
		while (iter1.hasNext()) {
			CacheBgInfo info = iter1.next();
			if(TextUtils.isEmpty(info.filePath)||isRectEmpty(info.rcPos)){
				continue;
			}
			
			Bitmap bitmap = mimageDownLoader.showCacheBitmap(info.filePath);
			if(null == bitmap){
				continue;
			}

			_drawBitmapOnWbCanvas(bitmap, info.rcPos);
		}
		mPaintView.invalidateView();
		return true;
	}
	
	/**
	 * 清除背景缓存
	 * @return
	 */
	@Override 
	public boolean clear(){
		if(mCanvasBitmapWb!=null){
			mCanvasBitmapWb.drawColor(Color.WHITE);
		}
		
		return true;
	}
	
	/**  
	  * 是否是空矩形
	  * @param rc
	  * @return  true:矩形宽度或高度为零；false:反值
	  */    
	private boolean isRectEmpty(Rect rc)
	{
		// Negative sizes, which mark mirrored placement in _drawBitmapOnWbCanvas, do not count as
		// empty.
		if (rc.width() == 0 || rc.height() == 0)
		{
			return true;
		}
		
		return false;	
	}
	
	private boolean _addImageCache(CAntWBBgPicInfo bgInfo){
		boolean bFound = false;
		Iterator<CacheBgInfo> iter = mlistCacheBg.iterator();
		while (iter.hasNext()) {
			CacheBgInfo info = iter.next();
			if (!info.picKey.equalsIgnoreCase(bgInfo.picKey)) {
				continue;
			}
			bFound = true;
			info.filePath = bgInfo.filePath;
			info.rcPos = bgInfo.rcPos;
			info.timeStamp = bgInfo.lPicTickCount;
			break;
		}
		
		// A full repaint is needed when an existing picture changed, or when the incoming picture
		// is older than the newest tracked one, because drawing it on top would cover newer
		// pictures. For example, if the last timestamp is 50, an incoming 30 redraws everything
		// while an incoming 70 is simply drawn over.
		boolean bRedraw = bFound;
		if (mlistCacheBg.size() > 0) {
			if (mlistCacheBg.getLast().timeStamp>bgInfo.lPicTickCount) {
				bRedraw = true;
				if (!bFound) {
					mlistCacheBg.add(new CacheBgInfo(bgInfo.picKey,bgInfo.filePath, bgInfo.rcPos,bgInfo.lPicTickCount));
				}
			}
			else {
				if (!bFound) {
					mlistCacheBg.addLast(new CacheBgInfo(bgInfo.picKey,bgInfo.filePath, bgInfo.rcPos,bgInfo.lPicTickCount));
				}
			}
		}else{
			if (!bFound) {
				mlistCacheBg.add(new CacheBgInfo(bgInfo.picKey, bgInfo.filePath,bgInfo.rcPos,bgInfo.lPicTickCount));
			}
		}
		// Sorting moves out-of-order arrivals into timestamp order so repaints draw the oldest
		// first.
		Collections.sort(mlistCacheBg);
		
		// The entry stays in the list even with an empty rect, but nothing is drawn and false is
		// returned.
		if(isRectEmpty(bgInfo.rcPos)){
			LOG.error("addImageCache,rcPos.isEmpty()");
			return false;
		}
		
		if (bRedraw) {
			mCanvasBitmapWb.drawColor(Color.WHITE);
			Iterator<CacheBgInfo> iter2 = mlistCacheBg.iterator();
			while (iter2.hasNext()) {
				CacheBgInfo info = iter2.next();
				if(TextUtils.isEmpty(info.filePath)||isRectEmpty(info.rcPos)){
					continue;
				}
				
				Bitmap bitmap = mimageDownLoader.showCacheBitmap(info.filePath);
				if(null == bitmap){
					continue;
				}
				
				_drawBitmapOnWbCanvas(bitmap, info.rcPos);
			}
		}
		else {
			// The picture is the newest, so drawing it alone over the current canvas matches a
			// full repaint.
			Bitmap pShowBitmap = mimageDownLoader.showCacheBitmap(bgInfo.filePath);
			if(null == pShowBitmap){
				return false;
			}
			_drawBitmapOnWbCanvas(pShowBitmap, bgInfo.rcPos);
		}
		return true;
	}
	
	private void _drawBitmapOnWbCanvas(Bitmap bitmap, Rect rc) {
		// Positions are divided by 1440 per inch of mnDPI. For example, at DPI 96 the rect
		// (0,0,2880,1440) becomes (0,0,192,96) pixels.
		Rect rcDPI = new Rect(rc.left * mnDPI / 1440,
				              rc.top * mnDPI / 1440,
				              rc.right * mnDPI / 1440,
				              rc.bottom * mnDPI / 1440);
		
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		
		int newWidth = Math.abs(rcDPI.width());
		int newHeight = Math.abs(rcDPI.height());

		// A reversed rect flips the image about the origin before scaling, and translating by left
		// places it. For example, with left 200 and right 100, the flipped image spans x 100..200.
		// setScale replaces the matrix, so the both-reversed case needs its own final check.
		Matrix matrix = new Matrix();
		if (rcDPI.left > rcDPI.right)
			matrix.setScale(-1f, 1f);
		if (rcDPI.top > rcDPI.bottom)
			matrix.setScale(1f, -1f);
		if (rcDPI.left > rcDPI.right && rcDPI.top > rcDPI.bottom) {
			matrix.setScale(-1f, -1f);
		}
		// Stretches the source to the target size; for example, a 384x192 bitmap drawn into a
		// 192x96 rect is scaled by 0.5.
		matrix.postScale(1f * newWidth / (width), 1f * newHeight / (height));
		matrix.postTranslate(rcDPI.left, rcDPI.top);
		
		mCanvasBitmapWb.drawBitmap(bitmap, matrix, mpaintBmp);
	}
	
	private void _cleanWBBitmapCache(){
		// The field is nulled after recycling, so the next createBgCacheContext builds a new
		// bitmap and canvas.
		if (null != mBitmapCacheWB && !mBitmapCacheWB.isRecycled()) {
			mBitmapCacheWB.recycle();
			mBitmapCacheWB = null;
		}
	}
}
