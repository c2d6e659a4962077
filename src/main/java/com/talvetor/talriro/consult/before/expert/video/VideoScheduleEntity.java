/*
 * Serializable bean for a doctor's schedule page: the doctor's identity and display fields plus
 * two lists of VideoConsultScheduleListEntity. The lists are stored by reference as given and are
 * null while unset.
 */
package com.talvetor.talriro.consult.before.expert.video;

import java.io.Serializable;
import java.util.List;

public class VideoScheduleEntity implements Serializable {

    private String doctorName;
    /**
     * schedules and scheduleList are two independent lists of the same entry type. Setting one
     * leaves the other untouched, so a reader must know which one was filled.
     */
    private List<VideoConsultScheduleListEntity> schedules;
    /**
     * doctorId is a String, the same type the schedule activity passes to getVideoScheduleList.
     */
    private String doctorId;
    /**
     * onlineStatus is a raw int code with no checks; while unset it reads as 0.
     */
    private int onlineStatus;
    private List<VideoConsultScheduleListEntity> scheduleList;
    private String techTitle;
    private String hospitalName;
    private String deptName;
    private String photoUrl;

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public List<VideoConsultScheduleListEntity> getSchedules() {
        return schedules;
    }

    public void setSchedules(List<VideoConsultScheduleListEntity> schedules) {
        this.schedules = schedules;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public List<VideoConsultScheduleListEntity> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(List<VideoConsultScheduleListEntity> scheduleList) {
        this.scheduleList = scheduleList;
    }

    public String getTechTitle() {
        return techTitle;
    }

    public void setTechTitle(String techTitle) {
        this.techTitle = techTitle;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

}
