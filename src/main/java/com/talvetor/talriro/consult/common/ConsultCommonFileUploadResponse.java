/*
 * Reads an upload reply by copying relativeAddress and preUrl from the top level of the JSON, on
 * top of what the base JSONResponse reads. Each becomes an empty string when absent, because of
 * optString.
 */
package com.talvetor.talriro.consult.common;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONObject;

/**
 * returns:
 *	relativeAddress：去掉域名后的相对路径，如：
 *	 /upload/v2/consultaudio/null/1421200703351-1.amr
 *	preUrl
 */
public class ConsultCommonFileUploadResponse extends JSONResponse {
    public String relativeAddress;
    public String preUrl;

    public ConsultCommonFileUploadResponse(JSONObject json){
        super(json);
        relativeAddress = json.optString("relativeAddress");
        preUrl = json.optString("preUrl");
    }
}
