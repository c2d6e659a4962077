package com.talvetor.talriro.search;

import java.io.Serializable;
import java.util.List;

public class RelativeConsultList<T> implements Serializable {

    private List consultList;
    private int totalPage;
    private int totalCount;
    private List hotConsults;
    private String pageNo;
    private List list;

    public List getConsultList() {
        return consultList;
    }

    public void setConsultList(List consultList) {
        this.consultList = consultList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List getHotConsults() {
        return hotConsults;
    }

    public void setHotConsults(List hotConsults) {
        this.hotConsults = hotConsults;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }

}
