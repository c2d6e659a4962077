/*
 * Declares the callbacks through which the draw module reports an annotation-mode change during
 * stroking and a sync rectangle.
 */
package renmelio.core.antEx.paintboard.drawmodule.impl;

import android.graphics.Rect;

public interface AntDrawModule$AntDrawModuleListener {
	public void AntDrawModule_isAnnotationModeChangedWhenStroking(
			int strokeType, boolean isInAnnoMode);
	
	public void AntDrawModule_sendSynchrRect(Rect rcSynchrRect);
}
