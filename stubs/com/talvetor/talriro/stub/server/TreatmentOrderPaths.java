/*
 * Part of the server stand-in (see TalriroServer): placing a video consult order as
 * PlaceAnOrderActivity's SubmitTask posts it (/consult/treatment/add.json). The order is kept in
 * "consult/treatment" for the signed-in user; the answer carries its consultId, whether it is to be
 * paid (a seeded video schedule of the expert with needPay 1) and the payInfo the cashier pays.
 */
package com.talvetor.talriro.stub.server;

import com.talvetor.talriro.stub.server.TalriroServer.Call;
import com.talvetor.talriro.stub.server.TalriroServer.Fail;
import com.talvetor.talriro.stub.server.TalriroServer.Path;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

final class TreatmentOrderPaths {

    private TreatmentOrderPaths() {
    }

    static void register(Map<String, Path> paths) {
        paths.put("/consult/treatment/add.json", TreatmentOrderPaths::add);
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
}
