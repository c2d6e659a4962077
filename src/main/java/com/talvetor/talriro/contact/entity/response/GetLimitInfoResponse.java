/*
 * Reads maxContactCount from the reply's limitInfo object into a nested holder.
 */
package com.talvetor.talriro.contact.entity.response;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONObject;

public class GetLimitInfoResponse extends JSONResponse {

    /**
     * Created at declaration, so getLimitInfo never returns null; without a limitInfo object the
     * count stays 0.
     */
    private LimitInfo limitInfo = new LimitInfo();

    public GetLimitInfoResponse(JSONObject responseJson) {
        super(responseJson);
        JSONObject info = responseJson.optJSONObject("limitInfo");
        if (info != null) {
            limitInfo.maxContactCount = info.optInt("maxContactCount");
        }
    }

    public LimitInfo getLimitInfo() {
        return limitInfo;
    }

    /**
     * The holder has no setter; its private count is written only by the enclosing response's
     * constructor.
     */
    public static class LimitInfo {
        private int maxContactCount;

        public int getMaxContactCount() {
            return maxContactCount;
        }
    }
}
