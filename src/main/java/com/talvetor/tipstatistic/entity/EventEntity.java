/*
 * Holds the device identity fields that every report carries, and declares send, which the
 * subclasses implement by building a query string and sending it. appVersion and uuid start empty,
 * while deviceId, client and osVersion start null and are appended as the text "null" until set.
 */
package com.talvetor.tipstatistic.entity;

public abstract class EventEntity implements Cloneable {
    private String deviceId;
    private String client;
    private String osVersion;
    private String appVersion = "";
    private String uuid = "";

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public Object clone() {
        EventEntity entity = null;
        try {
            entity = (EventEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return entity;
    }

    public abstract void send();

}
