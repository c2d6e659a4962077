/*
 * Expert team built only through fromJson; the fields have getters but no setters.
 */
package com.talvetor.talriro.common.entity;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * An expert team a doctor belongs to, one entry of the doctor home page's "teamList".
 */
public class ExpertGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private long groupId;
    private String description;
    private String plusDemand;
    private String url;
    private int status;

    /**
     * Missing keys get defaults rather than errors: {"groupId":7} yields id 7, empty texts and
     * status 0. A value of the wrong type is coerced or replaced by the default, following
     * JSONObject's opt rules.
     */
    public static ExpertGroup fromJson(JSONObject json) {
        ExpertGroup group = new ExpertGroup();
        group.groupId = json.optLong("groupId", 0);
        group.description = json.optString("description", "");
        group.plusDemand = json.optString("plusDemand", "");
        group.url = json.optString("url", "");
        group.status = json.optInt("status", 0);
        return group;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getDescription() {
        return description;
    }

    public String getPlusDemand() {
        return plusDemand;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }
}
