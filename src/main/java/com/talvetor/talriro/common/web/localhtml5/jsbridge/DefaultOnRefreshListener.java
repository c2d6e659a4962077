/*
 * Pull-to-refresh callback that reloads the refreshable BridgeWebView; DefaultWebChromeClient ends
 * the refreshing state once loading reaches 100 percent.
 */
package com.talvetor.talriro.common.web.localhtml5.jsbridge;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

/**
 * Pull-down reloads the page.
 */
class DefaultOnRefreshListener implements OnRefreshListener<BridgeWebView> {

    @Override
    public void onRefresh(PullToRefreshBase<BridgeWebView> refreshView) {
        refreshView.getRefreshableView().reload();
    }
}
