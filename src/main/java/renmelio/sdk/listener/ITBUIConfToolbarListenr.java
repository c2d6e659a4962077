package renmelio.sdk.listener;

import android.view.View;

/**
 * Toolbar choices handed back: new whiteboard, share picture, document browser, local video
 * control with a View, and a tip text.
 */
public interface ITBUIConfToolbarListenr {

	void TBUIConfToolbarDelegate_newWB();

	void TBUIConfToolbarDelegate_sharePic();

	void TBUIConfToolbarDelegate_showDocBrowser();

	void TBUIConfToolbarDelegate_showLocalVideoControl(View view);

	void TBUIConfToolbarDelegate_showTips(String tips);
}
