/*
 * Part of the server stand-in (see TalriroServer): the logistics trace of a medicine order, as
 * CheckMedicineIsWhereActivity and MedicineOrderDetailActivity post for it
 * (/logistics/postingtrack/detail.json). The trace is the "logistics" object stored on the user's
 * own order; an order not yet shipped has an empty trace.
 */
package com.talvetor.talriro.stub.server;

import com.talvetor.talriro.stub.server.TalriroServer.Call;
import com.talvetor.talriro.stub.server.TalriroServer.Fail;
import com.talvetor.talriro.stub.server.TalriroServer.Path;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

final class LogisticsPaths {

    private LogisticsPaths() {
    }

    static void register(Map<String, Path> paths) {
        paths.put("/logistics/postingtrack/detail.json", LogisticsPaths::trace);
    }

    private static JSONObject trace(Call call) throws Fail, JSONException {
        String orderId = call.need("orderId", "orderId");
        for (JSONObject order : MedicineOrderPaths.own(call, call.user().optString("userId"))) {
            if (orderId.equals(order.optString("orderId"))) {
                JSONObject logistics = order.optJSONObject("logistics");
                return logistics == null ? new JSONObject().put("traceList", new JSONArray())
                        : new JSONObject(logistics.toString());
            }
        }
        throw new Fail(1, "order not found");
    }
}
