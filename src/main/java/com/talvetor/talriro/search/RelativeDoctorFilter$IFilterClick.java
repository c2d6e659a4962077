/*
 * Callback that reports the selected order weeks and the consult, doctor and hospital filters of a
 * doctor search.
 */
package com.talvetor.talriro.search;

import java.util.List;

public interface RelativeDoctorFilter$IFilterClick {

    void onFilterChanged(List<OrderWeek> orderWeeks, List<SearchFilterEntity> consultFilters,
            List<SearchFilterEntity> doctorFilters, List<SearchFilterEntity> hospitalFilters);
}
