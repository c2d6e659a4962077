/*
 * Receives one answer's data string from the other side of the bridge.
 */
package com.talvetor.talriro.common.web.localhtml5.jsbridge;

/**
 * Answer to one bridge call; the data goes back to the caller's callback.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
