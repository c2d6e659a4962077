/*
 * Adapts the annotation instance to the whiteboard interface by forwarding every call to it. The
 * whiteboard view is the instance's annotation view, placed under the parent passed to
 * setWhiteBoardViewParentView. Page additions, picture sharing, rotation and listener registration
 * return the instance's results unchanged.
 */
package renmelio.sdk.impl.ant;

import android.view.View;
import android.view.ViewGroup;

import renmelio.sdk.interfacekit.ITBUIAntModuleKit;
import renmelio.sdk.interfacekit.ITBUIWBModuleKit;
import renmelio.sdk.listener.ITBUIAntModuleKitListener;

/**
 * 白板模块实现
 * 
 */
public final class TBUIWBModuleKitImpl implements ITBUIWBModuleKit {

	/* 注释实例 */
	private ITBUIAntModuleKit mAntInstance = null;

	/**
	 * 构造注释模块实现之一
	 * @param antInstance
	 */
	public TBUIWBModuleKitImpl(ITBUIAntModuleKit antInstance) {
		mAntInstance = antInstance;
	}
	
	public void unInitModule() {
	}

	@Override
	public void setWhiteBoardViewParentView(ViewGroup whiteBoardParent) {
		mAntInstance.setAnnotationParentView(whiteBoardParent);
	}
	
	@Override
	public View getWhiteBoardView() {
		// Returns whatever view the instance holds, so this kit keeps no view of its own.
		return mAntInstance.annotationView();
	}
	
	@Override
	public int addNewWhiteBoardPage() {
		return mAntInstance.addNewWhiteBoardPage();
	}
	
	@Override
	public void setAntModuleKitListener(ITBUIAntModuleKitListener antModuleKitListener) {
		mAntInstance.setAntModuleKitListener(antModuleKitListener);
	}
	
	@Override
	public void rotateContentView(int orientation) {
        mAntInstance.rotateContentView(orientation);
    }
	
	@Override
	public int sharePicture(String fileUrlOrPath, int pageCount, int docId) {
		return mAntInstance.sharePicture(fileUrlOrPath, pageCount, docId);
	}

}
