/*
 * Holds the order state of one consultation, filled from a server JSON object by parseFrom. The
 * chat fragment reads the status, the ask limit flag, the remaining asks and the patient name to
 * choose what the reply controls show and what the header says. Most fields are private and only
 * readable through getters, except doctorUserId, which is public.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import org.json.JSONObject;

public class BeforeOrderInfo {

  private long consultId;
  private String consultOrderId;
  private int businessType;
  private int status;
  private int isPay;
  private int source;
  private int isLimitAskNum;

  private String doctorId;
  private String doctorName;
  private String content;
  private int refundType;
  private long patientId;

  private String patientName;
  private String patientAreaName;
  private String doctorPhoto;
  private String diseaseName;
  public long doctorUserId;
  private int closeType;

  private int surplusAskNum;
  private int orderStatus;
  private int finishType;

  public int getIsLimitAskNum() {
    return isLimitAskNum;
  }

  public long getConsultId() {
    return consultId;
  }

  public int getBusinessType() {
    return businessType;
  }

  public int getStatus() {
    return status;
  }

  public int getIsPay() {
    return isPay;
  }

  public int getSurplusAskNum() {
    return surplusAskNum;
  }

  public String getDoctorPhoto() {
    return doctorPhoto;
  }

  public String getDoctorId() {
    return doctorId;
  }

  public String getDoctorName() {
    return doctorName;
  }

  public String getPatientName() {
    return patientName;
  }

  public int getCloseType() {
    return closeType;
  }

  public long getPatientId() {
    return patientId;
  }

  public int getOrderStatus() {
    return orderStatus;
  }

  public int getFinishType() {
    return finishType;
  }

  /**
   * Overwrites every field from obj and returns this, so a call can be chained after construction.
   * A missing key falls back to 0 or an empty string, except orderStatus, which defaults to 1, and
   * patientId and doctorUserId, which use optLong's default of 0.
   */
  public BeforeOrderInfo parseFrom(JSONObject obj) {
    consultId = obj.optLong("consultId", 0);
    consultOrderId = obj.optString("consultOrderId", "");
    businessType = obj.optInt("businessType", 0);
    status = obj.optInt("status", 0);
    isPay = obj.optInt("isPay", 0);
    surplusAskNum = obj.optInt("surplusAskNum", 0);
    source = obj.optInt("source", 0);
    doctorId = obj.optString("doctorId", "");
    doctorName = obj.optString("doctorName", "");
    content = obj.optString("content", "");
    refundType = obj.optInt("refundType", 0);
    isLimitAskNum = obj.optInt("isLimitAskNum", 0);
    patientId = obj.optLong("patientId");
    patientName = obj.optString("patientName", "");
    patientAreaName = obj.optString("patientAreaName", "");
    doctorPhoto = obj.optString("doctorPhoto", "");
    diseaseName = obj.optString("diseaseName", "");
    doctorUserId = obj.optLong("doctorUserId");
    closeType = obj.optInt("closeType", 0);
    orderStatus = obj.optInt("orderStatus", 1);
    finishType = obj.optInt("finishType", 0);
    return this;
  }
}
