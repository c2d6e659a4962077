/*
 * Shared contract for refresh indicators; setVisibility matches View's method, so a View subclass
 * implementing it already provides that method.
 */
package com.handmark.pulltorefresh.library.internal;

import android.view.View;

public interface PullLoadingView {
    public void pull(float scale);

    public void start();

    public void stop();

    public void reset();

    public View getViewImp();
    
    public void setVisibility(int visibility);
}
