/*
 * Callback pair for the background detail load: the detail entity on success, or the exception.
 */
package com.talvetor.talriro.internethospital.consulting;



public interface GetOnlineConsultingDetailBGTask$GetOnlineConsultingDetailBGListener {
    void onSuccess(OnlineConsultingDetailEntity detail);

    void onFailed(Exception e);
}
