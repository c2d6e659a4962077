/*
 * Holds one appointment order as a plain Serializable record: hospital, department, doctor,
 * patient, schedule, visit, payment, check-in and cancellation details. Each value lives in a
 * private field behind a setter, and some fields also have a getter. No method validates or
 * derives anything. Every setter stores its argument as given, nulls included, and every getter
 * returns the stored reference itself. Because the class is Serializable, Java serialization
 * writes the whole field set. The fixed serialVersionUID then decides whether an older serialized
 * form can still be read back.
 */
package com.talvetor.talriro.personal.me;

import java.io.Serializable;
import java.util.Date;

public class AppointmentOrder implements Serializable {

    /**
     * Fixed stream version for Java serialization; if it changes, reading previously serialized
     * orders fails with an InvalidClassException.
     */
    private static final long serialVersionUID = 3771118909367772999L;
    private String cancelReason;
    private String medicalRecordNo;
    /**
     * Starts false, so an order counts as not cancelable until setCancelable(true) is called.
     */
    private boolean cancelable = false;
    /**
     * With no initializer this defaults to false, like any boolean field.
     */
    private boolean localPayState;

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientPhone(String patientPhone) {
        this.patientPhone = patientPhone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setCheckInCode(String checkInCode) {
        this.checkInCode = checkInCode;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public void setClinicAddress(String clinicAddress) {
        this.clinicAddress = clinicAddress;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setReservedMsg(String reservedMsg) {
        this.reservedMsg = reservedMsg;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    /**
     * Returns the stored Date object, not a copy, so a caller that mutates it also changes this
     * order's visit date.
     */
    public Date getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(Date visitDate) {
        this.visitDate = visitDate;
    }

    /**
     * The visit time is kept as free text beside visitDate; nothing here parses it or checks it
     * against the date.
     */
    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    /**
     * The fee is stored as a String, so no numeric range or format check happens when it is set.
     */
    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    /**
     * @return the deptId
     */
    public String getDeptId() {
        return deptId;
    }

    /**
     * @param deptId the deptId to set
     */
    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setDoctorPhoto(String doctorPhoto) {
        this.doctorPhoto = doctorPhoto;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    /**
     * Like getVisitDate, this hands out the stored Date itself.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setMedicalRecordNo(String medicalRecordNo) {
        this.medicalRecordNo = medicalRecordNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setVisitPeriod(String visitPeriod) {
        this.visitPeriod = visitPeriod;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setLocalPayState(boolean localPayState) {
        this.localPayState = localPayState;
    }

    /**
     * Field declarations come after the accessors; Java allows this order, and the initializers
     * below still run at construction.
     */
    private String orderNo;
    private String hospitalName;
    private String departmentName;
    /**
     * Status and payType are plain ints that default to 0 until set; no allowed range is enforced.
     */
    private int status;
    private int payType;
    private String doctorName;
    private String patientName;
    private String patientPhone;
    private String remark;
    private String doctorId;
    private String patientId;
    private String scheduleId;
    private Date visitDate;
    private String visitTime;
    private String visitPeriod;
    private String fee;
    private String orderTime;
    private String cardNo;
    private String hospitalId;
    private String deptId;
    private String doctorPhoto;
    private String doctorTitle;
    private String payStatus;
    /**
     * Sequence and total also default to 0.
     */
    private int sequence;
    private Date createTime;
    private String address;
    private String checkInCode;
    private String clinicName;
    private String clinicAddress;
    private String tips;
    private int total;
    private String reservedMsg;
    private String statusText;
    private String extraText;
    /**
     * Unlike the other int fields, count starts at 1 rather than 0.
     */
    private int count = 1;

}
