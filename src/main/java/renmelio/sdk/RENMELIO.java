/*
 * Serves as the single entry point that hands out the conference UI module kits. One eagerly
 * created instance owns a TBUIConfModuleKitImpl delegate. init validates the app key and context,
 * registers the Application with BackgroundUtils with the delegate as state listener, then stores
 * the key. Every kit getter checks isValidAppkey first and returns null until init has stored a
 * non-empty key; after that it returns the delegate or a kit reached through it. So init must
 * succeed before any kit is requested.
 */
package renmelio.sdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tb.base.utils.BackgroundUtils;

import renmelio.sdk.impl.TBUIConfModuleKitImpl;
import renmelio.sdk.interfacekit.ITBAudioModuleKit;
import renmelio.sdk.interfacekit.ITBUIASModuleKit;
import renmelio.sdk.interfacekit.ITBUIAntToolbarModuleKit;
import renmelio.sdk.interfacekit.ITBUIConfModuleKit;
import renmelio.sdk.interfacekit.ITBUIConfToolbarModuleKit;
import renmelio.sdk.interfacekit.ITBUIDSModuleKit;
import renmelio.sdk.interfacekit.ITBUIDocBrowseModuleKit;
import renmelio.sdk.interfacekit.ITBUIVideoModuleKit;
import renmelio.sdk.interfacekit.ITBUIVideoScanerModuleKit;
import renmelio.sdk.interfacekit.ITBUIWBModuleKit;
import renmelio.sdk.interfacekit.confset.ITBUIConfSetMainModuleKit;
import renmelio.sdk.interfacekit.confset.ITBUIConfUserListModuleKit;

/**
 * Description:
 * 1、实现模块的入口工厂
 */
public final class RENMELIO{
	//1、本类的单例
	private static RENMELIO mInstance = new RENMELIO();
	/**
	 * The instance is built during class initialization, so every caller gets the same object and
	 * the same delegate.
	 */
	public static RENMELIO getInstance() {
		return mInstance;
	}

	/**
	 * 初始化sdk
	 * @param appkey
	 * @return   <br/>
	 *   0-succeed   <br/>
	 *   -1 param null   <br/>
	 *   -2 context null 	<br/>
	 *   -3 context not Application 	<br/>
	 */
	public int init(final Context ctx, final String appkey) {
		// Checks run in this order, so an empty or null key returns -1 before the context is
		// examined.
		if (TextUtils.isEmpty(appkey)) {
			return -1;
		}
		else if (appkey.equals(mAppkey)) {
			// A key equal to the stored one returns 0 without looking at ctx, so init(null, "k")
			// after a successful init(app, "k") still returns 0 and registers nothing again.
			return 0;
		}
		else if(ctx == null) {
				return -2;
		}
		else if(!Application.class.isInstance(ctx)) {
			// Only an Application instance passes this check, so an Activity context returns -3.
			return -3;
		}else {
			BackgroundUtils.getInstance().registerBackgroundUtils((Application)ctx);
			// The cast holds because the constructor always assigns a TBUIConfModuleKitImpl to
			// mtbExportDelegate.
			BackgroundUtils.getInstance().setAppStateChangeListener((TBUIConfModuleKitImpl)mtbExportDelegate);

			// The key is stored only after registration, so the getters keep returning null if an
			// earlier step throws. A different key on a later call passes every check and
			// registers again.
			mAppkey = appkey;
			((TBUIConfModuleKitImpl)mtbExportDelegate).setAppkey(ctx, mAppkey);
		}
		return 0;
	}

	/**
	 * 获取sdk版本
	 * @return
	 */
	public final String getVersion() {
		return  "1.0.0.0.43";
	}

	//2、各模块入口访问接口
	/**
	 * 获取会议UI模块kit
	 * @return if null : appkey根本没有设置
	 */
	public ITBUIConfModuleKit getConfUIModuleKit() {
		// Once a key is stored, this returns the delegate object itself.
		return isValidAppkey()?(null):(mtbExportDelegate);
	}
	
	/**
	 * 获取会议视频ModuleKit
	 * @return  if null : appkey根本没有设置
	 */
	public ITBUIVideoModuleKit getVideoModuleKit() {
		return isValidAppkey()?(null):(((TBUIConfModuleKitImpl)mtbExportDelegate).getVideoModuleKit());
	}
	
	/**
	 * 获取音频模块ModuleKit
	 * @return  if null : appkey根本没有设置
	 */
	public ITBAudioModuleKit getAudioModuleKit() {
		return isValidAppkey()?(null):(((TBUIConfModuleKitImpl)mtbExportDelegate).getAudioModuleKit());
	}
	
	/**
	 * 获取会议设置模块ModuleKit
	 * @return  if null : appkey根本没有设置
	 */
	public ITBUIConfSetMainModuleKit getConfSetMainModuleKit() {
		return isValidAppkey()?(null):(((TBUIConfModuleKitImpl)mtbExportDelegate).getConfSetMainModuleKit());
	}
	
	/**
	 * 获取会议成员列表模块ModuleKit
	 * @return  if null : appkey根本没有设置
	 */
	public ITBUIConfUserListModuleKit getConfUserListModuleKit() {
		return isValidAppkey()?(null):(((TBUIConfModuleKitImpl)mtbExportDelegate).getConfUserListModuleKit());
	}
	
	/**
	 * 获取会议画板ModuleKit
	 * @return  if null : appkey根本没有设置
	 */
	public ITBUIWBModuleKit getWBUIModuleKit() {
		// The whiteboard, desktop sharing, program sharing, document browse and Ant toolbar kits
		// are reached through the delegate's Ant UI kit rather than from the delegate directly.
		return isValidAppkey()?(null):(((TBUIConfModuleKitImpl)mtbExportDelegate).getAntUIModuleKit().getWbUIModuleKit());
	}
	
	/**
	 * 获取会议工具栏ModuleKit
	 * @return  if null : appkey根本没有设置
	 */
	public ITBUIConfToolbarModuleKit getConfToolbarModuleKit() {
		return isValidAppkey()?(null):(((TBUIConfModuleKitImpl)mtbExportDelegate).getConfToolbarModuleKit());
	}
	
	/**
	 * 获取会议共享桌面ModuleKit
	 * @return  if null : appkey根本没有设置
	 */
	public ITBUIDSModuleKit getDSModuleKit() {
		return isValidAppkey()?(null):(((TBUIConfModuleKitImpl)mtbExportDelegate).getAntUIModuleKit().getDsUIModuleKit());
	}
	
	/**
	 * 获取会议共享程序ModuleKit
	 * @return  if null : appkey根本没有设置
	 */
	public ITBUIASModuleKit getASModuleKit() {
		return isValidAppkey()?(null):(((TBUIConfModuleKitImpl)mtbExportDelegate).getAntUIModuleKit().getAsUIModuleKit());
	}
	
	/**
	 * 获取会议视频全屏ModuleKit
	 * @return  always null
	 */
	public ITBUIVideoScanerModuleKit getVideoScanerModuleKit() {
		return isValidAppkey()?(null):(null);//TODO: 当前暂时没有实现
	}
	
	/**
	 * 获取会议文档浏览ModuleKit
	 * @return  if null : appkey根本没有设置
	 */
	public ITBUIDocBrowseModuleKit getDocBrowseModuleKit() {
		return isValidAppkey()?(null):(((TBUIConfModuleKitImpl)mtbExportDelegate).getAntUIModuleKit().getDocBrowseModuleKit());
	}
	
		/**
		 * 获取会议Ant工具栏ModuleKit
		 * @return  if null : appkey根本没有设置
		 */
		public ITBUIAntToolbarModuleKit getAntToolbarModuleKit() {
			return isValidAppkey()?(null):(((TBUIConfModuleKitImpl)mtbExportDelegate).getAntUIModuleKit().getAntToolbarModuleKit());
	}

	//3、辅助功能
	// true when no appkey has been set
	private boolean isValidAppkey() {
		return TextUtils.isEmpty(mAppkey);
	}
	/**
	 * Only init sets this. While it is null or empty, every kit getter returns null.
	 */
	private String mAppkey = null;
	private ITBUIConfModuleKit		mtbExportDelegate = null;

	/**
	 * The private constructor keeps mInstance as the only instance. Field initializers, including
	 * LOG declared below, run before this body, so LOG is ready at the debug call.
	 */
	private RENMELIO() {
		mtbExportDelegate = new TBUIConfModuleKitImpl();
	    
	    // The same message goes to Android logcat and to SLF4J.
	    String strDesc = new String("sdk verison=" + getVersion());
	    Log.d("RENMELIO", strDesc);
	    LOG.debug(strDesc);
	}

	private Logger LOG = LoggerFactory.getLogger(RENMELIO.class);

}
