/*
 * Bean of five independent text fields, each null until its setter runs; nothing here parses or
 * combines the rules.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;

/**
 * 预约规则：名称、备注，以及医院、科室、医生各自的规则
 */
public class ScheduleRule implements Serializable {

    /**
     * Getters return exactly what was set, with no trimming or defaults.
     */
    private String name;
    private String remark;
    private String hospitalRule;
    private String departmentRule;
    private String doctorRule;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getHospitalRule() {
        return hospitalRule;
    }

    public void setHospitalRule(String hospitalRule) {
        this.hospitalRule = hospitalRule;
    }

    public String getDepartmentRule() {
        return departmentRule;
    }

    public void setDepartmentRule(String departmentRule) {
        this.departmentRule = departmentRule;
    }

    public String getDoctorRule() {
        return doctorRule;
    }

    public void setDoctorRule(String doctorRule) {
        this.doctorRule = doctorRule;
    }
}
