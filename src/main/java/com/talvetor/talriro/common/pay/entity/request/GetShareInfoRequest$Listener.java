/*
 * Receives the outcome of a GetShareInfoRequest: either the parsed share info or the exception.
 */
package com.talvetor.talriro.common.pay.entity.request;

import com.talvetor.talriro.common.pay.entity.response.GetShareInfoResponse;

public interface GetShareInfoRequest$Listener {
    void onShareInfoLoaded(GetShareInfoResponse response);

    void onShareInfoFailed(Exception e);
}
