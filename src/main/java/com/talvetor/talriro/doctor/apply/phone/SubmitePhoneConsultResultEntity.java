/*
 * Result of submitting a phone consult: consult id, order number, pay flag and fee. fromJsonObject
 * reads them with org.json opt methods, so absent keys become 0 or "" and it declares no
 * JSONException.
 */
package com.talvetor.talriro.doctor.apply.phone;

import com.talvetor.talriro.common.base.BaseEntityInterface;

import org.json.JSONObject;

public class SubmitePhoneConsultResultEntity implements BaseEntityInterface {
    private long consultId;
    private String orderNo;
    private int isPay;
    private int fee;

    public SubmitePhoneConsultResultEntity() {
    }

    public void setConsultId(long consultId) {
        this.consultId = consultId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    @Override
    public BaseEntityInterface fromJsonObject(JSONObject json) {
        this.setConsultId(json.optLong("consultId"));
        this.setOrderNo(json.optString("orderNo"));
        this.setIsPay(json.optInt("isPay"));
        this.setFee(json.optInt("fee"));
        // Returns the same instance so the caller can use it at once.
        return this;
    }
}
