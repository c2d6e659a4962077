/*
 * Part of the server stand-in (see TalriroServer): the signed-in patient's phone and video consult
 * orders (collections "consult/phoneconsult" and "consult/videoconsult", seeded from server-data.json):
 * the order list by consult type and each order's detail; a doctor's video schedules and comments
 * (the doctor's video page).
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

    private PhoneVideoOrderPaths() {
    }

    static void register(Map<String, Path> paths) {
        paths.put("/consult/consultorder/list.json", PhoneVideoOrderPaths::list);
        paths.put("/consult/phoneconsult/detailbyconsultid.json", call -> detail(call, PHONE));
        paths.put("/consult/videoconsult/detailbyconsultid.json", call -> detail(call, VIDEO));
        paths.put("/consult/videoconsult/schedulelist.json", PhoneVideoOrderPaths::schedules);
        paths.put("/comment/expertcomment/list.json", PhoneVideoOrderPaths::comments);
    }

    /** consultTypes 1 lists the phone orders, 2 the video ones (and the other added orders of the types asked); newest first. */
    private static JSONObject list(Call call) throws Fail, JSONException {
        String userId = call.user().optString("userId");
        JSONArray types = call.body.optJSONArray("consultTypes");
        List<JSONObject> mine = new ArrayList<>();
        for (String name : new String[]{PHONE, VIDEO, "consult/consultorder"}) {
            List<JSONObject> all = call.store.collection(name);
            for (int i = all.size() - 1; i >= 0; i--) {
                int type = name.equals(PHONE) ? 1 : name.equals(VIDEO) ? 2 : all.get(i).optInt("consultType");
                if (listed(types, type) && userId.equals(all.get(i).optString("ownerId"))) {
                    mine.add(new JSONObject(all.get(i).toString()).put("consultType", type));
                }
            }
        }
        JSONObject page = GenericPaths.page(call, mine);
        // the list entity counts the consults as pageNumber and those sent so far as loadedCount
        int loaded = (page.getInt("pageNo") - 1) * page.getInt("pageSize") + page.getJSONArray("items").length();
        return page.put("pageNumber", mine.size()).put("loadedCount", loaded);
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
            if (userId.equals(item.optString("ownerId")) && consultId.equals(item.optString("consultId"))) {
                return new JSONObject(item.toString());
            }
        }
        throw new Fail(2, "记录不存在");
    }
}
