/*
 * Part of the server stand-in (see TalriroServer): the personal centre's paths that the generic store
 * can't answer: an order's merged detail, picked by its order number from the user's orders, the share
 * text of the coupon pack an order gives, an order's clinic record (the
 * patient case a comment is written on), and following doctors (kept with the seeded doctor's fields,
 * so the generic list and cancel serve them; the list adds each doctor's appointments and consults
 * the store holds as orderPatientCount and consultPatientCount).
 */
package com.talvetor.talriro.stub.server;

import com.talvetor.talriro.stub.server.TalriroServer.Call;
import com.talvetor.talriro.stub.server.TalriroServer.Fail;
import com.talvetor.talriro.stub.server.TalriroServer.Path;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

final class PersonalPaths {

    static final String ORDERS = "order/orderinfo";
    static final String FOLLOWED_DOCTORS = "favorite/doctorfavorite";

    private PersonalPaths() {
    }

    static void register(Map<String, Path> paths) {
        paths.put("/order/orderinfo/mergedetail.json", PersonalPaths::mergeDetail);
        paths.put("/favorite/doctorfavorite/add.json", PersonalPaths::followDoctors);
        paths.put("/favorite/doctorfavorite/list.json", PersonalPaths::followedDoctors);
        paths.put("/patientmedical/clinic/detail.json", PersonalPaths::clinicRecord);
        paths.put("/pay/coupon/share.json", PersonalPaths::shareInfo);
    }

    /** The user's own record picked by order number, or refused. */
    private static JSONObject ownedByOrder(Call call, String collection) throws Fail, JSONException {
        JSONObject user = call.user();
        String orderNo = call.need("order number", "orderNo", "orderId");
        for (JSONObject item : GenericPaths.owned(call.store, collection, user.optString("userId"))) {
            if (orderNo.equals(item.optString("orderNo")) || orderNo.equals(item.optString("orderId"))) {
                return item;
            }
        }
        throw new Fail(2, "记录不存在");
    }

    private static JSONObject clinicRecord(Call call) throws Fail, JSONException {
        return new JSONObject().put("clinicDetail", new JSONObject(ownedByOrder(call, "patientmedical/clinic").toString()));
    }

    /** The coupon pack an order gives to share (empty fields when it gives none). */
    private static JSONObject shareInfo(Call call) throws Fail, JSONException {
        String packId = ownedByOrder(call, ORDERS).optString("packId");
        return new JSONObject().put("item", new JSONObject().put("sendConfId", packId)
                .put("title", packId.isEmpty() ? "" : "就医优惠券").put("content", "").put("picture", "")
                .put("activityURL", ""));
    }

    private static JSONObject followDoctors(Call call) throws Fail, JSONException {
        String userId = call.user().optString("userId");
        JSONArray ids = call.body.optJSONArray("doctorIds");
        if (ids == null || ids.length() == 0) {
            throw new Fail(1, "doctorIds missing");
        }
        for (int i = 0; i < ids.length(); i++) {
            String doctorId = ids.optString(i);
            JSONObject doctor = null;
            for (JSONObject seeded : call.store.collection("doctors")) {
                if (doctorId.equals(seeded.optString("doctorId"))) {
                    doctor = seeded;
                }
            }
            if (doctor == null) {
                throw new Fail(2, "医生不存在");
            }
            boolean followed = false;
            for (JSONObject item : GenericPaths.owned(call.store, FOLLOWED_DOCTORS, userId)) {
                followed |= doctorId.equals(item.optString("doctorId"));
            }
            if (!followed) {
                // as AttentionDoctor reads a followed doctor
                call.store.collection(FOLLOWED_DOCTORS).add(new JSONObject(doctor.toString())
                        .put("deptName", doctor.optString("departmentName"))
                        .put("specialty", doctor.optString("goodAt"))
                        .put("photo", doctor.optString("doctorPhoto"))
                        .put("id", call.store.newId()).put("ownerId", userId));
            }
        }
        return new JSONObject();
    }

    private static JSONObject followedDoctors(Call call) throws Fail, JSONException {
        JSONObject page = GenericPaths.list(call, FOLLOWED_DOCTORS);
        JSONArray items = page.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject doctor = new JSONObject(items.getJSONObject(i).toString());
            String doctorId = doctor.optString("doctorId");
            items.put(i, doctor.put("score", doctor.optDouble("score", 0))
                    .put("orderPatientCount", SearchPaths.count(call, doctorId, ORDERS))
                    .put("consultPatientCount", SearchPaths.count(call, doctorId, SearchPaths.CONSULT_ORDERS)));
        }
        return page;
    }

    private static JSONObject mergeDetail(Call call) throws Fail, JSONException {
        return new JSONObject(ownedByOrder(call, ORDERS).toString());
    }
}
