/*
 * A serializable record of one consult history entry. fromJson fills it from a JSON object and
 * returns the same instance. The remaining members read single fields or set a few of them
 * directly.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import java.io.Serializable;

import org.json.JSONObject;

public class BeforeConsultHistoryEntity implements Serializable {

    private int maxShown = 5;
    /**
     * 咨询内容
     */
    private String content;
    /*咨询费用*/
    private String consultFee;
    /*咨询对象*/
    private int consultObject;
    /*医生id*/
    private String doctorId;
    /*医生用户id*/
    private String doctorUserId;
    /*医生姓名*/
    private String doctorName;
    /*医生关联医院科室id*/
    private String hospDeptId;
    /*科室名称*/
    private String departmentName;
    private String diseaseName;
    /*医院id*/
    private String hospitalId;
    /*医院名称*/
    private String hospitalName;
    /*咨询日期时间*/
    private String consultDateTime;
    /*咨询时间*/
    private String consultTime;
    /*咨询id*/
    private String consultId;
    private String orderNo;
    /*咨询状态码*/
    private int status;
    /**
     * fromJson defaults this to 1 when the key is missing, unlike the other int fields, which
     * default to 0.
     */
    private int patientRead;
    /*性别*/
    private int sex;
    /*就诊人年龄*/
    private int age;
    /*医生头像*/
    private String doctorPhoto;
    /*扩展信息*/
    private String extra;
    /**
     * 是否支付
     */
    private int payFlag;
    /**
     * seq and note are set only by these setters; fromJson never touches them.
     */
    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Read from the JSON key "isPay", not "payFlag".
     */
    public int getPayFlag() {
        return payFlag;
    }

    private int seq;
    private String note;

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getDoctorPhoto() {
        return doctorPhoto;
    }

    /**
     * A fixed serialVersionUID keeps serialized instances compatible as long as this value does
     * not change.
     */
    private static final long serialVersionUID = 5172830565998421670L;

    public String getOrderNo() {
        return orderNo;
    }

    public String getConsultId() {
        return consultId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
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

    public void setHospDeptId(String hospDeptId) {
        this.hospDeptId = hospDeptId;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public int getConsultObject() {
        return consultObject;
    }

    public String getConsultDateTime() {
        return consultDateTime;
    }

    public int getPatientRead() {
        return patientRead;
    }

    /**
     * Overwrites fields in place and returns this for chaining. Missing string keys become "".
     * Missing int keys become 0, except patientRead and sex, which become 1. Fields it does not
     * read, such as extra, seq and note, keep their earlier values.
     */
    public BeforeConsultHistoryEntity fromJson(JSONObject jsObject) {
        content = jsObject.optString("content", "");
        consultFee = jsObject.optString("consultFee", "");
        consultObject = jsObject.optInt("consultObject", 0);
        doctorId = jsObject.optString("doctorId", "");
        doctorName = jsObject.optString("doctorName", "");
        doctorUserId = jsObject.optString("doctorUserId", "");
        hospDeptId = jsObject.optString("hospDeptId", "");
        departmentName = jsObject.optString("departmentName", "");
        hospitalId = jsObject.optString("hospitalId", "");
        hospitalName = jsObject.optString("hospitalName", "");
        consultDateTime = jsObject.optString("consultDateTime", "");
        // consultTime reads the same "consultDateTime" key, so both fields always hold the same
        // text.
        consultTime = jsObject.optString("consultDateTime", "");
        consultId = jsObject.optString("consultId", "");
        orderNo = jsObject.optString("orderNo", "");
        status = jsObject.optInt("status", 0);
        patientRead = jsObject.optInt("patientRead", 1);
        sex = jsObject.optInt("sex", 1);
        age = jsObject.optInt("age", 0);
        doctorPhoto = jsObject.optString("doctorPhoto", "");
        payFlag = jsObject.optInt("isPay", 0);
        diseaseName = jsObject.optString("diseaseName", "");
        return this;
    }

}
