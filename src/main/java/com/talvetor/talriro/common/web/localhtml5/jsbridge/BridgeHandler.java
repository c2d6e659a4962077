/*
 * Receives the page's data string and answers through the given function; if it never calls that
 * function, the page's callback stays unanswered.
 */
package com.talvetor.talriro.common.web.localhtml5.jsbridge;

/**
 * Native side of one handler name that the page calls through WebViewJavascriptBridge.callHandler.
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
