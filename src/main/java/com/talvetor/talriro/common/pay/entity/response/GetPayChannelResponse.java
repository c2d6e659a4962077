package com.talvetor.talriro.common.pay.entity.response;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONObject;

/**
 * Answer of /pay/listpayway.json.
 */
public class GetPayChannelResponse extends JSONResponse {

    public GetPayChannelResponse(JSONObject json) {
        super(json);
    }
}
