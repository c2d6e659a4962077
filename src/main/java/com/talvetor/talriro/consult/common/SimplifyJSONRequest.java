/*
 * Base class for the JSON requests in this package. It fixes the listener type to
 * SimplifyJSONListener, passes a parsed response to onSuccess and any error to onFailed, and
 * leaves subclasses to supply only the URL, the body and the parsing.
 */
package com.talvetor.talriro.consult.common;

import com.talvetor.talriro.common.server.okhttp.JSONRequest;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;

/**
 * R is the response type that parseResponse in each subclass produces and that the listener
 * receives.
 */
public abstract class SimplifyJSONRequest<R extends JSONResponse> extends JSONRequest<R, SimplifyJSONListener<R>> {


    @Override
    public void start(SimplifyJSONListener<R> listener) {
        // Does nothing but delegate to JSONRequest.start.
        super.start(listener);

    }
    @Override
    protected void onSuccess(R response){
        @SuppressWarnings("unchecked")
        SimplifyJSONListener<R> listener =
                (SimplifyJSONListener<R>) getListener();
        // When getListener returns null, the result is dropped.
        if(listener != null) {
            listener.onSuccess(response);
        }
    }

    @Override
    protected void onError(Exception e){
        @SuppressWarnings("unchecked")
        SimplifyJSONListener<R> listener =
                (SimplifyJSONListener<R>) getListener();
        // Errors are dropped in the same way when there is no listener.
        if(listener != null) {
            listener.onFailed(e);
        }
    }
}
