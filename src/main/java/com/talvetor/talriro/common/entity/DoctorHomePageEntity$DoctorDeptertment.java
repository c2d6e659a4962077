/*
 * Plain bean holding a department's id, its name and two int codes, all filled through setters.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;

/**
 * One department of a doctor's hospital, from "deptList".
 */
public class DoctorHomePageEntity$DoctorDeptertment implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The id is kept as text, not as a number.
     */
    private String deptId;
    private String deptName;
    /**
     * Both ints read 0 when unset; this class gives their values no meaning or range.
     */
    private int state;
    private int contract;

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getContract() {
        return contract;
    }

    public void setContract(int contract) {
        this.contract = contract;
    }
}
