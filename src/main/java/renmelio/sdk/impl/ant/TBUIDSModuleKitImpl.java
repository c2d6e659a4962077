/*
 * Adapts the annotation instance to the document-share interface. Picture sharing, the
 * document-count check, rotation and listener registration are passed straight to it, and their
 * results are returned unchanged. The parent-view setter does nothing, the view getter returns
 * null, and unInitModule keeps the instance.
 */
package renmelio.sdk.impl.ant;

import android.view.View;
import android.view.ViewGroup;

import renmelio.sdk.interfacekit.ITBUIAntModuleKit;
import renmelio.sdk.interfacekit.ITBUIDSModuleKit;
import renmelio.sdk.listener.ITBUIAntModuleKitListener;

/**
 * 文档共享模块实现层
 * 
 */
public final class TBUIDSModuleKitImpl implements ITBUIDSModuleKit {

	/* 注释实例 */
	private ITBUIAntModuleKit mAntInstance = null;

	/**
	 * 构造注释模块实现
	 * @param antInstance
	 */
	public TBUIDSModuleKitImpl(ITBUIAntModuleKit antInstance) {
		mAntInstance = antInstance;
	}
	
	public void unInitModule() {
	}
	
	
	@Override
	public void setDocShareViewParentView(ViewGroup docShareParent) {
	}

	@Override
	public View getDocShareView() {
		return null;
	}
	
	@Override
	public int sharePicture(final String pic, int index, final int degree) {
		// The picture path, index and degree are passed on as given, and the instance's return
		// code is the result.
		return mAntInstance.sharePicture(pic, index, degree);
	}

	@Override
	public boolean isSuperMaxDocumentAmount() {
		return mAntInstance.isSuperMaxDocumentAmount();
	}
	
	@Override
	public void rotateContentView(int orientation) {
        mAntInstance.rotateContentView(orientation);
    }
	
	@Override
	public void setAntModuleKitListener(
			ITBUIAntModuleKitListener antModuleKitListener) {
		mAntInstance.setAntModuleKitListener(antModuleKitListener);
	}
}
