/*
 * Builds a doctor's late phone-consult schedule from a JSON object. fromJsonObject fills the
 * doctor id and user id, then turns each element of the "items" array into a
 * PhoneConsultLateScheduleEntity$Schedules through its setters. The result replaces the schedules
 * list and the method returns this same instance.
 */
package com.talvetor.talriro.doctor.apply.phone;

import com.talvetor.talriro.common.base.BaseEntityInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneConsultLateScheduleEntity implements BaseEntityInterface {
    private String doctorId;
    private long doctorUserId;
    private List<PhoneConsultLateScheduleEntity$Schedules> schedules;

    public PhoneConsultLateScheduleEntity() {
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorUserId(long doctorUserId) {
        this.doctorUserId = doctorUserId;
    }

    public void setSchedules(List<PhoneConsultLateScheduleEntity$Schedules> schedules) {
        this.schedules = schedules;
    }

    @Override
    public BaseEntityInterface fromJsonObject(JSONObject json) throws JSONException {
        // With org.json, a missing doctorId gives an empty string and a missing doctorUserId gives
        // 0.
        this.setDoctorId(json.optString("doctorId"));
        this.setDoctorUserId(json.optLong("doctorUserId"));
        JSONArray itemsArray = json.optJSONArray("items");
        // A fresh list is built on every call, so parsing again replaces earlier schedules and
        // never appends to them. A missing or empty "items" array leaves an empty list rather than
        // null.
        List<PhoneConsultLateScheduleEntity$Schedules> schedules = new ArrayList<>();
        if(itemsArray != null && itemsArray.length() > 0) {
            int j = itemsArray.length();

            for(int i = 0; i < j; ++i) {
                // Throws JSONException if an element is not a JSON object, and the call then stops
                // before setSchedules.
                JSONObject jsonObject = itemsArray.getJSONObject(i);
                PhoneConsultLateScheduleEntity$Schedules scheduleTime = new PhoneConsultLateScheduleEntity$Schedules();
                // Missing keys take defaults: weekDay 1, scheduleId -1, strings "", fee -1,
                // isActivity 0, activityId 0.
                scheduleTime.setWeekDay(jsonObject.optInt("weekDay", 1));
                scheduleTime.setScheduleId(jsonObject.optLong("scheduleId", -1L));
                scheduleTime.setScheduleDate(jsonObject.optString("scheduleDate", ""));
                scheduleTime.setScheduleTime(jsonObject.optString("scheduleTime", ""));
                scheduleTime.setFee(jsonObject.optInt("fee", -1));
                // The JSON key is the lowercase "originalfee", not "originalFee".
                scheduleTime.setOriginalFee(jsonObject.optInt("originalfee", -1));
                scheduleTime.setIsActivity(jsonObject.optInt("isActivity", 0));
                scheduleTime.setActivityPicUrl(jsonObject.optString("activityPicUrl", ""));
                scheduleTime.setActivityId(jsonObject.optLong("activityId", 0L));
                schedules.add(scheduleTime);
            }
        }

        this.setSchedules(schedules);
        return this;
    }
}
