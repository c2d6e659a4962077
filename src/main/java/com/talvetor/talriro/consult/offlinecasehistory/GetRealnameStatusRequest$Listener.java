/*
 * Receives the real-name status response, or the exception on failure.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

public interface GetRealnameStatusRequest$Listener {
    void onSuccess(GetRealnameStatusResponse response);

    void onFailure(Exception e);
}
