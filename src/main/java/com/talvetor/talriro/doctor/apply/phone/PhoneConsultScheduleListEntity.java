/*
 * Parses one day of phone-consult schedules from JSON. The day's weekday (default 1) and date come
 * from the top-level object. Each element of the "schedules" array becomes a
 * PhoneConsultScheduleListEntity$ScheduleTime that repeats that weekday and date beside its own
 * slot fields. The method then stores the list and returns this instance.
 */
package com.talvetor.talriro.doctor.apply.phone;

import com.talvetor.talriro.common.base.BaseEntityInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneConsultScheduleListEntity implements BaseEntityInterface {
    private int weekDay;
    private String scheduleDate;
    private List<PhoneConsultScheduleListEntity$ScheduleTime> scheduleTimes;

    public PhoneConsultScheduleListEntity() {
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public void setScheduleTimes(List<PhoneConsultScheduleListEntity$ScheduleTime> scheduleTimes) {
        this.scheduleTimes = scheduleTimes;
    }

    @Override
    public BaseEntityInterface fromJsonObject(JSONObject json) throws JSONException {
        this.setWeekDay(json.optInt("weekDay", 1));
        this.setScheduleDate(json.optString("scheduleDate"));
        // A new list on each call: if "schedules" is missing, the day ends up with an empty list
        // rather than null.
        List<PhoneConsultScheduleListEntity$ScheduleTime> timeArray = new ArrayList<>();
        JSONArray timeJsonArray = json.optJSONArray("schedules");
        if(timeJsonArray != null) {
            int j = timeJsonArray.length();

            for(int i = 0; i < j; ++i) {
                PhoneConsultScheduleListEntity$ScheduleTime scheduleTime = new PhoneConsultScheduleListEntity$ScheduleTime();
                // Date and weekday are read from the parent object, not the array element. For
                // {"weekDay":3,"schedules":[{"scheduleId":7},{}]}, both slots get weekday 3, with
                // ids 7 and -1.
                scheduleTime.setScheduleDate(json.optString("scheduleDate"));
                scheduleTime.setWeekDay(json.optInt("weekDay", 1));
                JSONObject timeJsonObject = timeJsonArray.getJSONObject(i);
                scheduleTime.setScheduleId(timeJsonObject.optLong("scheduleId"));
                scheduleTime.setScheduleTime(timeJsonObject.optString("scheduleTime"));
                // These calls decide the stored id and time: absent keys leave -1 and "".
                scheduleTime.setScheduleId(timeJsonObject.optLong("scheduleId", -1L));
                scheduleTime.setScheduleTime(timeJsonObject.optString("scheduleTime", ""));
                scheduleTime.setFee(timeJsonObject.optInt("fee", -1));
                // Lowercase key "originalfee"; absent gives -1, absent isActivity gives 0.
                scheduleTime.setOriginalFee(timeJsonObject.optInt("originalfee", -1));
                scheduleTime.setIsActivity(timeJsonObject.optInt("isActivity", 0));
                scheduleTime.setActivityPicUrl(timeJsonObject.optString("activityPicUrl", ""));
                scheduleTime.setActivityId(timeJsonObject.optLong("activityId", 0L));
                timeArray.add(scheduleTime);
            }
        }

        this.setScheduleTimes(timeArray);
        return this;
    }
}
