/*
 * Request whose getBody text the client posts as application/json.
 */
package com.talvetor.talriro.common.server.okhttp;

import org.json.JSONException;

public abstract class JSONRequest<R extends JSONResponse, L> extends BaseRequest<R, L> {

    protected abstract String getBody() throws JSONException;
}
