/*
 * Two callbacks: one delivers a ConsultCountEntity, the other the exception that stopped the load.
 */
package com.talvetor.talriro.consult.base;

/**
 * Told a consult's counts once loaded, or the failure.
 */
public interface GetConsultCountEntityListener {
    void onConsultCountLoaded(ConsultCountEntity result);

    void onConsultCountFailed(Exception e);
}
