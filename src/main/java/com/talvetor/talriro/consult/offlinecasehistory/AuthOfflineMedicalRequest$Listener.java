/*
 * Receives the parsed send-records response, or the exception on failure.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

public interface AuthOfflineMedicalRequest$Listener {
    void onSuccess(AuthOfflineMedicalResponse response);

    void onError(Exception e);
}
