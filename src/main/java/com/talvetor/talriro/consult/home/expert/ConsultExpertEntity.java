package com.talvetor.talriro.consult.home.expert;

import java.io.Serializable;
import java.util.List;

public class ConsultExpertEntity implements Serializable {

    private String filter;
    private int totalPageNumber;
    private List doctors;

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public int getTotalPageNumber() {
        return totalPageNumber;
    }

    public void setTotalPageNumber(int totalPageNumber) {
        this.totalPageNumber = totalPageNumber;
    }

    public List getDoctors() {
        return doctors;
    }

    public void setDoctors(List doctors) {
        this.doctors = doctors;
    }

}
