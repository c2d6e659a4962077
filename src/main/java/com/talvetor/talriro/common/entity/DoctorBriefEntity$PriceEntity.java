/*
 * Serializable price entry for one consultation option, holding a type, price, open status,
 * activity icon URL and original price. fromJson sets all five fields from a JSON object and
 * returns the same instance, so it can be chained right after the constructor, as
 * DoctorBriefEntity does for each element of its consultList array.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class DoctorBriefEntity$PriceEntity implements Serializable {

    private static final long serialVersionUID = 7123393502329455126L;

    private int type;
    private String price;
    private int openStatus;
    private String activityIconUrl;
    private String originalPrice;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public String getActivityIconUrl() {
        return activityIconUrl;
    }

    public void setActivityIconUrl(String activityIconUrl) {
        this.activityIconUrl = activityIconUrl;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * Missing keys leave 0 in the two int fields and "" in the three string fields. The explicit 0
     * fallback for openStatus is the same value optInt uses by default.
     */
    public DoctorBriefEntity$PriceEntity fromJson(JSONObject json) {
        setType(json.optInt("type"));
        setOpenStatus(json.optInt("openStatus", 0));
        setPrice(json.optString("price"));
        setActivityIconUrl(json.optString("activityIconUrl"));
        setOriginalPrice(json.optString("originalPrice"));
        return this;
    }
}
