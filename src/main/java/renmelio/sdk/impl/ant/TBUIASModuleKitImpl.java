/*
 * Adapts the annotation instance to the app-share interface. Rotation is forwarded to the
 * instance's rotateAS, while the app-share view setter does nothing and the view getter returns
 * null. A registered listener is stored and queried by asAntASContentPartialHiding.
 */
package renmelio.sdk.impl.ant;

import android.view.View;
import android.view.ViewGroup;

import renmelio.sdk.interfacekit.ITBUIASModuleKit;
import renmelio.sdk.interfacekit.ITBUIAntModuleKit;
import renmelio.sdk.listener.ITBUIASModuleKitListener;

/**
 * 应用共享模块实现层
 * 
 */
public final class TBUIASModuleKitImpl implements ITBUIASModuleKit {

	/* 注释实例 */
	private ITBUIAntModuleKit mAntInstance = null;
	
	/* 应用共享监听 */
	private ITBUIASModuleKitListener mASModuleKitListener = null;

	/**
	 * 构造注释模块实现之一
	 * @param antInstance
	 */
	public TBUIASModuleKitImpl(ITBUIAntModuleKit antInstance)  {
		mAntInstance = antInstance;
	}

	public void unInitModule() {
		// Once the listener is cleared, asAntASContentPartialHiding returns false until a new
		// listener is set.
		mASModuleKitListener = null;
	}
	
	@Override
	public void setAppShareViewParentView(ViewGroup appShareParent) {
	}

	@Override
	public View getAppShareView() {
		return null;
	}
	
	@Override
	public void setITBUIASModuleKitListener(
			ITBUIASModuleKitListener ASModuleKitListener) {
		mASModuleKitListener = ASModuleKitListener;
	}
	
	@Override
	public void rotateContentView(int orientation) {
	    // Calls rotateAS, unlike the document and whiteboard kits, which call rotateContentView.
	    mAntInstance.rotateAS(orientation);
	}
	
	public boolean asAntASContentPartialHiding() {
	    return (null != mASModuleKitListener) ? mASModuleKitListener.ITBUIASModuleKitListener_OnAsAntASContentPartialHiding()
	                                          : false;
	}
}
