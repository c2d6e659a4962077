/*
 * Part of the server stand-in (see TalriroServer): the video consult calls the order detail screen
 * makes on a consult the patient submitted (kept in the "consult/videoconsult" collection):
 * marking it read and closing it once the meeting is over.
 */
package com.talvetor.talriro.stub.server;

import com.talvetor.talriro.stub.server.TalriroServer.Call;
import com.talvetor.talriro.stub.server.TalriroServer.Fail;
import com.talvetor.talriro.stub.server.TalriroServer.Path;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

final class VideoConsultPaths {

    private static final String COLLECTION = "consult/videoconsult";

    private VideoConsultPaths() {
    }

    static void register(Map<String, Path> paths) {
        paths.put("/consult/videoconsult/setread.json", VideoConsultPaths::setRead);
        paths.put("/consult/videoconsult/close.json", VideoConsultPaths::close);
    }

    /** userType 0 marks the patient's side read, any other the doctor's. */
    private static JSONObject setRead(Call call) throws Fail, JSONException {
        JSONObject consult = consult(call);
        consult.put(call.num(0, "userType") == 0 ? "patientRead" : "doctorRead", 1);
        return new JSONObject().put("status", 1);
    }

    /** The consult is completed (status 2). */
    private static JSONObject close(Call call) throws Fail, JSONException {
        consult(call).put("status", 2);
        return new JSONObject();
    }

    /** The signed-in user's consult whose id is the posted consultId. */
    private static JSONObject consult(Call call) throws Fail, JSONException {
        String userId = call.user().optString("userId");
        String consultId = call.need("consultId", "consultId");
        for (JSONObject item : call.store.collection(COLLECTION)) {
            if (userId.equals(item.optString("ownerId"))
                    && (consultId.equals(item.optString("id")) || consultId.equals(item.optString("consultId")))) {
                return item;
            }
        }
        throw new Fail(2, "记录不存在");
    }
}
