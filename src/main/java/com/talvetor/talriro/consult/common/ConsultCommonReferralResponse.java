/*
 * Reads a referral reply, in which a top-level orderKey is required.
 */
package com.talvetor.talriro.consult.common;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONObject;

/**
 * 	转诊结果
 * as: orderKey:订单key
 */
public class ConsultCommonReferralResponse extends JSONResponse {
    public String orderKey;

    public ConsultCommonReferralResponse(JSONObject json) {
        super(json);
        try {
            // getString throws when orderKey is missing. The exception escapes unwrapped through
            // sneakyThrow, so no response object is built.
            orderKey = json.getString("orderKey");
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased at run time, so the original exception passes through
        // unchanged.
        throw (T) thrown;
    }
}
