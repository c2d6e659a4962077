/*
 * Part of the server stand-in (see TalriroServer): placing a video consult order as
 * PlaceAnOrderActivity's SubmitTask posts it (/consult/treatment/add.json). The order is kept in
 * "consult/treatment" for the signed-in user; the answer carries its consultId, whether it is to be
 * paid (a seeded video schedule of the expert with needPay 1) and the payInfo the cashier pays.
 * reply.json keeps the patient's reply to their own consult in "consult/treatment/reply" and answers
 * it as the message the consult shows.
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

final class TreatmentOrderPaths {

    private TreatmentOrderPaths() {
    }

    static void register(Map<String, Path> paths) {
        paths.put("/consult/treatment/add.json", TreatmentOrderPaths::add);
        paths.put("/consult/treatment/reply.json", TreatmentOrderPaths::reply);
    }

    private static JSONObject add(Call call) throws Fail, JSONException {
        String userId = call.user().optString("userId");
        call.need("patientId", "patientId");
        call.need("content", "content");
        int needPay = 0;
        for (JSONObject schedule : call.store.collection("videoSchedules")) {
            if (call.str("expertId").equals(schedule.optString("doctorId"))
                    && call.str("scheduleId").equals(schedule.optString("scheduleId"))) {
                needPay = schedule.optInt("needPay");
            }
        }
        JSONObject order = new JSONObject(call.body.toString());
        String id = call.store.newId();
        order.put("id", id).put("consultId", id).put("ownerId", userId).put("needPay", needPay).put("payStatus", needPay);
        call.store.collection("consult/treatment").add(order);
        return new JSONObject().put("type", 0).put("consultId", id).put("needPay", needPay)
                .put("payInfo", "consult-" + id);
    }

    /** A reply needs some text or pictures, on a consult of the signed-in user. */
    private static JSONObject reply(Call call) throws Fail, JSONException {
        String userId = call.user().optString("userId");
        String consultId = call.need("consultId", "consultId");
        JSONObject consult = null;
        for (JSONObject order : call.store.collection("consult/treatment")) {
            if (consultId.equals(order.optString("consultId")) && userId.equals(order.optString("ownerId"))) {
                consult = order;
            }
        }
        if (consult == null) {
            throw new Fail(2, "consult not found");
        }
        String text = call.str("content");
        String images = call.str("images");
        if (text.isEmpty() && images.isEmpty()) {
            throw new Fail(1, "content missing");
        }
        JSONObject message = new JSONObject().put("id", Long.parseLong(call.store.newId()))
                .put("consultId", Long.parseLong(consultId)).put("userType", 0)
                .put("patientId", consult.optLong("patientId")).put("text", text).put("images", images)
                .put("consultDateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        call.store.collection("consult/treatment/reply").add(message);
        return message;
    }
}
