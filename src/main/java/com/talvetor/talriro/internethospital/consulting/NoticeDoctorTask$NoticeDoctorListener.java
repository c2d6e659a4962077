/*
 * Callback pair delivering a String named photoStr on success, or the exception.
 */
package com.talvetor.talriro.internethospital.consulting;


public interface NoticeDoctorTask$NoticeDoctorListener {
    void onSuccess(String photoStr);

    void onFailed(Exception e);
}
