/*
 * Callback pair for a consult submit: the result entity, or the exception.
 */
package com.talvetor.talriro.internethospital.placeanorder;


public interface SubmitTask$SubmitConsultResultListener {
    void onSubmitConsultResult(SubmitConsultResultEntity result);

    void onSubmitFailed(Exception e);
}
