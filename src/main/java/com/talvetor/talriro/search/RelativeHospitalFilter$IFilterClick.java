/*
 * Reports the selected position in each of the three hospital filter lists.
 */
package com.talvetor.talriro.search;

public interface RelativeHospitalFilter$IFilterClick {

    void onFilterChanged(int item1Pos, int item2Pos, int item3Pos);
}
