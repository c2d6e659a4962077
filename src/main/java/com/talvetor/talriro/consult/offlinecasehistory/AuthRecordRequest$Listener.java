/*
 * Receives the authorised-records response, or the exception if the request fails.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

public interface AuthRecordRequest$Listener {
    void onSuccess(AuthRecordResponse response);

    void onError(Exception e);
}
