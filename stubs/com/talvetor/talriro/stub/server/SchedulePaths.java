/*
 * Part of the server stand-in (see TalriroServer): a doctor's appointment schedule as
 * DoctorScheduleActivity and ScheduleRuleActivity load it. /doctor/doctorshiftcase/list.json answers
 * the seeded doctor's "schedules" of the asked hospital and department as shift-table items
 * (slot id, date, 上午/下午/晚上, register fee in fen as startTime, which the slot shows, bookable while
 * places remain); /doctor/doctorshiftcase/rule.json
 * answers the seed's "scheduleRules" of that hospital and department.
 */
package com.talvetor.talriro.stub.server;

import com.talvetor.talriro.stub.server.TalriroServer.Call;
import com.talvetor.talriro.stub.server.TalriroServer.Fail;
import com.talvetor.talriro.stub.server.TalriroServer.Path;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

final class SchedulePaths {

    private SchedulePaths() {
    }

    static void register(Map<String, Path> paths) {
        paths.put("/doctor/doctorshiftcase/list.json", SchedulePaths::shifts);
        paths.put("/doctor/doctorshiftcase/rule.json", SchedulePaths::rules);
    }

    private static JSONObject shifts(Call call) throws Fail, JSONException {
        JSONObject doctor = DoctorPaths.doctor(call);
        JSONArray items = new JSONArray();
        if (doctor.optString("hospitalId").equals(call.str("hospitalId"))
                && doctor.optString("departmentId").equals(call.str("hospDeptId"))) {
            JSONArray schedules = doctor.optJSONArray("schedules");
            for (int i = 0; schedules != null && i < schedules.length(); i++) {
                JSONObject schedule = schedules.getJSONObject(i);
                boolean open = schedule.optInt("remain") > 0;
                items.put(new JSONObject().put("slotId", schedule.optString("shiftCaseId"))
                        .put("date", schedule.optString("date"))
                        .put("shiftDesc", schedule.optString("timeName"))
                        .put("timeLabel", schedule.optString("timeName"))
                        .put("slotTitle", "预约")
                        .put("startTime", (int) Math.round(schedule.optDouble("price", 0) * 100))
                        .put("remaining", schedule.optInt("remain"))
                        .put("statusCode", open ? 1 : 2)
                        .put("code", open ? "可约" : "约满"));
            }
        }
        return new JSONObject().put("items", items);
    }

    private static JSONObject rules(Call call) throws Fail, JSONException {
        JSONArray rules = new JSONArray();
        for (JSONObject rule : call.store.collection("scheduleRules")) {
            if (rule.optString("hospitalId").equals(call.str("hospitalId"))
                    && rule.optString("hospDeptId").equals(call.str("hospDeptId"))) {
                rules.put(new JSONObject(rule.toString()));
            }
        }
        return new JSONObject().put("rules", rules);
    }
}
