/*
 * Callbacks of the filter view: cancelled, or confirmed with two selected flags.
 */
package com.talvetor.talriro.search;

public interface SearchFilterView$IFilterClick {

    void onCancel();

    void onConfirm(String oneFlag, String twoFlag);
}
