/*
 * Sends a department code to the H5-URL config endpoint and delivers the parsed DeptURLResponse,
 * or the error, to the request's listener. withDeptCode sets the code before sending. getBody
 * builds the JSON payload, and parseResponse wraps the reply. onSuccess and onError cast the base
 * listener to DeptURLRequest$DeptUrlListener.
 */
package com.talvetor.talriro.search;

import com.talvetor.talriro.common.server.okhttp.JSONRequest;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class DeptURLRequest extends JSONRequest {
    /**
     * Defaults to an empty string, so the body carries param "" if withDeptCode is never called.
     */
    private String deptCode = "";

    @Override
    protected void onSuccess(JSONResponse response) {
        dispatchResponse((DeptURLResponse) response);
    }

    @Override
    protected JSONResponse parseResponse(JSONObject responseJson) {
        return parseDeptUrlResponse(responseJson);
    }

    public DeptURLRequest withDeptCode(String deptCode) {
        this.deptCode = deptCode;
        return this;
    }

    @Override
    protected String getUrl() {
        return "/common/businessconfig/geth5url.json";
    }

    @Override
    protected String getBody() throws JSONException {
        // Example: with code "123", the body holds param "123" and type "std-department-detail".
        return new JSONObject().put("param", deptCode)
                .put("type", "std-department-detail").toString();
    }

    protected void dispatchResponse(DeptURLResponse response) {
        // The listener must implement DeptURLRequest$DeptUrlListener, or this cast throws
        // ClassCastException. A null listener fails on the call below.
        DeptURLRequest$DeptUrlListener listener = (DeptURLRequest$DeptUrlListener) getListener();
        listener.onDeptUrlLoaded(response);
    }

    @Override
    protected void onError(Exception exception) {
        DeptURLRequest$DeptUrlListener listener = (DeptURLRequest$DeptUrlListener) getListener();
        listener.onDeptUrlError(exception);
    }

    protected DeptURLResponse parseDeptUrlResponse(JSONObject responseJson) {
        return new DeptURLResponse(responseJson);
    }
}
