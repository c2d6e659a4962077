/*
 * Builds a paint board view and separate stroke, background and touch helpers, and registers
 * itself as listener on both the view and the touch module. Touch callbacks return here and are
 * forwarded to the stroke helper or to the conference manager. View size changes go to the stroke
 * and touch helpers, and sync rectangles go to the outer listener. Calls must run in the order
 * constructor, initModule, use, unInitModule, then destroyRes. The bitmap rotation shown by the
 * view is the sum of a sync rotation and a view rotation held here.
 */
package renmelio.core.antEx.paintboard.drawmodule.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import com.tb.conf.api.TBConfMgr;

import tb.base.cache.ImageDownLoader;

import renmelio.core.antEx.paintboard.drawmodule.impl.touch.AntTouchModuleImpl;
import renmelio.core.antEx.paintboard.drawmodule.impl.touch.AntTouchModuleImpl.TouchModuleListener;
import renmelio.core.antEx.paintboard.drawmodule.interfacekit.DrawStrokeConfigKit;
import renmelio.core.antEx.paintboard.drawmodule.interfacekit.DrawStrokeKit;
import renmelio.core.antEx.paintboard.drawmodule.interfacekit.DrawWBBgKit;
import renmelio.core.antEx.paintboard.view.AntPaintBoardView;
import renmelio.core.antEx.paintboard.view.AntPaintBoardView.IImageZoomViewListener;

/*
 * Annotation实现层
 */
public class AntDrawModule implements AntTouchModuleImpl.TouchModuleListener, DrawStrokeConfigKit, AntPaintBoardView.IImageZoomViewListener 
{

	/**
	 * These three are handed to the helpers in initModule, so initModule must run before
	 * destroyRes nulls them.
	 */
	private TBConfMgr mtbConfMgr;
	private Context mContext;
	private ImageDownLoader mImageDownLoader;
	
	/**
	 * May stay null, so every forward to it is guarded by a null check.
	 */
	private AntDrawModule$AntDrawModuleListener mAntDrawModuleListener = null;

	private AntPaintBoardView mpaintView;
	private AntDrawStrokeImpl mantDrawStrokeImpl;
	private AntDrawWBBgImpl mantDrawWBBgImpl;
	private AntTouchModuleImpl mantTouchModule;

	/**
	 * The view always receives mSyncInfoRotation + mAntViewRotation, with no wrap-around: sync 270
	 * plus view 180 is passed as 450.
	 */
	private int mSyncInfoRotation = 0;
	private int mAntViewRotation = 0;

	/**
	 * Only stores dependencies; the getters return null until initModule has run.
	 */
	public AntDrawModule(Context context, TBConfMgr tbConfMgr) 
	{
		mtbConfMgr = tbConfMgr;
		mContext = context;
		mImageDownLoader = new ImageDownLoader(context);
	}

	/**
	 * Leaves the helper objects alone, so unInitModule must be called first to release them.
	 */
	public void destroyRes() 
	{
		mImageDownLoader = null;
		mtbConfMgr = null;
		mContext = null;
	}

	public void initModule() 
	{
		// The view is created first because all three helpers take it in their constructors.
		mpaintView = new AntPaintBoardView(mContext);
		mpaintView.setImageZoomViewListener(this);
		
		mantDrawStrokeImpl = new AntDrawStrokeImpl(mtbConfMgr,
				mImageDownLoader, mpaintView);
		mantDrawWBBgImpl = new AntDrawWBBgImpl(mtbConfMgr, mImageDownLoader,
				mpaintView);
		mantTouchModule = new AntTouchModuleImpl(this.mpaintView, mContext);
		mantTouchModule.setTouchModuleListener(this);

		mantDrawStrokeImpl.initModule();
		mantDrawWBBgImpl.initModule();
		mantTouchModule.initModule();
	}

	public void unInitModule() 
	{
		// The outer listener is cleared first so that teardown sends no callbacks outward.
		setAntDrawModuleListener(null);
		
		mantDrawStrokeImpl.unInitModule();
		mantDrawWBBgImpl.unInitModule();
		mantTouchModule.unInitModule();
		mpaintView.setImageZoomViewListener(null);

		// After this, any method that uses the view or the helpers throws a NullPointerException
		// until initModule runs again.
		mpaintView = null;
		mantDrawStrokeImpl = null;
		mantDrawWBBgImpl = null;
		mantTouchModule.setTouchModuleListener(null);
		mantTouchModule = null;

		// Rotations are reset so that a later initModule starts from zero.
		mSyncInfoRotation = 0;
		mAntViewRotation = 0;
	}

	public DrawStrokeKit getDrawStrokeKit() 
	{
		return mantDrawStrokeImpl;
	}

	public DrawWBBgKit getDrawWBBgKit()
	{
		return mantDrawWBBgImpl;
	}

	public View getAntPaintBoardView() 
	{
		return mpaintView;
	}

	public void showContentSync(Rect syncRect, int syncRotation) 
	{
		mSyncInfoRotation = syncRotation;
		mpaintView.setBitmapRotation(mSyncInfoRotation + mAntViewRotation, false);
		
		mpaintView.showContentSync(syncRect);
		// The touch module gets only the sync part of the rotation, not the combined value the
		// view gets.
		mantTouchModule.setBitmapRotation(mSyncInfoRotation);
		// Any running fling animation is stopped once the new sync content is shown.
		mantTouchModule.stopAllFlingAnimation();		
	}

	public void setBackground(Bitmap image, String fileName, int rotation)
	{
		mpaintView.setBackgroundBitmap(image, fileName, rotation);
	}

	public void setAntDrawModuleListener(AntDrawModule$AntDrawModuleListener listener)
	{
		mAntDrawModuleListener = listener;
	}

	public void clearScreen() 
	{
		mantTouchModule.clearScreen();
	}
	
	public void isSyncInfoPageChanged() 
	{
		mantTouchModule.isBitmapChanged();
	}
	
	public void onSaveBitmapFileNameChanged(String name)
	{
		mpaintView.onSaveBitmapFileNameChanged(name);
	}

	/**
	 * Each stroke setter updates both the stroke helper and the touch module; each getter reads
	 * only the stroke helper.
	 */
	@Override
	public void setStrokeType(int iStrokeType) 
	{
		mantDrawStrokeImpl.setStrokeType(iStrokeType);
		mantTouchModule.setStrokeType(iStrokeType);
	}

	@Override
	public int getStrokeType() 
	{
		return mantDrawStrokeImpl.getStrokeType();
	}

	@Override
	public void setStrokeColor(int iColor) 
	{
		mantDrawStrokeImpl.setStrokeColor(iColor);
		mantTouchModule.setStrokeColor(iColor);
	}

	@Override
	public int getStrokeColor() 
	{
		return mantDrawStrokeImpl.getStrokeColor();
	}

	@Override
	public void setStrokeWidth(int iWidth) 
	{
		mantDrawStrokeImpl.setStrokeWidth(iWidth);	
		// The touch module gets the stroke helper's transformed width, so the stroke helper must
		// be updated first.
		mantTouchModule.setStrokeWidth(mantDrawStrokeImpl.getTransStrokeWidth());
	}

	@Override
	public int getStrokeWidth() 
	{
		return mantDrawStrokeImpl.getStrokeWidth();
	}

	@Override
	public void setArrowImage(Bitmap image) 
	{
		mantDrawStrokeImpl.setArrowImage(image);
	}

	@Override
	public void setAntViewRotation(int rotation) {
		// Only the view is updated, combined with the current sync rotation; the touch module
		// keeps its sync-only rotation.
		mAntViewRotation = rotation;

		mpaintView.setBitmapRotation(mSyncInfoRotation + mAntViewRotation, false);
	}

	@Override
	public boolean TouchModuleListener_drawPathOnScreen(Path path, Paint paint)
	{
		mantDrawStrokeImpl.drawPathOnScreen(path, paint);
		// Returns true whatever the stroke helper did.
		return true;
	}

	@Override
	public void TouchModuleListener_addPointToStrokeList(float x, float y) 
	{
		mantDrawStrokeImpl.addPointStrokeList(x, y);
	}

	@Override
	public void TouchModuleListener_drawPathOnAnnotationCache(Path path, PointF offset) 
	{
		mantDrawStrokeImpl.drawPathOnAnnotationCache(path, offset);	
	}

	@Override
	public int TouchModuleListener_sendStroke(boolean bSendSynchr) 
	{
		return mantDrawStrokeImpl.sendStroke(bSendSynchr);
	}

	@Override
	public void TouchModuleListener_clearSendPointList() 
	{
		mantDrawStrokeImpl.clearPointList();
	}

	@Override
	public void TouchModuleListener_drawArrow(float touchX, float touchY) 
	{
		// The arrow is tagged with the local user's name from the conference manager, and the view
		// is then redrawn so it appears.
		mantDrawStrokeImpl.drawArrow(touchX, touchY, mtbConfMgr.ConfGetOwnName());
		mpaintView.invalidateView();
	}

	@Override
	public int TouchModuleListener_pageNext() 
	{
		// Returns the conference manager's result unchanged.
		return mtbConfMgr.AntPageNext(false);
	}

	@Override
	public int TouchModuleListener_pagePrevious() 
	{
		return mtbConfMgr.AntPagePrevious(false);
	}

	@Override
	public void TouchModuleListener_isAnnotationModeChangedWhenStroking(int iWidth, boolean isArrow) 
	{
		// Both values go to the outer listener unchanged, in the same order.
		if(mAntDrawModuleListener != null)
		{
			mAntDrawModuleListener.AntDrawModule_isAnnotationModeChangedWhenStroking(iWidth, isArrow);
		}
	}

	@Override
	public void IImageZoomViewListener_OnViewSizeChanged(int w, int h, int oldw, int oldh) 
	{
		// The stroke helper is resized before the touch module.
		mantDrawStrokeImpl.onViewSizeChanged(w, h, oldw, oldh);
		mantTouchModule.onViewSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void IImageZoomViewListener_sendSynchrRect(Rect rect)
	{
		// The rectangle is dropped if no outer listener is set.
		if(mAntDrawModuleListener != null)
		{
			mAntDrawModuleListener.AntDrawModule_sendSynchrRect(rect);
		}
	}
}
