/*
 * Holds an activity's LoadingHandler through a weak reference so a pending request does not keep
 * it alive. Each call does nothing once the handler is collected.
 */
package com.talvetor.talriro.common.server.okhttp;

import com.talvetor.talriro.common.base.BaseActivity;

import java.lang.ref.WeakReference;

public class LoadingHandlerWeak {
    WeakReference<LoadingHandler> handlerRef;

    public LoadingHandlerWeak(BaseActivity activity) {
        // The handler is read once here, so a handler the activity creates later is not seen.
        handlerRef = new WeakReference<>(activity.getLoadingHandler());
    }

    public void show() {
        if (handlerRef != null && handlerRef.get() != null) {
            handlerRef.get().show();
        }
    }

    public void hide() {
        if (handlerRef != null && handlerRef.get() != null) {
            handlerRef.get().hide();
        }
    }

    public void showToast(String message) {
        if (handlerRef != null && handlerRef.get() != null) {
            handlerRef.get().showToast(message);
        }
    }

}
