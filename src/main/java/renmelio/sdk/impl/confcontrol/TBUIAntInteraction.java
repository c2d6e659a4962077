/*
 * Stores the conference manager and three module kits at construction; initModule then routes the
 * annotation kit's document-or-page-count event to the toolbar kit, and unInitModule removes that
 * route.
 */
package renmelio.sdk.impl.confcontrol;

import com.tb.conf.api.TBConfMgr;

import renmelio.core.antEx.listener.ITBAntDocChangeListener;

import renmelio.sdk.impl.TBUIAntModuleKitImpl;
import renmelio.sdk.impl.TBUIConfToolbarModuleKitImpl;
import renmelio.sdk.impl.TBUIVideoModuleKitImpl;

/**
 * Links the annotation module with the conference toolbar: a change in the number of shared
 * documents or pages updates the toolbar's items.
 */
public class TBUIAntInteraction {

	private TBConfMgr mtbConfMgr;
	private TBUIAntModuleKitImpl mantModuleKitImpl;
	private TBUIVideoModuleKitImpl mvideoModuleKitImpl;
	private TBUIConfToolbarModuleKitImpl mconfToolbarModuleKitImpl;

	public TBUIAntInteraction(TBConfMgr tbConfMgr, TBUIAntModuleKitImpl antModuleKitImpl,
			TBUIVideoModuleKitImpl videoModuleKitImpl, TBUIConfToolbarModuleKitImpl confToolbarModuleKitImpl) {
		mtbConfMgr = tbConfMgr;
		mantModuleKitImpl = antModuleKitImpl;
		mvideoModuleKitImpl = videoModuleKitImpl;
		mconfToolbarModuleKitImpl = confToolbarModuleKitImpl;
	}

	public void initModule() {
		// Both kits must be present; with either one null no listener is set and count changes
		// never reach the toolbar.
		if (mantModuleKitImpl != null && mconfToolbarModuleKitImpl != null) {
			mantModuleKitImpl.setAntDocChangeListener(new ITBAntDocChangeListener() {
				@Override
				public boolean TBAntDocChange_OnAntDocOrPageCountChange() {
					// Hands back the toolbar kit's own answer unchanged.
					return mconfToolbarModuleKitImpl.TBAntDocChange_OnAntDocOrPageCountChange();
				}
			});
		}
	}

	public void unInitModule() {
		if (mantModuleKitImpl != null) {
			// Setting null detaches the annotation kit from the toolbar kit, so after uninit the
			// toolbar gets no further count changes.
			mantModuleKitImpl.setAntDocChangeListener(null);
		}
	}
}
