/*
 * Receives one parsed page of offline records, or the exception on failure.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

public interface GetOfflineMedicalListRequest$Listenr {
    void onSuccess(GetOfflineMedicalListResponse response);

    void onFailure(Exception e);
}
