package com.talvetor.talriro.search;

import com.talvetor.talriro.common.base.ResultListEntity;

import java.util.List;

/**
 * One page of consults found for a keyword, with the hot consults shown beside them.
 */
public class RelativeConsultList<T> extends ResultListEntity<T> {

    private List<T> hotConsults;

    public List<T> getConsultList() {
        return getList();
    }

    public List<T> getHotConsults() {
        return hotConsults;
    }

    public void setHotConsults(List<T> hotConsults) {
        this.hotConsults = hotConsults;
    }
}
