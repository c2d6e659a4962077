package com.talvetor.talriro.consult.common;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

/**
 * Callback pair for the simplified requests: each run ends in either onSuccess or onFailed, as the
 * requests here call them.
 */
public interface SimplifyJSONListener<R extends JSONResponse> {
    /**
     * Called when a response is received.
     */
    public void onSuccess(R result);

    /**
     * Callback method thats called on exception error.
     *
     *
     * @param exception
     *            the exception object which represents the error.
     */
    public void onFailed(Exception exception);
}
