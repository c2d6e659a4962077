/*
 * Parses one department schedule item from a JSON object into string fields and exposes them
 * through the Schedule interface. Its getters map onto fields with different names: the time label
 * returns the clinic fee, the start time text returns the clinic type and the code returns the
 * status description. Availability and visibility are both worked out from the doctorHaoyuanStatus
 * string, using different values.
 */
package com.talvetor.talriro.common.entity;

import org.json.JSONObject;

/**
 * 科室排班
 */
public class DepartmentSchedule implements Schedule
{

    private String shiftCaseId;

    private String shiftCaseDate;

    private String clinicType;

    private String clinicFee;

    private String period;

    private String doctorHaoyuanStatus;

    private String doctorHaoyuanStatusDesc;

    private String doctorPhoto;

    private String doctorName;

    private String feature;

    private String doctorTechnicalTitle;

    private String doctorId;

    private int remainCount;

    public DepartmentSchedule(JSONObject jsonObject)
    {
        // optString returns "" for a missing key, so none of these string fields is ever null.
        shiftCaseId = jsonObject.optString("shiftCaseId");
        shiftCaseDate = jsonObject.optString("shiftCaseDate");
        clinicType = jsonObject.optString("clinicType");
        clinicFee = jsonObject.optString("clinicFee");
        // The period value comes from the "apm" key, not from a key called period.
        period = jsonObject.optString("apm");
        doctorHaoyuanStatus = jsonObject.optString("doctorHaoyuanStatus");
        doctorHaoyuanStatusDesc = jsonObject.optString("doctorHaoyuanStatusDesc");
        doctorPhoto = jsonObject.optString("doctorPhoto");
        doctorName = jsonObject.optString("doctorName");
        feature = jsonObject.optString("feature");
        doctorTechnicalTitle = jsonObject.optString("doctorTechnicalTitle");
        doctorId = jsonObject.optString("doctorId");
        // Falls back to -1 when the key is missing or its value is not a number, which keeps an
        // absent count apart from a real 0.
        remainCount = jsonObject.optInt("remainCount", -1);
    }

    @Override
    public String getId()
    {
        return shiftCaseId;
    }

    @Override
    public String getSlotTitle()
    {
        // Always empty for department schedules.
        return "";
    }

    @Override
    public String getTimeLabel()
    {
        return clinicFee;
    }

    @Override
    public String getStartTimeText()
    {
        return clinicType;
    }

    @Override
    public String getDateText()
    {
        return shiftCaseDate;
    }

    @Override
    public String getCode()
    {
        return doctorHaoyuanStatusDesc;
    }

    @Override
    public boolean isAvailable()
    {
        // Only an exact status of "10" counts as available, so a missing status ("") is
        // unavailable.
        return "10".equals(doctorHaoyuanStatus);
    }

    @Override
    public boolean isVisible()
    {
        // Every status except "50" is visible, including a missing one, so an item can be visible
        // and still unavailable.
        return !("50".equals(doctorHaoyuanStatus));
    }
}
