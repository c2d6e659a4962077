/*
 * Part of the server stand-in (see TalriroServer): the follow-up chat between the patient and a doctor
 * they follow up with (ConsultingListActivity). Messages are kept in the "consult/backconsult" collection,
 * one entry each, keyed by the session doctorUserId_patientId. detaillist.json reads a session's
 * messages from an anchor message id on (with the patient's and doctor's header), queryvisitswitch.json
 * says whether the follow-up is open (the patient follows the doctor: 1, else 0) and reply.json stores the
 * patient's message.
 */
package com.talvetor.talriro.stub.server;

import com.talvetor.talriro.stub.server.TalriroServer.Call;
import com.talvetor.talriro.stub.server.TalriroServer.Fail;
import com.talvetor.talriro.stub.server.TalriroServer.Path;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class FollowUpChatPaths {

    private static final String COLLECTION = "consult/backconsult";

    private FollowUpChatPaths() {
    }

    static void register(Map<String, Path> paths) {
        paths.put("/consult/backconsult/detaillist.json", FollowUpChatPaths::messages);
        paths.put("/consult/backconsult/reply.json", FollowUpChatPaths::reply);
        paths.put("/doctorpatients/dprelationtype/queryvisitswitch.json", FollowUpChatPaths::visitSwitch);
    }

    /** The session's messages from the anchor on, a page at a time, under the header the chat shows. */
    private static JSONObject messages(Call call) throws Fail, JSONException {
        JSONObject user = call.user();
        JSONObject doctor = doctor(call, call.need("doctorUserId", "doctorUserId"));
        String session = session(doctor, user);
        long anchor = call.num(0, "messageId");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject message : call.store.collection(COLLECTION)) {
            if (session.equals(message.optString("_sessionId")) && message.optLong("_messageId") >= anchor) {
                found.add(message);
            }
        }
        JSONObject page = GenericPaths.page(call, found);
        return page.put("pageCount", page.optInt("totalPage"))
                .put("patientName", user.optString("name"))
                .put("patientAge", user.optInt("age"))
                .put("patientSex", user.optInt("sex"))
                .put("patientAvatar", user.optString("photo"))
                .put("doctorName", doctor.optString("doctorName"))
                .put("doctorAvatar", doctor.optString("doctorPhoto"));
    }

    private static JSONObject visitSwitch(Call call) throws Fail, JSONException {
        JSONObject user = call.user();
        return new JSONObject().put("visitSwitch", follows(call, user, call.str("doctorId")) ? 1 : 0);
    }

    /** A reply needs some text, a picture or a voice, and a follow-up still open. */
    private static JSONObject reply(Call call) throws Fail, JSONException {
        JSONObject user = call.user();
        JSONObject doctor = doctor(call, call.need("doctorUserId", "userId"));
        String text = call.str("text").trim();
        String image = call.str("image");
        String audio = call.str("audio");
        if (text.isEmpty() && image.isEmpty() && audio.isEmpty()) {
            throw new Fail(1, "content missing");
        }
        if (!follows(call, user, doctor.optString("doctorId"))) {
            throw new Fail(3, "随访已结束");
        }
        String session = session(doctor, user);
        JSONObject message = new JSONObject()
                .put("_messageId", Long.parseLong(call.store.newId()))
                .put("_orderId", session)
                .put("_sessionId", session)
                .put("_userId", user.optString("userId"))
                .put("_userType", 0)
                .put("_patientId", user.optString("userId"))
                .put("_patientName", user.optString("name"))
                .put("_patientSex", user.optString("sex"))
                .put("_patientAge", user.optString("age"))
                .put("_text", text)
                .put("_image", image)
                .put("_audio", audio)
                .put("_state", 2)
                .put("_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        call.store.collection(COLLECTION).add(message);
        return new JSONObject()
                .put("messageId", message.optString("_messageId"))
                .put("sessionId", session)
                .put("userId", doctor.optString("doctorId"))
                .put("patientId", user.optString("userId"))
                .put("text", text).put("image", image).put("audio", audio)
                .put("patientAvatar", user.optString("photo"))
                .put("doctorAvatar", doctor.optString("doctorPhoto"))
                .put("doctorName", doctor.optString("doctorName"))
                .put("createTime", message.optString("_date"));
    }

    private static boolean follows(Call call, JSONObject user, String doctorId) {
        for (JSONObject item : GenericPaths.owned(call.store, PersonalPaths.FOLLOWED_DOCTORS, user.optString("userId"))) {
            if (doctorId.equals(item.optString("doctorId"))) {
                return true;
            }
        }
        return false;
    }

    /** A doctor's user id is their doctor id here (as DoctorPaths answers it). */
    private static JSONObject doctor(Call call, String doctorUserId) throws Fail {
        for (JSONObject doctor : call.store.collection("doctors")) {
            if (doctorUserId.equals(doctor.optString("doctorId"))) {
                return doctor;
            }
        }
        throw new Fail(2, "医生不存在");
    }

    private static String session(JSONObject doctor, JSONObject user) {
        return doctor.optString("doctorId") + "_" + user.optString("userId");
    }
}
