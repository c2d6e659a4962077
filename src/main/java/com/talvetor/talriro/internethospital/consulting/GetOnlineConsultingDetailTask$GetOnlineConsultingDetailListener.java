/*
 * Callback pair for the detail load: the OnlineConsultingDetailEntity on success, or the
 * exception.
 */
package com.talvetor.talriro.internethospital.consulting;



public interface GetOnlineConsultingDetailTask$GetOnlineConsultingDetailListener {
    void onSuccess(OnlineConsultingDetailEntity detail);

    void onFailed(Exception e);
}
