/*
 * Base for one server call, which runs either blocking through execute or asynchronously through
 * start. Both hand the request to the injected OkHttpServerClientImpl, which reads getUrl, calls
 * parseResponse and, for start, ends in handleResponse or handleError. The listener is held
 * weakly, so getListener returns null once the caller is collected. An optional loading indicator
 * set by withLoading is shown by start and hidden by handleResponse or handleError. Subclasses
 * supply the URL, the parsing and the onSuccess and onError reactions.
 */
package com.talvetor.talriro.common.server.okhttp;

import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.server.exception.ExceptionUtils;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.utils.InjectHelper;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest<R extends JSONResponse, L> {
    // when set, errors are not shown as a toast
    protected boolean silent = false;

    /**
     * Stays null until setListener or start is called, and getListener returns null in that case
     * too.
     */
    private WeakReference<L> listenerRef;
    private boolean ignoreFailure;
    private LoadingHandlerWeak loadingHandler;

    protected abstract String getUrl();

    protected abstract R parseResponse(JSONObject obj);

    protected void handleResponse(R resp) {
        if (loadingHandler != null) {
            loadingHandler.hide();
        }
        onSuccess(resp);
    }

    protected abstract void onSuccess(R resp);

    protected abstract void onError(Exception e);

    /**
     * Hides the indicator, may show a toast, then calls onError. No exception raised in these
     * steps, including from onError, propagates to the caller.
     */
    protected void handleError(Exception e) {
        try {
            if (loadingHandler != null) {
                loadingHandler.hide();

                // The toast goes through the loading handler, so a request built without
                // withLoading never shows one, even when not silent.
                if (!silent && !ExceptionUtils.isRetryable(e)) {
                    loadingHandler.showToast(ExceptionUtils.getErrorMessage(e));
                }
            }
            onError(e);
        } catch (Exception ex) {
        }
    }

    public void setListener(L listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    protected L getListener() {
        return listenerRef == null ? null : listenerRef.get();
    }

    /**
     * Blocking call that runs on the calling thread. With ignoreFailure set, any failure returns
     * null instead of throwing.
     */
    public R execute() throws OperationFailedException, IOException, JSONException {
        R response = null;
        try {
            response = getClient().executeRequest(this);
        } catch (Exception e) {
            if (!ignoreFailure) {
                throw e;
            }
        }
        return response;
    }

    /**
     * The listener is stored before send so later callbacks can reach it. Errors while building
     * the request, such as getBody throwing, go to handleError on this thread.
     */
    public void start(final L listener) {
        this.listenerRef = new WeakReference<>(listener);
        try {
            if (loadingHandler != null) {
                loadingHandler.show();
            }
            getClient().send(this);
        } catch (Exception e) {
            e.printStackTrace();
            handleError(e);
        }
    }

    protected OkHttpServerClientImpl getClient() {
        return InjectHelper.getInstance(OkHttpServerClientImpl.class);
    }

    /**
     * Only the first call takes effect, and later calls keep the handler of the earlier activity.
     */
    public BaseRequest<R, L> withLoading(BaseActivity activity) {
        if (loadingHandler == null) {
            loadingHandler = new LoadingHandlerWeak(activity);
        }
        return this;
    }

    public BaseRequest<R, L> ignoreFailure(){
        this.ignoreFailure = true;
        return this;
    }
}
