/*
 * Carries one operate event: a page name, event name, label, three free parameters, a count and an
 * extra string on top of the shared device fields. Callers fill it through the setters and then
 * call send. send reads the clock at that moment for the report time and hands the separated
 * string to HttpTool.sendTrack on the calling thread.
 */
package com.talvetor.tipstatistic.entity;

import com.talvetor.tipstatistic.http.HttpTool;

/**
 * 操作事件
 */
public class OperateEventEntity extends EventEntity {
	/**
	 * Every field of this class starts non-null, with a count of "1", so send writes empty fields
	 * rather than "null" unless a setter is given null.
	 */
	public OperateEventEntity(){
		this.pageName = "";
		this.eventName = "";
		this.eventLabel = "";
		this.eventParam1 = "";
		this.eventParam2 = "";
		this.eventParam3 = "";
		this.eventCount = "1";
		this.eventExtra = "";
	}
    private String pageName;
    private String eventName;
    private String eventLabel;
    private String eventParam1;
    private String eventParam2;
    private String eventParam3;
    private String eventCount;
    private String eventExtra;

    /**
     * The clock is read on each call, so the reported time is when send runs, not when the event
     * was built.
     */
    public long getReportTime() {
        return System.currentTimeMillis();
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventLabel() {
        return eventLabel;
    }

    public void setEventLabel(String eventLabel) {
        this.eventLabel = eventLabel;
    }

    public String getEventParam1() {
        return eventParam1;
    }

    public void setEventParam1(String eventParam1) {
        this.eventParam1 = eventParam1;
    }

    public String getEventParam2() {
        return eventParam2;
    }

    public void setEventParam2(String eventParam2) {
        this.eventParam2 = eventParam2;
    }

    public String getEventParam3() {
        return eventParam3;
    }

    public void setEventParam3(String eventParam3) {
        this.eventParam3 = eventParam3;
    }

    public String getEventCount() {
        return eventCount;
    }

    public void setEventCount(String eventCount) {
        this.eventCount = eventCount;
    }

    public String getEventExtra() {
        return eventExtra;
    }

    public void setEventExtra(String eventExtra) {
        this.eventExtra = eventExtra;
    }

    @Override
    public void send() {
        // pdata ends with the type marker "1", and data has eight fields in a fixed order. With
        // the defaults, event name "share" and a clock of 1000, data is
        // 1000^|^share^|^^|^^|^^|^^|^1^|^ before encoding.
        String data = new StringBuffer().append("pdata=").append(getDeviceId())
                .append("~|~").append(getClient())
                .append("~|~").append(getOsVersion())
                .append("~|~").append(getAppVersion())
                .append("~|~").append(getPageName())
                .append("~|~").append(getUuid())
                .append("~|~").append("1")
                .append("&").append("data=").append(getReportTime())
                .append("^|^").append(getEventName())
                .append("^|^").append(getEventLabel())
                .append("^|^").append(getEventParam1())
                .append("^|^").append(getEventParam2())
                .append("^|^").append(getEventParam3())
                .append("^|^").append(getEventCount())
                .append("^|^").append(getEventExtra())
                .toString();
        HttpTool.sendTrack(data);
    }

}
