/*
 * A BridgeHandler that also supplies a name string for itself.
 */
package com.talvetor.talriro.common.web.handler;

import com.talvetor.talriro.common.web.localhtml5.jsbridge.BridgeHandler;

public interface NativeHandler extends BridgeHandler {

    String name();
}
