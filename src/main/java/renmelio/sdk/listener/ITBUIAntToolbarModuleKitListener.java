/*
 * Told of each clicked toolbar view and of each change in the toolbar's status code.
 */
package renmelio.sdk.listener;

import android.view.View;

public interface ITBUIAntToolbarModuleKitListener {

	void ITBUIAntToolbarModuleKitListener_ItemClick(View view);

	void ITBUIAntToolbarModuleKitListener_ToolbarStatus(int status);
}
