/*
 * Part of the server stand-in (see TalriroServer): the personal centre's order paths that the generic
 * store can't answer: an order's merged detail, picked by its order number from the user's orders, and
 * which of the user's orders carry a coupon pack to share.
 */
package com.talvetor.talriro.stub.server;

import com.talvetor.talriro.stub.server.TalriroServer.Call;
import com.talvetor.talriro.stub.server.TalriroServer.Fail;
import com.talvetor.talriro.stub.server.TalriroServer.Path;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

final class OrderPaths {

    static final String ORDERS = "order/orderinfo";

    private OrderPaths() {
    }

    static void register(Map<String, Path> paths) {
        paths.put("/order/orderinfo/mergedetail.json", OrderPaths::mergeDetail);
        paths.put("/pay/coupon/checkreceive.json", OrderPaths::canShare);
    }

    /** Per asked order number: showButton 1 where the user's order has a coupon pack (packId). */
    private static JSONObject canShare(Call call) throws Fail, JSONException {
        JSONObject user = call.user();
        JSONArray asked = call.body.optJSONArray("orderNos");
        JSONArray items = new JSONArray();
        for (int i = 0; asked != null && i < asked.length(); i++) {
            String orderNo = asked.optString(i);
            String packId = "";
            for (JSONObject order : GenericPaths.owned(call.store, ORDERS, user.optString("userId"))) {
                if (orderNo.equals(order.optString("orderNo"))) {
                    packId = order.optString("packId");
                }
            }
            items.put(new JSONObject().put("orderNo", orderNo).put("packId", packId)
                    .put("showButton", packId.isEmpty() ? 0 : 1));
        }
        return new JSONObject().put("items", items);
    }

    private static JSONObject mergeDetail(Call call) throws Fail, JSONException {
        JSONObject user = call.user();
        String orderNo = call.need("order number", "orderNo", "orderId");
        for (JSONObject order : GenericPaths.owned(call.store, ORDERS, user.optString("userId"))) {
            if (orderNo.equals(order.optString("orderNo")) || orderNo.equals(order.optString("orderId"))) {
                return new JSONObject(order.toString());
            }
        }
        throw new Fail(2, "订单不存在");
    }
}
