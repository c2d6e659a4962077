/*
 * Serializable data holder for one order row, holding order, patient, doctor, hospital, visit and
 * payment fields, mostly as strings, behind plain getters and setters. The time slot is stored as
 * an int and read back only as a display label through getTimeSlotName.
 */
package com.talvetor.talriro.personal.me;

import java.io.Serializable;

public class OrderEntity implements Serializable{
    /**
     * Fixed stream version for Java serialization; changing it makes instances written under the
     * old value fail to deserialize.
     */
    private static final long serialVersionUID = -2383768850211008994L;
    private String orderId;
    private String patientName;
    private String orderDate;
    private String orderTime;
    private String doctorId;
    private String doctorName;
    private String hospitalName;
    private String departmentName;
    private String orderStatus;
    private String visitDate;
    private String visitTime;
    private String patientPhone;
    private String patientId;
    private String remark;
    /**
     * Slot code: 1, 2 and 3 have their own labels in getTimeSlotName. Any other value, including
     * the default 0, gets the fallback label.
     */
    private int timeSlot;

    private String serviceType;
    private String cardNo;
    private String consultContent;

    private int sequence;

    private String clinicFee;
    /**
     * Payment type is an int code, while clinicFee is kept as a string, so no numeric conversion
     * happens in this class.
     */
    private int payType;
    private String orderState;
    private String doctorTitle;
    private String doctorPhotoUrl;
    private String doctorLevel;
    private String departmentId;
    private String hospitalId;

    /**
     * The accessors from here through getHospitalId have no matching setters, so no method of this
     * class assigns these fields.
     */
    public String getClinicFee() {
        return clinicFee;
    }

    public int getPayType() {
        return payType;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public String getDoctorPhotoUrl() {
        return doctorPhotoUrl;
    }

    public String getDoctorLevel() {
        return doctorLevel;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getHospitalId() {
        return hospitalId;
    }


    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }









    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    private String payStatus;


    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getConsultContent() {
        return consultContent;
    }

    public void setConsultContent(String consultContent) {
        this.consultContent = consultContent;
    }



    /**
     * This id is what MyjiahaoListFragment passes to the detail screen and what OrderListEntity
     * collects in getOrderIds.
     */
    public String getOrderId()
    {
        return orderId;
    }

    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }

    public String getPatientName()
    {
        return patientName;
    }

    public void setPatientName(String patientName)
    {
        this.patientName = patientName;
    }

    public String getOrderDate()
    {
        return orderDate;
    }

    public void setOrderDate(String orderDate)
    {
        this.orderDate = orderDate;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPatientPhone() {
        return patientPhone;
    }

    public void setPatientPhone(String patientPhone) {
        this.patientPhone = patientPhone;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Maps timeSlot to a label with a switch. Values with no case keep the initial label; for
     * example, timeSlot 2 returns the second case's label and 7 returns the initial one.
     */
    public String getTimeSlotName() {
        String timeSlotName = "全天";
        switch (timeSlot) {
            case 1:
                timeSlotName = "上午";
                break;
            case 2:
                timeSlotName = "下午";
                break;
            case 3:
                timeSlotName = "晚上";
                break;
        }
        return timeSlotName;
    }

    /**
     * The only writer of timeSlot; the value is read back through getTimeSlotName, never as a raw
     * number.
     */
    public void setTimeSlot(int timeSlot) {
        this.timeSlot = timeSlot;
    }
}
