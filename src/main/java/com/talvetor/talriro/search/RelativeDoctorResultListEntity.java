/*
 * One page of doctors together with filter data. getDoctors and getDoctorList both return the
 * inherited list, so they always give the same object. The two filter lists are raw, so readers
 * cast their elements. All three filter fields stay null until their setters are called.
 */
package com.talvetor.talriro.search;

import com.talvetor.talriro.common.base.ResultListEntity;

import java.util.List;

/**
 * One page of a doctor search with the filters the server offers for it.
 */
public class RelativeDoctorResultListEntity<T> extends ResultListEntity<T> {

    private List filterItems;
    private List secondaryFilters;
    private List<String> filterIds;

    public List<T> getDoctors() {
        return getList();
    }

    public List<T> getDoctorList() {
        return getList();
    }

    public List getFilterItems() {
        return filterItems;
    }

    public void setFilterItems(List filterItems) {
        this.filterItems = filterItems;
    }

    public List getSecondaryFilters() {
        return secondaryFilters;
    }

    public void setSecondaryFilters(List secondaryFilters) {
        this.secondaryFilters = secondaryFilters;
    }

    public List<String> getFilterIds() {
        return filterIds;
    }

    public void setFilterIds(List<String> filterIds) {
        this.filterIds = filterIds;
    }
}
