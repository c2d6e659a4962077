/*
 * Callback pair for the image limit check: an Integer level id on success, or the exception.
 */
package com.talvetor.talriro.internethospital.consulting;


public interface CheckImageLimtTask$CheckImageLimtListener {
    void onSuccess(Integer levelId);

    void onFailed(Exception e);
}
