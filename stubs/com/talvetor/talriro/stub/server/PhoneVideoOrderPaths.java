/*
 * Part of the server stand-in (see TalriroServer): the signed-in patient's phone and video consult
 * orders (collections "consult/phoneconsult" and "consult/videoconsult", seeded from server-data.json):
 * the order list by consult type (with the image and survey consults of "consult/beforeconsult") and
 * each order's detail; a doctor's video schedules and comments
 * (the doctor's video page); a phone order's actions: cancel, delete, complain, operate, read, access;
 * a doctor's consult counts (/consult/phoneconsult/consultcount.json: his image, phone and video consults,
 * all of them as diagnosisCount, and all his orders with the appointments as totalCount).
 */
package com.talvetor.talriro.stub.server;

import com.talvetor.talriro.stub.server.TalriroServer.Call;
import com.talvetor.talriro.stub.server.TalriroServer.Fail;
import com.talvetor.talriro.stub.server.TalriroServer.Path;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PhoneVideoOrderPaths {

    private static final String PHONE = "consult/phoneconsult";
    private static final String VIDEO = "consult/videoconsult";

    /** A video order's status (0 waiting, 1 in video, 2 completed, 3 reviewed, 4 refund, 5 ended) as the list's. */
    private static final int[] VIDEO_LIST_STATES = {1, 0, 2, 2, 3, 3};

    private PhoneVideoOrderPaths() {
    }

    static void register(Map<String, Path> paths) {
        paths.put("/consult/consultorder/list.json", PhoneVideoOrderPaths::list);
        paths.put("/consult/phoneconsult/detailbyconsultid.json", call -> detail(call, PHONE));
        paths.put("/consult/videoconsult/detailbyconsultid.json", call -> detail(call, VIDEO));
        paths.put("/consult/videoconsult/schedulelist.json", PhoneVideoOrderPaths::schedules);
        paths.put("/comment/expertcomment/list.json", PhoneVideoOrderPaths::comments);
        paths.put("/consult/phoneconsult/cancelorder.json", PhoneVideoOrderPaths::cancel);
        paths.put("/consult/consultorder/delete.json", PhoneVideoOrderPaths::delete);
        paths.put("/consult/phoneconsult/complainorder.json", PhoneVideoOrderPaths::complain);
        paths.put("/consult/phoneconsult/orderoperate.json", PhoneVideoOrderPaths::operate);
        paths.put("/consult/phoneconsult/setorderread.json", PhoneVideoOrderPaths::setRead);
        paths.put("/consult/phoneconsult/access.json", PhoneVideoOrderPaths::access);
        paths.put("/consult/phoneconsult/consultcount.json", PhoneVideoOrderPaths::consultCount);
    }

    /** The posted doctor's consults by kind, as the doctor's video home shows them (unpaid ones are none). */
    private static JSONObject consultCount(Call call) throws Fail, JSONException {
        String doctorId = call.need("doctorId", "doctorId");
        return new JSONObject()
                .put("imageTextCount", SearchPaths.count(call, doctorId, "consult/consultorder", "consult/beforeconsult"))
                .put("phoneCount", SearchPaths.count(call, doctorId, PHONE))
                .put("videoCount", SearchPaths.count(call, doctorId, VIDEO))
                .put("diagnosisCount", SearchPaths.count(call, doctorId, SearchPaths.CONSULT_ORDERS))
                .put("totalCount", SearchPaths.orderCount(call, doctorId));
    }

    /**
     * consultTypes 1 lists the phone orders, 3 the video ones (as my consults asks for them), and the image
     * consults (0) and survey consults (4) and the other added orders of the types asked; newest first.
     */
    private static JSONObject list(Call call) throws Fail, JSONException {
        String userId = call.user().optString("userId");
        JSONArray types = call.body.optJSONArray("consultTypes");
        List<JSONObject> mine = new ArrayList<>();
        for (String name : new String[]{PHONE, VIDEO, "consult/consultorder", "consult/beforeconsult"}) {
            List<JSONObject> all = call.store.collection(name);
            for (int i = all.size() - 1; i >= 0; i--) {
                int type = name.equals(PHONE) ? 1 : name.equals(VIDEO) ? 3 : all.get(i).optInt("consultType");
                if (listed(types, type) && userId.equals(all.get(i).optString("ownerId")) && !((name.equals(VIDEO)
                        || name.equals("consult/beforeconsult")) && VideoApplyPaths.unpaid(all.get(i)))) {
                    mine.add(row(call, all.get(i), type));
                }
            }
        }
        JSONObject page = GenericPaths.page(call, mine);
        // the list entity counts the consults as pageNumber and those sent so far as loadedCount
        int loaded = (page.getInt("pageNo") - 1) * page.getInt("pageSize") + page.getJSONArray("items").length();
        return page.put("pageNumber", mine.size()).put("loadedCount", loaded);
    }

    /**
     * An order as the list reads it: its doctor (name, department, photo), its time and its state
     * (an image or survey consult waits, 1, until a doctor has replied, 0).
     */
    private static JSONObject row(Call call, JSONObject order, int type) throws JSONException {
        JSONObject row = new JSONObject(order.toString()).put("consultType", type);
        JSONObject doctor = DoctorPaths.byId(call.store, order.optString("doctorId", order.optString("expertId")));
        if (doctor != null) {
            row.put("doctorId", doctor.optString("doctorId")).put("doctorName", doctor.optString("doctorName"))
                    .put("hospDeptName", doctor.optString("departmentName"))
                    .put("doctorHeadPhoto", doctor.optString("doctorPhoto"));
        }
        if (!row.has("orderTime")) {
            row.put("orderTime", order.optString("orderDate", order.optString("consultDateTime")));
        }
        if (type == 3) {
            row.put("orderStatus", VIDEO_LIST_STATES[order.optInt("status")]);
        } else if (!row.has("orderStatus")) {
            int status = order.optInt("status"); // 0 waits for a reply, 1 replied, 2 closed, 5 waits again, others appraise
            row.put("orderStatus", status == 0 || status == 5 ? 1 : status == 1 ? 0 : status == 2 ? 3 : 2);
        }
        return row;
    }

    /** Every video schedule of the posted doctor. */
    private static JSONObject schedules(Call call) throws Fail, JSONException {
        String doctorId = call.need("doctorId", "doctorId");
        JSONArray items = new JSONArray();
        for (JSONObject schedule : call.store.collection("videoSchedules")) {
            if (doctorId.equals(schedule.optString("doctorId"))) {
                items.put(schedule);
            }
        }
        return new JSONObject().put("items", items);
    }

    /** The comments stored on the posted expert (collection "comment/expertcomment"), a page at a time. */
    private static JSONObject comments(Call call) throws Fail, JSONException {
        String expertId = call.need("expertId", "expertId");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject comment : call.store.collection("comment/expertcomment")) {
            if (expertId.equals(comment.optString("expertId"))) {
                found.add(comment);
            }
        }
        return GenericPaths.page(call, found);
    }

    /** No consultTypes lists every type. */
    private static boolean listed(JSONArray types, int type) {
        if (types == null) {
            return true;
        }
        for (int i = 0; i < types.length(); i++) {
            if (types.optInt(i) == type) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject detail(Call call, String name) throws Fail, JSONException {
        String userId = call.user().optString("userId");
        String consultId = call.need("consultId", "consultId");
        for (JSONObject item : call.store.collection(name)) {
            if (userId.equals(item.optString("ownerId")) && consultId.equals(item.optString("consultId"))
                    && !(name.equals(VIDEO) && VideoApplyPaths.unpaid(item))) {
                return new JSONObject(item.toString());
            }
        }
        throw new Fail(2, "记录不存在");
    }

    /** The signed-in user's phone order the body names by consultId. */
    private static JSONObject phoneOrder(Call call) throws Fail, JSONException {
        String userId = call.user().optString("userId");
        String consultId = call.need("consultId", "consultId");
        for (JSONObject item : call.store.collection(PHONE)) {
            if (userId.equals(item.optString("ownerId")) && consultId.equals(item.optString("consultId"))) {
                return item;
            }
        }
        throw new Fail(2, "记录不存在");
    }

    /** A booked order (status 1) is cancelled: it becomes closed (status 3) with the reason kept. */
    private static JSONObject cancel(Call call) throws Fail, JSONException {
        JSONObject order = phoneOrder(call);
        if (order.optInt("status") != 1) {
            throw new Fail(3, "订单不能取消");
        }
        order.put("status", 3).put("orderStatus", 3).put("cancelType", call.num(0, "cancelType"))
                .put("cancelReason", call.str("reason"));
        return new JSONObject();
    }

    /** A finished or closed phone order (status 2 or 3) is dropped; other consult orders as the generic store does. */
    private static JSONObject delete(Call call) throws Fail, JSONException {
        JSONObject order;
        try {
            order = phoneOrder(call);
        } catch (Fail notPhone) {
            return GenericPaths.delete(call, "consult/consultorder");
        }
        if (order.optInt("status") != 2 && order.optInt("status") != 3) {
            throw new Fail(3, "订单未结束，不能删除");
        }
        call.store.collection(PHONE).remove(order);
        return new JSONObject();
    }

    /** A complaint (advice) on a finished order is kept on the order. */
    private static JSONObject complain(Call call) throws Fail, JSONException {
        JSONObject order = phoneOrder(call);
        String advice = call.need("advice", "advice");
        if (order.optInt("status") != 2) {
            throw new Fail(3, "订单未完成，不能投诉");
        }
        order.put("complainStatus", 1).put("complaint", advice);
        return new JSONObject();
    }

    /** Each operation (operate code and reason) is kept on the order; status 1 tells it was taken. */
    private static JSONObject operate(Call call) throws Fail, JSONException {
        JSONObject order = phoneOrder(call);
        JSONArray operations = order.optJSONArray("operations");
        if (operations == null) {
            operations = new JSONArray();
            order.put("operations", operations);
        }
        operations.put(new JSONObject().put("operate", call.num(0, "operate")).put("reason", call.str("reason")));
        return new JSONObject().put("status", 1);
    }

    private static JSONObject setRead(Call call) throws Fail, JSONException {
        phoneOrder(call).put("patientRead", 1);
        return new JSONObject();
    }

    /**
     * The patient asks to be put through: granted (access 1, counted on the order) while the order
     * waits for its call (status 0), refused (access 0) otherwise.
     */
    private static JSONObject access(Call call) throws Fail, JSONException {
        JSONObject order = phoneOrder(call);
        if (order.optInt("status") != 0) {
            return new JSONObject().put("access", 0);
        }
        order.put("accessCount", order.optInt("accessCount") + 1);
        return new JSONObject().put("access", 1);
    }
}
