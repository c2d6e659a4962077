/*
 * Builds the annotation toolbar's text items for a stream pattern, holds stroke colour and width,
 * and reports to one listener.
 */
package renmelio.sdk.interfacekit;

import android.widget.TextView;

import java.util.List;

import renmelio.sdk.listener.ITBUIAntToolbarModuleKitListener;

public interface ITBUIAntToolbarModuleKit {

	List<TextView> createItems(int nStreamPattern);

	void setStrokeColor(int nColor);

	void setStrokeWidth(int nWidth);

	int getStrokeColor(int colorType);

	void setAntToolbarModuleKitListener(ITBUIAntToolbarModuleKitListener annotateBarModuleKitListener);
}
