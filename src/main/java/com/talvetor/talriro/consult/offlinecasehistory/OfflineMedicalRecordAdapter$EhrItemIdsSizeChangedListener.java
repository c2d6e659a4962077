/*
 * Single-method callback taking a new count as an int.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

public interface OfflineMedicalRecordAdapter$EhrItemIdsSizeChangedListener {
    void onEhrItemIdsSizeChanged(int size);
}
