/*
 * Part of the server stand-in (see TalriroServer): medicine orders placed from a prescription, as
 * MedicineOrderPayActivity, MedicineOrderListActivity and MedicineOrderDetailActivity post them
 * (/medicine/drugs/submit, list, detail, delete and cancel .json). A submitted order holds the
 * prescription's drugs and the chosen receive address and waits for payment (status 1) until its
 * pay deadline, a day on; only the user who placed it sees it. Cancelling an unpaid order (to order
 * again) closes it (status 3). The pay stand-in owns paying; RecipePaths reads the orders for a
 * prescription's pay state.
 */
package com.talvetor.talriro.stub.server;

import com.talvetor.talriro.stub.server.TalriroServer.Call;
import com.talvetor.talriro.stub.server.TalriroServer.Fail;
import com.talvetor.talriro.stub.server.TalriroServer.Path;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class MedicineOrderPaths {

    static final String COLLECTION = "medicineOrders";

    private MedicineOrderPaths() {
    }

    static void register(Map<String, Path> paths) {
        paths.put("/medicine/drugs/submit.json", MedicineOrderPaths::submit);
        paths.put("/medicine/drugs/list.json", MedicineOrderPaths::list);
        paths.put("/medicine/drugs/detail.json", MedicineOrderPaths::detail);
        paths.put("/medicine/drugs/delete.json", MedicineOrderPaths::delete);
        paths.put("/medicine/drugs/cancel.json", MedicineOrderPaths::cancel);
    }

    private static JSONObject submit(Call call) throws Fail, JSONException {
        String userId = call.user().optString("userId");
        String recipeId = call.need("prescriptionId", "prescriptionId");
        String addressId = call.need("addressId", "addressId");
        JSONObject address = null;
        for (JSONObject candidate : call.store.collection("receiveAddresses")) {
            if (userId.equals(candidate.optString("userId")) && addressId.equals(candidate.optString("id"))) {
                address = candidate;
            }
        }
        if (address == null) {
            throw new Fail(1, "address not found");
        }
        for (JSONObject order : own(call, userId)) {
            if (recipeId.equals(order.optString("recipeId")) && order.optInt("status") == 1) {
                throw new Fail(1, "an unpaid order for this prescription exists");
            }
        }
        JSONObject prescription = RecipePaths.drugs(call, recipeId);
        JSONArray medicines = prescription.getJSONArray("drugItems");
        String orderId = call.store.newId();
        JSONObject order = new JSONObject().put("orderId", orderId).put("orderNo", "YD" + orderId)
                .put("userId", userId).put("recipeId", recipeId).put("status", 1).put("orderStatus", 1)
                .put("payStatus", 0).put("drugStoreName", "药房")
                .put("medicines", medicines).put("medicineList", medicines)
                .put("medicineCount", medicines.length()).put("medicineKindCount", medicines.length())
                .put("totalMoney", prescription.getInt("totalFee")).put("freight", 0).put("peisongMoney", 0)
                .put("addressId", address.optLong("id"))
                .put("receiverName", address.optString("receiverName"))
                .put("receiverMobile", address.optString("phone")).put("receiverPhone", address.optString("phone"))
                .put("receiverAddress", address.optString("provinceName") + address.optString("cityName")
                        + address.optString("regionName") + address.optString("detailAddress"))
                .put("placeOrderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
                .put("payDeadline", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(
                        new Date(System.currentTimeMillis() + 24 * 3600 * 1000L)));
        call.store.collection(COLLECTION).add(order);
        return new JSONObject().put("orderId", orderId);
    }

    private static JSONObject list(Call call) throws Fail, JSONException {
        List<JSONObject> mine = own(call, call.user().optString("userId"));
        int pageSize = Math.max(1, call.num(20, "pageSize"));
        int pageNo = Math.max(1, call.num(1, "pageNo"));
        JSONArray items = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i < mine.size() && i < pageNo * pageSize; i++) {
            items.put(new JSONObject(mine.get(mine.size() - 1 - i).toString()));
        }
        return new JSONObject().put("pageNo", pageNo).put("pageSize", pageSize).put("totalCount", mine.size())
                .put("totalPage", (mine.size() + pageSize - 1) / pageSize).put("items", items);
    }

    private static JSONObject detail(Call call) throws Fail, JSONException {
        String orderId = call.need("orderId", "orderId");
        for (JSONObject order : own(call, call.user().optString("userId"))) {
            if (orderId.equals(order.optString("orderId"))) {
                return new JSONObject(order.toString());
            }
        }
        throw new Fail(1, "order not found");
    }

    /** Only a finished (8), closed (3, 4) or refunded (6) order of the user's own may be deleted. */
    private static JSONObject delete(Call call) throws Fail, JSONException {
        String orderId = call.need("orderId", "orderId");
        for (JSONObject order : own(call, call.user().optString("userId"))) {
            if (orderId.equals(order.optString("orderId"))) {
                int status = order.optInt("orderStatus");
                if (status != 8 && status != 3 && status != 4 && status != 6) {
                    throw new Fail(1, "订单未结束，不能删除");
                }
                call.store.collection(COLLECTION).remove(order);
                return new JSONObject();
            }
        }
        throw new Fail(1, "order not found");
    }

    /** The user's unpaid order is closed (status 1: cancelled); any other order is left (status 0). */
    private static JSONObject cancel(Call call) throws Fail, JSONException {
        String orderId = call.need("orderId", "orderId");
        for (JSONObject order : own(call, call.user().optString("userId"))) {
            if (orderId.equals(order.optString("orderId")) && order.optInt("orderStatus") == 1) {
                order.put("status", 3).put("orderStatus", 3);
                return new JSONObject().put("status", 1);
            }
        }
        return new JSONObject().put("status", 0);
    }

    static List<JSONObject> own(Call call, String userId) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject order : call.store.collection(COLLECTION)) {
            if (userId.equals(order.optString("userId"))) {
                result.add(order);
            }
        }
        return result;
    }
}
