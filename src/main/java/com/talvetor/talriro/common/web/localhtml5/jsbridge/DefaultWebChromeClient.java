/*
 * Listens to the load progress of the refreshable web view; reaching 100 percent on any load,
 * whether a pull started it or not, calls onRefreshComplete on the PullToRefreshJSWebView.
 */
package com.talvetor.talriro.common.web.localhtml5.jsbridge;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Ends the pull-to-refresh state once the reloaded page is complete.
 */
class DefaultWebChromeClient extends WebChromeClient {

    final PullToRefreshJSWebView refreshView;

    DefaultWebChromeClient(PullToRefreshJSWebView refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            refreshView.onRefreshComplete();
        }
    }
}
