/*
 * Bean for one hospital: id and name as text, plus its department list, all filled through
 * setters.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One hospital of a doctor, from "hospitalList", with its departments.
 */
public class DoctorHomePageEntity$DoctorHospital implements Serializable {

    private static final long serialVersionUID = 1L;

    private String hospitalId;
    private String hospitalName;
    /**
     * Starts as an empty list, so getDeptList is not null unless setDeptList(null) is called. The
     * getter hands out this live list, so callers' additions change it.
     */
    private List<DoctorHomePageEntity$DoctorDeptertment> deptList = new ArrayList<DoctorHomePageEntity$DoctorDeptertment>();

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public List<DoctorHomePageEntity$DoctorDeptertment> getDeptList() {
        return deptList;
    }

    public void setDeptList(List<DoctorHomePageEntity$DoctorDeptertment> deptList) {
        this.deptList = deptList;
    }
}
