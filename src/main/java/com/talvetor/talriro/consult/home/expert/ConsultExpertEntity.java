/*
 * Serializable bean for one page of the expert list: the dynamic filters, the total page count and
 * a raw doctors list. This class does not fix the element type of that list, so readers cast each
 * element themselves.
 */
package com.talvetor.talriro.consult.home.expert;

import java.io.Serializable;
import java.util.List;

public class ConsultExpertEntity implements Serializable {

    private ConsultExpertDynamicFilterEntity filter;
    private int totalPageNumber;
    private List doctors;

    public ConsultExpertDynamicFilterEntity getFilter() {
        return filter;
    }

    public void setFilter(ConsultExpertDynamicFilterEntity filter) {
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
