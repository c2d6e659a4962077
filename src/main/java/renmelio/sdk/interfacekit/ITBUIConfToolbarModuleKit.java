/*
 * Builds the conference toolbar's TBMenuItem buttons from a flag, removes them again, and reports
 * to one listener.
 */
package renmelio.sdk.interfacekit;

import java.util.List;

import renmelio.core.confcontrol.TBMenuItem;
import renmelio.sdk.listener.ITBUIConfToolbarListenr;

public interface ITBUIConfToolbarModuleKit {

	void setConfUIToolbarListener(ITBUIConfToolbarListenr listener);

	List<TBMenuItem> createItems(int createFlag);

	boolean destroyItems();
}
