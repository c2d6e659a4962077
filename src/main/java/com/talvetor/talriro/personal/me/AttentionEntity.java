/*
 * Serializable holder for a page of a doctor list plus the total page count, filled through its
 * setters and read through its getters.
 */
package com.talvetor.talriro.personal.me;

import java.io.Serializable;
import java.util.List;

public class AttentionEntity implements Serializable {

    /**
     * Raw List with no element type, so callers must cast whatever they read from it.
     */
    private List doctorList;
    private int totalPage;

    public List getDoctorList() {
        return doctorList;
    }

    public void setDoctorList(List doctorList) {
        this.doctorList = doctorList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

}
