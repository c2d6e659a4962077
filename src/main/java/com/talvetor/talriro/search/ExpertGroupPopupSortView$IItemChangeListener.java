/*
 * Listener for the sort popup, which either cancels or reports the chosen key with its display
 * text.
 */
package com.talvetor.talriro.search;

public interface ExpertGroupPopupSortView$IItemChangeListener {

    void onCancel();

    void onSortSelected(String key, String text);
}
