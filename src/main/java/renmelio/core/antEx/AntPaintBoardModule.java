/*
 * Bridges conference annotation events to local drawing: the conference manager delivers stroke
 * and whiteboard background events through the ITBAntStrokeListener callbacks, each of which
 * checks that the event targets the page this client is syncing and that a content size is known
 * before handing it to the draw module. The sync module reports page changes, scale, caches and
 * redraw requests back through its listener callbacks, which become draw module calls, and the
 * draw module reports sync rectangles and mode changes back. Call order is constructor,
 * initModule, unInitModule, then destroyRes, since destroyRes drops the sub-modules the other
 * methods use.
 */
package renmelio.core.antEx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.struct.TBSyncInfo;
import com.tb.conf.api.struct.ant.CAntBgPicInfo;
import com.tb.conf.api.struct.ant.CAntWBBgPicInfo;
import com.tb.conf.api.struct.ant.CTBAntObj;
import com.tb.conf.api.struct.ant.CTBAntObjText;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tb.base.utils.BitmapUtils.BitmapInfo;
import tb.base.utils.TBSize;
import tb.tbconfsdk.R;

import renmelio.core.antEx.module.TBUIAntModule;
import renmelio.core.antEx.paintboard.AntBgImageModule;
import renmelio.core.antEx.paintboard.AntSyncInfoModule;
import renmelio.core.antEx.paintboard.AntSyncInfoModule.IAntSyncInfoModuleListener;
import renmelio.core.antEx.paintboard.drawmodule.impl.AntDrawModule;
import renmelio.core.antEx.paintboard.drawmodule.impl.AntDrawModule$AntDrawModuleListener;
import renmelio.core.antEx.paintboard.drawmodule.interfacekit.DrawStrokeConfigKit;
import renmelio.core.listener.ITBAntStrokeListener;
import renmelio.sdk.impl.interfacekit.IAntToolbarMenuItemsListener;

public class AntPaintBoardModule implements IAntSyncInfoModuleListener, AntDrawModule$AntDrawModuleListener, ITBAntStrokeListener{
	
	private Context						   mContext;
	/**
	 * Arrow bitmap decoded from resources in the constructor, owned here and recycled in
	 * destroyRes.
	 */
	private Bitmap						   mbmpArrow = null;
	private Logger						   LOG = LoggerFactory.getLogger(AntPaintBoardModule.class);
	private TBConfMgr                      mtbConfMgr          = null;
	/**
	 * Optional receiver for mode changes during a stroke; it may stay null, which the callback
	 * checks.
	 */
	private IAntToolbarMenuItemsListener   antToolBarMenuItemsKit;
	
	private AntDrawModule                 mantDrawModule = null;
	private AntSyncInfoModule             mantSyncInfoModule = null;
	private AntBgImageModule              mantBgImageModule = null;
	
	public AntPaintBoardModule(Context context, TBConfMgr tbConfMgr)
	{
		mContext = context;
		mtbConfMgr = tbConfMgr;
		// Registers for annotation sink events at construction; destroyRes clears this
		// registration.
		mtbConfMgr.setAntStrokeListener(this);
		mantDrawModule = new AntDrawModule(context, tbConfMgr);
		mantSyncInfoModule = new AntSyncInfoModule(mtbConfMgr);
		mantBgImageModule = new AntBgImageModule(mtbConfMgr);
		
		mbmpArrow = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.tb_white_direct);	
	}
	
	public void destroyRes()
	{
		// The draw module's reference to the arrow is cleared before the bitmap is recycled, so it
		// is not left holding a recycled bitmap.
		mantDrawModule.setArrowImage(null);
		
		if (mbmpArrow != null && !mbmpArrow.isRecycled()){
			mbmpArrow.recycle();
			mbmpArrow = null;
		}
		
		mantDrawModule = null;
		mantSyncInfoModule = null;
		mantBgImageModule = null;
		
		// Clears the listener set in the constructor, then drops the manager reference.
		mtbConfMgr.setAntStrokeListener(null);
		mtbConfMgr = null;
	}
	
	public void initModule()
	{
		// The annotation DPI is capped at 96: a screen with densityDpi 480 yields 96, one with 72
		// yields 72, and only this value is stored in AntConfig.
		int SPRAY_SIZE = 96;
		DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics(); 
		   
		if (displayMetrics.densityDpi > 96) {
			float scale = displayMetrics.densityDpi / 96;
		} else {
			SPRAY_SIZE = displayMetrics.densityDpi;
		}
		
		
		TBUIAntModule.getSingleInstance().getAntConfig().setAntDPI(SPRAY_SIZE);
		
		// Sub-modules are initialised first; then the sync module gets this object as its
		// listener, and the draw module gets the arrow image and this object as its listener.
		mantBgImageModule.initModule();
		mantSyncInfoModule.initModule();
		mantSyncInfoModule.setSyncInfoModuleListener(this);
		
		mantDrawModule.initModule();
		mantDrawModule.setArrowImage(mbmpArrow);
		mantDrawModule.setAntDrawModuleListener(this);
	}
	
	public void unInitModule()
	{
		// Clears drawn strokes and whiteboard images before the sub-modules are torn down.
		_clearDrawModule();
		
		mantBgImageModule.unInitModule();
		mantSyncInfoModule.unInitModule();
		mantSyncInfoModule.setSyncInfoModuleListener(null);
		mantDrawModule.unInitModule();
	}
	
	public void setAntToolBarMenuItemsKit(IAntToolbarMenuItemsListener kit)
	{
		antToolBarMenuItemsKit = kit;
	}
	
	/**
	 * The draw module itself serves as the stroke config kit, so callers configure it directly.
	 */
	public DrawStrokeConfigKit getDrawStrokeConfigKit()
	{
		return mantDrawModule;
	}
	
	public View getAntPaintBoardView()
	{
		return mantDrawModule.getAntPaintBoardView();
	}
	
	/******************************************************************************************************************
	 * 
	 * 刷新内容页，同步模块  mantSyncInfoModule的代理方法
	 * 
	 *******************************************************************************************************************/
	
	public void TbAntSink_OnSyncInfoChanged(TBSyncInfo curInfo, TBSyncInfo preInfo) 
	{
		// Forwarded without the page check that the stroke events below apply.
		mantSyncInfoModule.TbAntSink_OnSyncInfoChanged(curInfo, preInfo);
	}
	
	public void TbAntSink_OnAntBgPicAdd(CAntBgPicInfo BgPicInfo, String szFilePath)
	{
		// Only a background picture for the page this client is on is forwarded; others are logged
		// and dropped. The same sync info used for the check is passed on.
		TBSyncInfo synInfo = mtbConfMgr.AntGetMySyncInfo();
		
		if( ! mantSyncInfoModule.isTheSamePage(BgPicInfo.nModule, BgPicInfo.nDocId, BgPicInfo.nPageId, synInfo)
				)
		{
			LOG.error("TbAntSink_OnAntBgPicAdd, not current page");
		}
		else
		{
			mantSyncInfoModule.TbAntSink_OnAntBgPicAdd(BgPicInfo, szFilePath, synInfo);
		}
			
	}

	/******************************************************************************************************************
	 * 
	 * 刷新内容页，同步模块 AntSyncInfoModuleListener的代理方法
	 * 
	 *******************************************************************************************************************/
	
	@Override
	public BitmapInfo AntSyncInfoModule_LoadBGSyncInfo(TBSyncInfo curSyncInfo, TBSyncInfo synInfo)
	{
		// Pushes the loaded background into the draw module; with nothing loaded it sets a null
		// bitmap with a sample size of 1, and the null info is still returned.
		BitmapInfo bmpInfo = mantBgImageModule.loadBackgroundImage(curSyncInfo, synInfo);
		if (bmpInfo != null ){
			this.mantDrawModule.setBackground(bmpInfo.bitmap, bmpInfo.picPath, bmpInfo.inSampleSize);
		} else {
			this.mantDrawModule.setBackground(null, "", 1);
		}

		return bmpInfo;
	}
	
	@Override
    public boolean AntSyncInfoModule_OnChange(TBSyncInfo curSyncInfo)
    {
    	// A page change wipes strokes and whiteboard images so the old page's content does not
    	// stay under the new one.
    	_clearDrawModule();
    	
    	return true;
    }
	
	@Override
	public boolean AntSyncInfoModule_OnContentSize(TBSize szContent, float scale) 
	{
		// Only the scale is applied here; the content size argument is not used.
		this.mantDrawModule.getDrawStrokeKit().setScale(scale);
		
    	return false;
	}

	@Override
	public boolean AntSyncInfoModule_OnCreateCache(TBSize szContent, boolean bScreenOrContent) 
	{
		this.mantDrawModule.getDrawStrokeKit().createAnnotateCacheContext(szContent, bScreenOrContent);
		
		return true;
	}

	@Override
	public boolean AntSyncInfoModule_OnCreateWBCache(TBSize szScreen) 
	{
		this.mantDrawModule.getDrawWBBgKit().createBgCacheContext(szScreen);
		
		return true;
	}
    
    @Override
    public boolean AntSyncInfoModule_OnSaveBitmapFileNameChanged(String fileName)
    {
    	mantDrawModule.onSaveBitmapFileNameChanged(fileName);
    	
    	return true;
    }

    @Override
    public boolean AntSyncInfoModule_OnDrawOldStroke(TBSyncInfo synInfo)
    {
    	// Replays the stored strokes for the page; whiteboard background images are replayed as
    	// well only when the module type is 2.
    	mantDrawModule.getDrawStrokeKit().drawOldStrokeModule(synInfo.nModuleType, synInfo.nDocId, synInfo.nPageId);
    	
    	if(2 == synInfo.nModuleType)
    		mantDrawModule.getDrawWBBgKit().drawOldBgModule(synInfo.nModuleType, synInfo.nDocId, synInfo.nPageId);
    	
    	return true;
    }
    
    @Override
    public boolean AntSyncInfoModule_OnShowContentSync(Rect rect, int nFlag)
    {
    	mantDrawModule.showContentSync(rect, nFlag);
    	
    	return false;
    }
    
	/******************************************************************************************************************
	 * 
	 * 标注底层信令函数
	 * 
	 *******************************************************************************************************************/
    @Override
	public boolean TbAntSink_OnAntPageClearscreen(int module, int docID, int pageID) 
    {
    	// Every sink handler below uses the same guard: events for another page, or arriving while
    	// the content size is empty, are logged and return false; true means the event was
    	// applied.
    	if (!_isCurrentSyncInfo(module, docID, pageID)) {
			LOG.error("TbAntSink_OnAntPageClearscreen, not current page");
			return false;									
		}
		
		if(!mantSyncInfoModule.getContentSize().isEmpty())
		{
			// Clears both the stroke layer and the screen.
			mantDrawModule.getDrawStrokeKit().clearContent();
			mantDrawModule.clearScreen();
			
			return true;
		}

		LOG.error("TbAntSink_OnAntPageClearscreen,size empty");
		
		return false;
	}
	
    @Override
	public boolean TbAntSink_OnAntStrokeAdd(int module, int docID, int pageID, CTBAntObjText objText)
	{		
		if (!_isCurrentSyncInfo(module, docID, pageID)) {
			LOG.error("TbAntSink_OnAntStrokeAdd, not current page");
			return false;									
		}

		if(!mantSyncInfoModule.getContentSize().isEmpty())
		{		
			mantDrawModule.getDrawStrokeKit().drawStroke(objText);
			
			return true;			
		}
		
		LOG.error("TbAntSink_OnAntStrokeAdd,size empty");
		
		return false;		
	}
	
    @Override
	public boolean TbAntSink_OnAntStrokeModify(int module, int docID, int pageID, CTBAntObj obj)
	{
		if (!_isCurrentSyncInfo(module, docID, pageID)) {
			LOG.error("TbAntSink_OnAntStrokeModify, not current page");
			return false;									
		}

		if(!mantSyncInfoModule.getContentSize().isEmpty())
		{
			// A modified stroke goes through the same drawStroke call used for a new one.
			mantDrawModule.getDrawStrokeKit().drawStroke(obj);
		
			return true;
		}
			
		LOG.error("TbAntSink_OnAntStrokeModify,size empty");
		
		return false;		
	}
	
    @Override
	public boolean TbAntSink_OnAntStrokeDel(int module, int docId, int pageId, CTBAntObj obj)
	{
		if (!_isCurrentSyncInfo(module, docId, pageId)) {
			LOG.error("TbAntSink_OnAntStrokeDel, not current page");
			return false;									
		}

		if(!mantSyncInfoModule.getContentSize().isEmpty())
		{		
			// Removing one stroke rebuilds the page: all strokes are cleared and the stored ones
			// replayed, then whiteboard images are cleared and, for module type 2, replayed too.
			mantDrawModule.getDrawStrokeKit().clearContent();
			mantDrawModule.getDrawStrokeKit().drawOldStrokeModule(module, docId, pageId);
			
			mantDrawModule.getDrawWBBgKit().clear();
			if(2 == module)
				mantDrawModule.getDrawWBBgKit().drawOldBgModule(module, docId, pageId);
			
			return true;
		}
			
		LOG.error("TbAntSink_OnAntStrokeDel,size empty");
		
		return false;		
	}
	
    @Override
	public boolean TbAntSink_OnAntWbBgPicAdd( CAntWBBgPicInfo objWbBgPic )
	{
    	if (!_isCurrentSyncInfo(objWbBgPic.nModule, objWbBgPic.nDocId, objWbBgPic.nPageId)) {
  			LOG.error("TbAntSink_OnAntWbBgPicAdd, not current page");
  			return false;									
  		}

		if(!mantSyncInfoModule.getContentSize().isEmpty())
		{
			// Whiteboard picture add, move and delete map to add, modify and remove on the
			// whiteboard background image cache.
			mantDrawModule.getDrawWBBgKit().addImageCache(objWbBgPic);
			
			return true;
			
		}

		LOG.error("TbAntSink_OnAntWbBgPicAdd,size empty");
		
		return false;		
	}
	
    @Override
	public boolean TbAntSink_OnAntWbBgPosModify( CAntWBBgPicInfo objWbBgPic )
	{
		if (!_isCurrentSyncInfo(objWbBgPic.nModule, objWbBgPic.nDocId, objWbBgPic.nPageId)) {
  			LOG.error("TbAntSink_OnAntWbBgPosModify, not current page");
  			return false;									
  		}

		if(!mantSyncInfoModule.getContentSize().isEmpty())
		{
			mantDrawModule.getDrawWBBgKit().modifyImageCache(objWbBgPic);
			
			return true;
		}

		LOG.error("TbAntSink_OnAntWbBgPosModify,size empty");
		
		return false;		
	}
	
    @Override
	public boolean TbAntSink_OnAntWbBgPicDel( CAntWBBgPicInfo objWbBgPic )
	{
		if (!_isCurrentSyncInfo(objWbBgPic.nModule, objWbBgPic.nDocId, objWbBgPic.nPageId)) {
  			LOG.error("TbAntSink_OnAntWbBgPicDel, not current page");
  			return false;									
  		}

		if(!mantSyncInfoModule.getContentSize().isEmpty())
		{
			mantDrawModule.getDrawWBBgKit().removeImageCache(objWbBgPic);

			return true;
		}
			
		LOG.error("TbAntSink_OnAntWbBgPicDel,size empty");
		
		return false;		
	}
	
	/******************************************************************************************************************
	 * 
	 * 标注模块回调函数
	 * 
	 *******************************************************************************************************************/
	@Override
	public void AntDrawModule_sendSynchrRect(Rect rect) 
	{
		// Local drawing reports its changed rectangle here, and the sync module sends it on.
		mantSyncInfoModule.sendSyncRect(rect);
	}
	
	@Override
	public void AntDrawModule_isAnnotationModeChangedWhenStroking(int oldType, boolean isPenMode)
	{
		// Skipped without error when no toolbar kit has been set.
		if( antToolBarMenuItemsKit != null)
			antToolBarMenuItemsKit.IAntToolbarMenuItemsListener_isAnnotationModeChangedWhenStroking(oldType, isPenMode);
	}
	
	/******************************************************************************************************************
	 * 
	 * 私有函数
	 * 
	 *******************************************************************************************************************/
	private boolean _isCurrentSyncInfo(int module, int docID, int pageID)
	{
		// Reads the sync info on each call instead of caching it, so every check compares against
		// the manager's current page.
		TBSyncInfo synInfo = mtbConfMgr.AntGetMySyncInfo();
		
		return mantSyncInfoModule.isTheSamePage(module, docID, pageID, synInfo);
	}
	
	private void _clearDrawModule()
	{
		// Shared by unInitModule and page changes: clears strokes and whiteboard images, then
		// calls isSyncInfoPageChanged on the draw module, whose result is not used here.
		mantDrawModule.getDrawStrokeKit().clearContent();
    	mantDrawModule.getDrawWBBgKit().clear();
    	mantDrawModule.isSyncInfoPageChanged();
	}
}
