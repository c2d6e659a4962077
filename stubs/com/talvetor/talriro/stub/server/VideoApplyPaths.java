/*
 * Part of the server stand-in (see TalriroServer): applying for a doctor's video consult as
 * DoctorVideoHomeActivity and DoctorApplyVideoActivity do it. /consult/videoconsult/iscanapply.json
 * answers whether the signed-in user may apply for a seeded video schedule (status 0; 1 with a
 * message when the schedule is unknown or full; 2 with the order id when they already applied for
 * it); /consult/videoconsult/submit.json keeps the apply as a consult in "consult/videoconsult", waiting (status 0),
 * made as an order from the doctor (expert, hospital, department), the schedule (time, price in
 * cents, longest duration, free or charged) and the patient, with an order number and date; it
 * takes one of the schedule's places and answers its consultId and whether it is to be paid; the
 * waiting apply's place in the queue is /consult/videoconsult/getwaitcount.json. A charged apply
 * waits to be paid (payStatus 1) and is no order (not listed, shown, queued or applied) until the
 * store marks it paid.
 */
package com.talvetor.talriro.stub.server;

import com.talvetor.talriro.stub.server.TalriroServer.Call;
import com.talvetor.talriro.stub.server.TalriroServer.Fail;
import com.talvetor.talriro.stub.server.TalriroServer.Path;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

final class VideoApplyPaths {

    private static final String CONSULTS = "consult/videoconsult";

    private VideoApplyPaths() {
    }

    static void register(Map<String, Path> paths) {
        paths.put("/consult/videoconsult/iscanapply.json", VideoApplyPaths::canApply);
        paths.put("/consult/videoconsult/submit.json", VideoApplyPaths::submit);
        paths.put("/consult/videoconsult/getwaitcount.json", VideoApplyPaths::waitCount);
    }

    /** The orders of the same schedule that still wait (status 0) and were made before the user's. */
    private static JSONObject waitCount(Call call) throws Fail, JSONException {
        String userId = call.user().optString("userId");
        long consultId = Long.parseLong(call.need("consultId", "consultId"));
        for (JSONObject mine : call.store.collection(CONSULTS)) {
            if (userId.equals(mine.optString("ownerId")) && consultId == mine.optLong("consultId")) {
                int ahead = 0;
                for (JSONObject other : call.store.collection(CONSULTS)) {
                    if (other.optInt("status") == 0 && !unpaid(other) && other.optLong("consultId") < consultId
                            && mine.optString("scheduleId").equals(other.optString("scheduleId"))) {
                        ahead++;
                    }
                }
                return new JSONObject().put("count", ahead);
            }
        }
        throw new Fail(2, "记录不存在");
    }

    private static JSONObject canApply(Call call) throws Fail, JSONException {
        String userId = call.user().optString("userId");
        JSONObject schedule = schedule(call);
        if (schedule == null) {
            return new JSONObject().put("status", 1).put("message", "该排班不存在");
        }
        JSONObject applied = applied(call, userId);
        if (applied != null) {
            return new JSONObject().put("status", 2).put("message", "您已申请过该排班")
                    .put("orderId", applied.optLong("consultId"));
        }
        if (schedule.optInt("remainingPlaces") <= 0) {
            return new JSONObject().put("status", 1).put("message", "该排班已约满");
        }
        return new JSONObject().put("status", 0);
    }

    private static JSONObject submit(Call call) throws Fail, JSONException {
        String userId = call.user().optString("userId");
        JSONObject schedule = schedule(call);
        if (schedule == null || schedule.optInt("remainingPlaces") <= 0) {
            throw new Fail(1, "该排班不可申请");
        }
        call.need("patientId", "patientId");
        call.need("diseaseDescription", "diseaseDescription");
        if (applied(call, userId) != null) {
            throw new Fail(1, "您已申请过该排班");
        }
        schedule.put("remainingPlaces", schedule.optInt("remainingPlaces") - 1);
        schedule.put("remainCount", schedule.optInt("remainingPlaces"));
        JSONObject consult = new JSONObject(call.body.toString());
        JSONObject doctor = DoctorPaths.doctor(call);
        JSONObject patient = ConsultPaths.patient(call.store, call.str("patientId"));
        String id = call.store.newId();
        int needPay = schedule.optInt("needPay");
        consult.put("id", id).put("consultId", Long.parseLong(id)).put("orderId", Long.parseLong(id))
                .put("ownerId", userId).put("status", 0).put("payStatus", needPay)
                .put("expertId", doctor.optString("doctorId")).put("expertName", doctor.optString("doctorName"))
                .put("expertPhoto", doctor.optString("doctorPhoto")).put("hospitalName", doctor.optString("hospitalName"))
                .put("deptName", doctor.optString("departmentName"))
                .put("consultDate", schedule.optString("date") + " " + schedule.optString("startTime"))
                .put("chargeType", needPay).put("price", schedule.optInt("realFee") * 100)
                .put("maxDuration", schedule.optInt("duration")).put("diseaseName", call.str("diseaseTitle"))
                .put("orderNo", "V" + id)
                .put("orderDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        if (patient != null) {
            consult.put("patientName", patient.optString("name")).put("patientSex", patient.optInt("sex"))
                    .put("patientAge", patient.optInt("age"));
        }
        call.store.collection(CONSULTS).add(consult);
        return new JSONObject().put("consultId", Long.parseLong(id)).put("payStatus", needPay)
                .put("result", needPay == 1 ? "待支付" : "申请成功");
    }

    private static JSONObject schedule(Call call) {
        String doctorId = call.str("doctorId");
        String scheduleId = call.str("scheduleId");
        for (JSONObject schedule : call.store.collection("videoSchedules")) {
            if (doctorId.equals(schedule.optString("doctorId")) && scheduleId.equals(schedule.optString("scheduleId"))) {
                return schedule;
            }
        }
        return null;
    }

    private static JSONObject applied(Call call, String userId) {
        for (JSONObject consult : call.store.collection(CONSULTS)) {
            if (userId.equals(consult.optString("ownerId")) && call.str("scheduleId").equals(consult.optString("scheduleId"))
                    && consult.optInt("status") != 2 && !unpaid(consult)) {
                return consult;
            }
        }
        return null;
    }

    /** A charged apply (or expert image consult) the store has not marked paid. */
    static boolean unpaid(JSONObject consult) {
        return consult.optInt("payStatus") == 1;
    }
}
