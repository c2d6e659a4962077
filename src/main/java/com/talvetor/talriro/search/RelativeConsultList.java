/*
 * getConsultList returns the inherited list under another name. hotConsults is separate from the
 * page data and stays null until it is set.
 */
package com.talvetor.talriro.search;

import com.talvetor.talriro.common.base.ResultListEntity;

import java.util.List;

/**
 * One page of consults found for a keyword, with the hot consults shown beside them.
 */
public class RelativeConsultList<T> extends ResultListEntity<T> {

    private List<HotConsult> hotConsults;

    public List<T> getConsultList() {
        return getList();
    }

    public List<HotConsult> getHotConsults() {
        return hotConsults;
    }

    public void setHotConsults(List<HotConsult> hotConsults) {
        this.hotConsults = hotConsults;
    }
}
