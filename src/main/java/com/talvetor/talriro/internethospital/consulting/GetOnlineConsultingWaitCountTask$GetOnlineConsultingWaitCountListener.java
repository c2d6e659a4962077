/*
 * Callback pair delivering the waiting count as an Integer, or the exception on failure.
 */
package com.talvetor.talriro.internethospital.consulting;


public interface GetOnlineConsultingWaitCountTask$GetOnlineConsultingWaitCountListener {
    void onSuccess(Integer count);

    void onFailed(Exception e);
}
