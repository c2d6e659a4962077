/*
 * Part of the server stand-in (see TalriroServer): the follow-up list, as MyFollowUpListActivity asks it:
 * /favorite/doctorfavorite/mydoctors.json answers, page by page, the doctors the user follows (kept by
 * PersonalPaths' followDoctors), those whose name holds the keyword (q) when one is sent.
 */
package com.talvetor.talriro.stub.server;

import com.talvetor.talriro.stub.server.TalriroServer.Call;
import com.talvetor.talriro.stub.server.TalriroServer.Fail;
import com.talvetor.talriro.stub.server.TalriroServer.Path;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class FollowUpPaths {

    private FollowUpPaths() {
    }

    static void register(Map<String, Path> paths) {
        paths.put("/favorite/doctorfavorite/mydoctors.json", FollowUpPaths::myDoctors);
    }

    private static JSONObject myDoctors(Call call) throws Fail, JSONException {
        String userId = call.user().optString("userId");
        String keyword = call.body.optString("q");
        List<JSONObject> doctors = new ArrayList<>();
        for (JSONObject doctor : GenericPaths.owned(call.store, PersonalPaths.FOLLOWED_DOCTORS, userId)) {
            if (doctor.optString("doctorName").contains(keyword)) {
                doctors.add(new JSONObject(doctor.toString()).put("doctorUserId", doctor.optString("doctorId")));
            }
        }
        return GenericPaths.page(call, doctors);
    }
}
