/*
 * Joins one hospital and one department of a doctor and carries the shifts and rules loaded for
 * them. Ids and names are read through the hospital and department objects on each call. The
 * schedules and rules are filled in later by their setters.
 */
package com.talvetor.talriro.appointment.doctor;

import com.talvetor.talriro.common.entity.DoctorHomePageEntity$DoctorDeptertment;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity$DoctorHospital;
import com.talvetor.talriro.common.entity.Schedule;
import com.talvetor.talriro.common.entity.ScheduleRule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One hospital department the doctor works in, with its loaded shifts and appointment rules.
 */
public class ScheduleSet implements Serializable {

    private final DoctorHomePageEntity$DoctorHospital hospital;
    private final DoctorHomePageEntity$DoctorDeptertment department;
    private final String doctorId;
    private List<Schedule> schedules;
    private List<ScheduleRule> rules;

    public ScheduleSet(DoctorHomePageEntity$DoctorHospital hospital, DoctorHomePageEntity$DoctorDeptertment department, String doctorId) {
        this.hospital = hospital;
        this.department = department;
        this.doctorId = doctorId;
    }

    public String getId() {
        // Returns the doctor id given to the constructor, not a hospital or department id.
        return doctorId;
    }

    public String getHospitalId() {
        return hospital.getHospitalId();
    }

    public String getHospDeptId() {
        // Returns the same department id as getDepartmentId.
        return department.getDeptId();
    }

    public String getDepartmentId() {
        return department.getDeptId();
    }

    public String getName() {
        // Joined with a single space, for example a hospital named "A" and a department named "B"
        // give "A B". A null part shows as "null".
        return hospital.getHospitalName() + " " + department.getDeptName();
    }

    /** The department takes appointments. */
    public boolean isAvailable() {
        // Only a state of exactly 1 counts as available.
        return department.getState() == 1;
    }

    /** The department is signed up, so its rules are shown. */
    public boolean isFiltered() {
        // Only a contract value of exactly 1 counts.
        return department.getContract() == 1;
    }

    public List<Schedule> getSchedules() {
        // Null until setSchedules has been given a non-null list.
        return schedules;
    }

    public void setSchedules(List<? extends Schedule> schedules) {
        // Copied into a new ArrayList, so later changes to the caller's list do not show here. A
        // null list is stored as null.
        this.schedules = schedules == null ? null : new ArrayList<Schedule>(schedules);
    }

    public List<ScheduleRule> getRules() {
        return rules;
    }

    public void setRules(List<ScheduleRule> rules) {
        // Stored as given, without a copy, so the caller's later changes show here.
        this.rules = rules;
    }
}
