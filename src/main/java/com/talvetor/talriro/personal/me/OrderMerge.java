/*
 * Serializable detail record for one order, holding patient, doctor, hospital, visit, refund,
 * payment and QR-code fields, mostly as strings with some int codes. Besides plain accessors, it
 * computes a remaining time in milliseconds, using startTime, endTime and expireSeconds as its
 * only inputs. A nested DiseaseSituationSubmitEntity travels with it.
 */
package com.talvetor.talriro.personal.me;

import com.talvetor.talriro.patientcase.DiseaseSituationSubmitEntity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OrderMerge implements Serializable {
    /**
     * Fixed Java serialization stream version; changing it breaks reading instances written under
     * the old value.
     */
    private static final long serialVersionUID = 2271315945311405923L;

    /**
     * The order identifier here is named orderNo, where OrderEntity uses orderId.
     */
    private String orderNo;

    private String patientName;

    private String doctorName;

    /**
     * Must follow the yyyy-MM-dd HH:mm:ss pattern, or getRemainingMillis returns 0.
     */
    private String startTime;

    private String hospitalName;

    private String departmentName;

    private String doctorId;

    private String visitDate;

    private String visitTime;

    private String hospitalAddress;

    private String hospitalPhone;

    private String remark;

    private String patientPhone;

    /**
     * Raw slot code; unlike OrderEntity, this class exposes it as a number and has no label
     * mapping.
     */
    private int timeSlot;

    /**
     * Unlike startTime and endTime, this is a Date, so it is never parsed here.
     */
    private Date createTime;

    private String patientId;

    /**
     * Parsed with the same pattern as startTime. It has a setter but no getter, so
     * getRemainingMillis is its only reader.
     */
    private String endTime;

    private String serviceType;

    private String consultContent;

    private String extraInfo;

    private String orderMemo;

    private int orderKind;

    private int visitType;

    private int payType;

    private int refundType;

    private String refundStatus;

    private String refundReason;

    private String cancelReason;

    private int orderType;

    private String diseaseDesc;

    private String reportUrl;

    private String payUrl;

    /**
     * Serialized together with this object when set, so its class must be Serializable too, or
     * writing an OrderMerge throws NotSerializableException.
     */
    private DiseaseSituationSubmitEntity diseaseSituation;

    private int channel;

    private String qrCodeUrl;
    private String qrCodeUrl2;

    private int queueNo;
    /**
     * Length of the expiry window in seconds; setExpireSeconds is its only writer and
     * getRemainingMillis its only reader.
     */
    private int expireSeconds;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getOrderNo()
    {
        return orderNo;
    }

    public void setOrderNo(String orderNo)
    {
        this.orderNo = orderNo;
    }

    public String getPatientName()
    {
        return patientName;
    }

    public void setPatientName(String patientName)
    {
        this.patientName = patientName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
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

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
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

    public void setHospitalAddress(String hospitalAddress) {
        this.hospitalAddress = hospitalAddress;
    }

    public void setHospitalPhone(String hospitalPhone) {
        this.hospitalPhone = hospitalPhone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public int getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(int timeSlot) {
        this.timeSlot = timeSlot;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getConsultContent() {
        return consultContent;
    }

    public void setConsultContent(String consultContent) {
        this.consultContent = consultContent;
    }

    public String getDiseaseDesc() {
        return diseaseDesc;
    }

    public void setDiseaseDesc(String diseaseDesc) {
        this.diseaseDesc = diseaseDesc;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public String getQrCodeUrl2() {
        return qrCodeUrl2;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public int getVisitType() {
        return visitType;
    }

    public void setVisitType(int visitType) {
        this.visitType = visitType;
    }

    public void setOrderKind(int orderKind) {
        this.orderKind = orderKind;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getQueueNo() {
        return queueNo;
    }

    public void setQueueNo(int queueNo) {
        this.queueNo = queueNo;
    }

    public DiseaseSituationSubmitEntity getDiseaseSituation() {
        return diseaseSituation;
    }

    public void setDiseaseSituation(DiseaseSituationSubmitEntity diseaseSituation) {
        this.diseaseSituation = diseaseSituation;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setExpireSeconds(int expireSeconds) {
        this.expireSeconds = expireSeconds;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setOrderMemo(String orderMemo) {
        this.orderMemo = orderMemo;
    }

    public String getOrderMemo() {
        return orderMemo;
    }

    /**
     * Returns the expiry window minus the time elapsed between startTime and endTime, or 0 when
     * either string fails to parse. The result goes negative once the elapsed time exceeds the
     * window.
     */
    public long getRemainingMillis() {
        long millis = 0;
        try {
            // A fresh formatter is made per call, because SimpleDateFormat keeps mutable parse
            // state and must not be shared across threads. It is lenient by default, so
            // out-of-range fields roll over instead of failing.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            long startMillis = dateFormat.parse(startTime).getTime();
            long endMillis = dateFormat.parse(endTime).getTime();
            // Example: expireSeconds 900 gives 900000 ms; an end five minutes after the start
            // gives 300000 ms elapsed, so 600000 ms remain.
            millis = (expireSeconds * 1000) - (endMillis - startMillis);
        } catch (ParseException e) {
            // A parse failure shows up only as a printed stack trace, and callers get 0, the same
            // value as a window with no time left.
            e.printStackTrace();
            millis = 0;
        }
        return millis;
    }

}
