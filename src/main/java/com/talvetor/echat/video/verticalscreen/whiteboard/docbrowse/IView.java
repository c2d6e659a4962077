/*
 * Host screen operations the two thumbnail managers call to swap the document and page containers,
 * show delete icons, set the title and end the activity.
 */
package com.talvetor.echat.video.verticalscreen.whiteboard.docbrowse;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public interface IView {
	FrameLayout getDocView();
	FrameLayout getPageView();
	ImageView getIvDelete();
    TextView getCurrentPageTitle();
    boolean isPresenter();
    boolean isItemDeleteViewVisible();
    void setIsPageView(boolean isPageView, boolean isShow);
    void setItemDeleteViewIsVisible(boolean isShow);
    boolean changeDelState(boolean isCancel);
	void finishActivity();
	void setModuleType(int moduleType);
}
