/*
 * Drives the annotation toolbar: the item module builds the menu item views and tracks their
 * selection, and the status module opens or closes the bar. initModule must run before permission
 * changes, because it creates the status module and registers this object for item clicks.
 * Permission and document changes decide whether the pen may request annotation. A click tags the
 * pen or rubber view with the current stroke settings, then passes it to the pen callback and
 * finally to the toolbar listener.
 */
package renmelio.sdk.impl.ant;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.tb.conf.api.TBConfMgr;

import java.util.List;

import tb.tbconfsdk.R;

import renmelio.core.antEx.toolbar.AntToolbarItemModule;
import renmelio.core.antEx.toolbar.AntToolbarStatusModuleImpl;
import renmelio.core.antEx.toolbar.IAntToolbarStatusKit;
import renmelio.sdk.impl.interfacekit.IAntToolbarMenuItemsListener;
import renmelio.sdk.interfacekit.ITBUIAntToolbarModuleKit;
import renmelio.sdk.listener.ITBUIAntToolbarModuleKitListener;

/**
 * 注释条模块实现
 * 
 */
public final class TBUIAntToolbarModuleKitImpl implements AntToolbarItemModule.AntMenuItemsModuleListener
         , IAntToolbarMenuItemsListener, ITBUIAntToolbarModuleKit {
		
	/* 注释条实现 */
	private IAntToolbarStatusKit mAntToolbarStatusModule = null;
	/**
	 * Created in the constructor, so item calls work before initModule. The status module exists
	 * only between initModule and unInitModule.
	 */
	private AntToolbarItemModule  mAntToolbarItemModule = null;
	
	/* 注释请求状态 */
	private boolean mbIsCanRequestAS = false;
	
	/* 是否具备注释权限 */
	private boolean mbAntPermission = false;
	
	/* 线条颜色 */
	private int mcolorStrokeColor = Color.RED;
	
	/* 线条宽度 */
	private int mnStrokeWidth = 44;

	/**
	 * 画笔属性
	 *
	 */
	public static interface IPenAttributeOption {
		/**
		 * 画笔颜色
		 * @param nColor 颜色
		 */
		void PenAttributeOption_setPenColor(int nColor);
		
		/**
		 * 画笔宽度
		 * @param nWidth 宽度
		 */
		void PenAttributeOption_setPenWidth(int nWidth);
		
		/**
		 * 画笔点击
		 * @param v
		 */
		void PenAttributeOption_onClick(View v);
	}
	
	/**
	 * 菜单条目状态
	 *
	 */
	public static interface IAntToolbarMenuItemsStatus {
	    /**
	     * 取消选中线条
	     */
	    void AntToolbarMenuItemsStatus_NotSelectStroke();
	}
	
	/**
	 * Receives the chosen colour and width and every menu item click. While it is null, those
	 * calls are skipped.
	 */
	private IPenAttributeOption mIPenAttributeOption = null;
	
	private IAntToolbarMenuItemsStatus mantToolbarMenuItemsStatus = null;
	
	/* 监听 */
	private ITBUIAntToolbarModuleKitListener mAnnotateBarModuleKitListener = null;
		
	/**
	 * 构造注释条模块实现
	 * @param context the context
	 * @param antInstance the conference manager
	 */
	public TBUIAntToolbarModuleKitImpl(Context context, TBConfMgr antInstance) {
		mAntToolbarItemModule = new AntToolbarItemModule(context);
	}

	public void initModule() {		
	    mAntToolbarStatusModule = new AntToolbarStatusModuleImpl();
	    
	    mAntToolbarItemModule.setAntMenuItemsModuleListener(this);
	}
	
	public void unInitModule() {
		// 置空所有监听
        setAntToolbarModuleKitListener(null);
        
        mAntToolbarItemModule.setAntMenuItemsModuleListener(null);

        mAntToolbarStatusModule = null;
        
        mbIsCanRequestAS = false;
        
        mbAntPermission = false;
        
        // Restores the pen type 1 defaults, so a later pen click tags red and 44 until new values
        // are set.
        mcolorStrokeColor = Color.RED;
        mnStrokeWidth = 44;
        
        /* 销毁条目 */
        destroyItems();
	}
	
	public void destroyRes() {
		unInitModule();
		
		// unInitModule has already cleared the toolbar listener. The pen callback is dropped only
		// here, so it survives a plain unInitModule.
		mIPenAttributeOption = null;
		mAnnotateBarModuleKitListener = null;
	}
	
	
	/**
	 * 设置注释权限以及注释条关闭功能
	 * @param antPermission 是否具备注释权限
	 */
	public void setAntPermission(boolean antPermission) {
		mbAntPermission = antPermission;
		
		// Needs initModule first, because the status kit is null before it and after unInitModule.
		if (!mbAntPermission) {
			// 置无权限
			getAntToolbarStatusKit().closeAnnotateBar(mbAntPermission);
		} else {
			getAntToolbarStatusKit().openAnnotateBar(mbAntPermission);
		}
	}
	 
	/**
	 * 设置文档切换
	 * @param isDocType 是否文档
	 * @param canRequestAnnotation 是否可请求注释
	 * @param isExclusiveAntUseTip 是否被占用
	 */
    public void setDocChange(boolean isDocType, boolean canRequestAnnotation,  
	    boolean isExclusiveAntUseTip) {
	   // A document change clears the pen, rubber and arrow selections and tells the status
	   // callback that no stroke is selected.
	   if (isDocType) {
          // 设置未选中
          mAntToolbarItemModule.setStateFalse();
          mAntToolbarItemModule.setRubberStateFalse();
          mAntToolbarItemModule.setArrowStateFalse();
          
          if (null != mantToolbarMenuItemsStatus) {
              mantToolbarMenuItemsStatus.AntToolbarMenuItemsStatus_NotSelectStroke();
          }
	   }
     
       // The flag becomes true only with permission, a requestable annotation and no exclusive
       // use. For example, permission with an exclusive tip takes the setAnnotateEnable branch and
       // leaves the flag false.
       boolean bCanRequestAnnotation = false;
       if (mbAntPermission) {
           if (canRequestAnnotation && !isExclusiveAntUseTip) {
               mAntToolbarItemModule.setAnnotateState(false);
               bCanRequestAnnotation = true;
               mAntToolbarItemModule.canReuestAnnotation(bCanRequestAnnotation);
           } else {           	              
        	  mAntToolbarItemModule.setAnnotateEnable();
           }
	   } else {
		  mAntToolbarItemModule.setAnnotateState(false);
       }
	   
	   // Kept for the next pen click, which tags it on the view and deselects the pen when it is
	   // true.
	   mbIsCanRequestAS = bCanRequestAnnotation;
    }
	 
	/**
	 * 画笔属性
	 * @param penAttribute 属性
	 */
	public void setPenAttributeCallback(IPenAttributeOption penAttribute) {
		mIPenAttributeOption = penAttribute;
	}
	
	/**
	 * 菜单条目状态
	 * @param antToolbarMenuItemsStatus 菜单条目状态
	 */
	public void setAntToolbarMenuItemsStatus(IAntToolbarMenuItemsStatus antToolbarMenuItemsStatus) {
	    mantToolbarMenuItemsStatus = antToolbarMenuItemsStatus;
	}
	
	
	/**
	 * 获取注释条状态控制
	 * @return 注释条状态控制
	 */
	public IAntToolbarStatusKit getAntToolbarStatusKit() {
		return mAntToolbarStatusModule;
	}

	/**
	 * 创建条目
	 * @param nStreamPattern 模式
	 */
	@Override
	public List<TextView> createItems(int nStreamPattern) {
		return mAntToolbarItemModule.createItems(nStreamPattern);
	}

	/**
	 * 销毁条目
	 */
	public void destroyItems() {
		mAntToolbarItemModule.destroyItems();
	}
	
	/**
	 * 设置注释线条颜色
	 * @param nColor 要设置注释线条颜色
	 */
	@Override
	public void setStrokeColor(int nColor) {
		// For example, colour type 2 marks that swatch, stores blue and passes blue to the pen
		// callback.
		mAntToolbarItemModule.checkColor(nColor);
		
		/* 获取颜色值 */
		mcolorStrokeColor = _getPenColor(nColor);
		
		if (null != mIPenAttributeOption) {
			mIPenAttributeOption.PenAttributeOption_setPenColor(mcolorStrokeColor);
		}
	}
	
	/**
	 * 设置注释线条宽度
	 * @param nWidth 注释线条宽度
	 */
	@Override
    public void  setStrokeWidth(int nWidth) {
		// Only the stored width and the pen callback are updated; the item module is not told.
		mnStrokeWidth = _getPenWidth(nWidth);
		
		if (null != mIPenAttributeOption) {
			mIPenAttributeOption.PenAttributeOption_setPenWidth(mnStrokeWidth);
		}
	}
	
	/**
	 * 获取线条颜色
	 * @param colorType 颜色类型
	 * @return 线条颜色
	 */
	@Override
	public int getStrokeColor(int colorType) {
		return _getPenColor(colorType);
	}
	
	/**
	 * 设置注释条接口监听
	 * @param annotateBarModuleKitListener the listener
	 */
	@Override
	public void setAntToolbarModuleKitListener(
			ITBUIAntToolbarModuleKitListener annotateBarModuleKitListener) {
		mAnnotateBarModuleKitListener = annotateBarModuleKitListener;
		
		// A listener set while the status module is absent is only stored. initModule does not
		// hand it over, so it must be set again after initModule.
		if (null != mAntToolbarStatusModule) {
		    mAntToolbarStatusModule.setAntBarModuleKitListener(mAnnotateBarModuleKitListener);
		}
	}

	@Override
	public void IAntToolbarMenuItemsListener_isAnnotationModeChangedWhenStroking(int antType, boolean bWhenAnnotationMode) {
	    // Leaving annotation mode clears the selection. In annotation mode only types 1 and 4
	    // change a state; other types are ignored.
	    if (bWhenAnnotationMode) {
	        // 1: 画笔, 4: 橡皮擦
	        if (1 == antType) {
	            mAntToolbarItemModule.setPenStateTrue();
	        } else if (4 == antType) {
	            mAntToolbarItemModule.setRubberStateTrue();
	        }
	    } else {	        
	        mAntToolbarItemModule.setStateFalse();
	    }		
	}
   
    /**
     * 菜单条目点击事件
     */
    @Override
    public void AntMenuItems_Click(View view) {
        final int itemId = view.getId();        	        	    	        
        
        // The pen view gets the request flag, width and colour as tags, so the pen callback can
        // read them from the view. The rubber view gets a fixed short width.
        if (R.id.tb_item_id_pen == itemId) {
            // 画笔
        	view.setTag(R.id.tb_tag_item_stoke_as, mbIsCanRequestAS);
        	view.setTag(R.id.tb_tag_item_stoke_width, mnStrokeWidth);
        	view.setTag(R.id.tb_tag_item_stoke_color, mcolorStrokeColor);
        	
        } else if (R.id.tb_item_id_rubber == itemId) {
            // 橡皮擦
        	view.setTag(R.id.tb_tag_item_stoke_width, (short) 420);
        }
         
        // Read before the pen callback runs, so the deselect below uses the flag as it was at
        // click time even if the callback changes it.
        boolean isCanRequestAS = mbIsCanRequestAS;
        
        if (null != mIPenAttributeOption) {
        	/* 菜单条目点击事件 */
        	mIPenAttributeOption.PenAttributeOption_onClick(view);
        }
        
        if (R.id.tb_item_id_pen == itemId && isCanRequestAS) {
        	/* 置为未选中 */
        	mAntToolbarItemModule.setStateFalse();
        }
        
        if (null != mAnnotateBarModuleKitListener) {
            mAnnotateBarModuleKitListener.ITBUIAntToolbarModuleKitListener_ItemClick(view);
        }
    }
	
    /**
     * 通过画笔获取宽度
     * 
     * @param penType 画笔类型
     * @return 画笔宽度
     */
	private int _getPenWidth(int penType) {
		// Types 1 and 2 map to 44 and 104; any other type returns the starting value unchanged.
		int penWidth = Color.BLACK;
		switch (penType) {
		case 1:
			penWidth = 44;
			break;
		case 2:
			penWidth = 104;
			break;
		default:
			break;
		}
		
		return penWidth;
	}
	
	/**
	 * 通过画笔获取颜色
	 * 
	 * @param colorType 颜色类型
	 * @return 画笔颜色
	 */
	private int _getPenColor(int colorType) {
		// Unlisted types, including 0, 3, 6 and 7, fall through and give black. setStrokeColor and
		// getStrokeColor both use this mapping.
		int penColor = Color.BLACK;
		switch (colorType) {
		case 1:
			penColor = Color.RED;
			break;
		case 2:
			penColor = Color.BLUE;
			break;
		case 4:
			penColor = Color.YELLOW;
			break;
		case 5:
			penColor = Color.GREEN;
			break;
		case 0:
		case 3:
		case 6:
		case 7:
		default:
			break;
		}
		
		return penColor;
	}    
}
