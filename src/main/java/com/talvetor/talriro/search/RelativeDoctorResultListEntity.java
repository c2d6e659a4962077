package com.talvetor.talriro.search;

import java.io.Serializable;
import java.util.List;

public class RelativeDoctorResultListEntity<T> implements Serializable {

    private int totalPage;
    private List filterItems;
    private List secondaryFilters;
    private List filterIds;
    private int currentPage;
    private int totalCount;
    private List doctors;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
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

    public List getFilterIds() {
        return filterIds;
    }

    public void setFilterIds(List filterIds) {
        this.filterIds = filterIds;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List getDoctors() {
        return doctors;
    }

    public void setDoctors(List doctors) {
        this.doctors = doctors;
    }

}
