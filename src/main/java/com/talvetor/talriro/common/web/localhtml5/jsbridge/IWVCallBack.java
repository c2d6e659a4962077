package com.talvetor.talriro.common.web.localhtml5.jsbridge;

/**
 * Page load events of a BridgeWebView that are not bridge messages.
 */
public interface IWVCallBack {

    boolean shouldOverrideUrlLoading(String url);

    void onPageStarted(String url);

    void onPageFinished(String url);

    void onReceivedError(String url);
}
