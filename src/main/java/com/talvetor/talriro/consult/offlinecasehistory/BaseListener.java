package com.talvetor.talriro.consult.offlinecasehistory;

/**
 * Common parent of the offline record requests' listeners.
 */
public interface BaseListener {
}
