/*
 * Part of the server stand-in (see TalriroServer): the patient's image consults before a visit
 * (kept in the "consult/beforeconsult" collection, each with its messages): submitting one (the
 * description and pictures are its first message), listing mine, reading its order, reading its
 * messages from an anchor on, replying in it and marking it read; offline records authorised in it
 * add a case-history message; an expert consult closed by timeout moves to all departments. A charged
 * expert consult waits unpaid (payStatus 1) and is none (not listed, read or replied in) until the
 * store marks it paid.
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

final class BeforeConsultPaths {

    private static final String COLLECTION = "consult/beforeconsult";

    private BeforeConsultPaths() {
    }

    static void register(Map<String, Path> paths) {
        paths.put("/consult/beforeconsult/submit.json", BeforeConsultPaths::submit);
        paths.put("/consult/beforeconsult/list.json", BeforeConsultPaths::list);
        paths.put("/consult/beforeconsult/detailbyconsultid.json", BeforeConsultPaths::order);
        paths.put("/consult/beforeconsult/detaillist.json", BeforeConsultPaths::messages);
        paths.put("/consult/beforeconsult/reply.json", BeforeConsultPaths::reply);
        paths.put("/consult/beforeconsult/setisread.json", BeforeConsultPaths::setRead);
        paths.put("/consult/beforeconsult/transfergeneralconsult.json", BeforeConsultPaths::transfer);
    }

    /**
     * The user's expert consult closed by timeout (orderStatus 3, closeType 3) is asked again to all
     * departments, once: a new consult with its description, patient and pictures.
     */
    private static JSONObject transfer(Call call) throws Fail, JSONException {
        JSONObject user = call.user();
        JSONObject expert = consult(call);
        if (expert.optInt("consultObject") != 1 || expert.optInt("orderStatus") != 3 || expert.optInt("closeType") != 3
                || expert.has("generalConsultId")) {
            throw new Fail(3, "该咨询不能转为全科咨询");
        }
        String id = call.store.newId();
        JSONObject first = expert.getJSONArray("messages").optJSONObject(0);
        JSONObject general = new JSONObject().put("id", id).put("consultId", id).put("ownerId", user.optString("userId"))
                .put("consultType", 0).put("content", expert.optString("content"))
                .put("patientId", expert.optString("patientId")).put("sex", expert.optInt("sex", expert.optInt("patientSex")))
                .put("age", expert.optInt("age", expert.optInt("patientAge")))
                .put("status", 0).put("patientRead", 1).put("consultDateTime", now()).put("consultObject", 0)
                .put("messages", new JSONArray());
        call.store.collection(COLLECTION).add(general);
        addMessage(call, general, user, 0, general.optString("content"), first == null ? "" : first.optString("_image"), "");
        expert.put("generalConsultId", id);
        return new JSONObject().put("consultId", id);
    }

    /**
     * A new consult waiting for a doctor's reply (status 0), to all departments (consultObject 0); one to
     * an expert (consultObject 1) comes with its order and the expert as its doctor (id, name, photo).
     */
    private static JSONObject submit(Call call) throws Fail, JSONException {
        JSONObject user = call.user();
        String description = call.need("description", "description", "content");
        String id = call.store.newId();
        JSONObject consult = new JSONObject(call.body.toString())
                .put("id", id)
                .put("consultId", id)
                .put("ownerId", user.optString("userId"))
                .put("content", description)
                .put("status", 0)
                .put("patientRead", 1)
                .put("consultDateTime", now())
                .put("consultObject", 0)
                .put("messages", new JSONArray());
        if (!call.str("expertId").isEmpty()) {
            consult.put("orderId", id).put("payStatus", consultPrice(call) > 0 ? 1 : 0) // an expert's consult is an order, to pay at his price
                    .put("consultObject", 1);
        }
        JSONObject expert = DoctorPaths.byId(call.store, call.str("expertId"));
        if (expert != null) {
            consult.put("doctorId", expert.optString("doctorId")).put("doctorName", expert.optString("doctorName"))
                    .put("doctorPhoto", expert.optString("doctorPhoto"));
        }
        call.store.collection(COLLECTION).add(consult);
        addMessage(call, consult, user, 0, description, call.str("images"), "");
        return brief(consult);
    }

    private static JSONObject list(Call call) throws Fail, JSONException {
        String userId = call.user().optString("userId");
        List<JSONObject> mine = new ArrayList<>();
        List<JSONObject> all = call.store.collection(COLLECTION);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (userId.equals(all.get(i).optString("ownerId")) && !VideoApplyPaths.unpaid(all.get(i))) {
                mine.add(brief(all.get(i)));
            }
        }
        return GenericPaths.page(call, mine);
    }

    /** A consult holding no patient's name (the all-department form posts his id) names its owner's patient. */
    private static JSONObject order(Call call) throws Fail, JSONException {
        JSONObject consult = consult(call);
        JSONObject patient = ConsultPaths.patient(call.store, consult.optString("patientId"));
        String name = patient != null && consult.optString("ownerId").equals(patient.optString("ownerId"))
                ? patient.optString("name") : "";
        return brief(consult).put("consultOrderId", consult.optString("id")).put("isPay", 1)
                .put("patientName", consult.optString("patientName").isEmpty() ? name : consult.optString("patientName"));
    }

    /** The consult's messages from the anchor message id on, a page at a time. */
    private static JSONObject messages(Call call) throws Fail, JSONException {
        JSONObject consult = consult(call);
        long anchor = call.num(0, "messageId");
        List<JSONObject> found = new ArrayList<>();
        JSONArray messages = consult.getJSONArray("messages");
        for (int i = 0; i < messages.length(); i++) {
            if (messages.getJSONObject(i).optLong("_messageId") >= anchor) {
                found.add(messages.getJSONObject(i));
            }
        }
        JSONObject page = GenericPaths.page(call, found);
        return page.put("messages", page.remove("items")).put("doctorName", consult.optString("doctorName"));
    }

    /**
     * A reply needs some text, a picture or a voice; a closed consult (status 2) takes none. A doctor's
     * reply (userType 1) marks a consult waiting for one (status 0 or 5) replied (status 1).
     */
    private static JSONObject reply(Call call) throws Fail, JSONException {
        JSONObject user = call.user();
        JSONObject consult = consult(call);
        String text = call.str("content").trim();
        String images = call.str("images");
        String audio = call.str("audio");
        if (text.isEmpty() && images.isEmpty() && audio.isEmpty()) {
            throw new Fail(1, "content missing");
        }
        if (consult.optInt("status") == 2) {
            throw new Fail(3, "咨询已关闭");
        }
        JSONObject message = addMessage(call, consult, user, call.num(0, "userType"), text, images, audio);
        if (call.num(0, "userType") == 1 && (consult.optInt("status") == 0 || consult.optInt("status") == 5)) {
            consult.put("status", 1);
        }
        return new JSONObject()
                .put("messageId", message.optString("_messageId"))
                .put("sessionId", consult.optString("consultId"))
                .put("userId", user.optString("userId"))
                .put("text", text).put("image", images).put("audio", audio)
                .put("createTime", message.optString("_date"))
                .put("status", consult.optInt("status"));
    }

    private static JSONObject setRead(Call call) throws Fail, JSONException {
        consult(call).put("patientRead", 1);
        return new JSONObject();
    }

    /**
     * An authorisation of offline records in one of the user's consults, as the user's case-history
     * message (type 14: the authorisation's id and the patient's name, no text).
     */
    static void addCaseHistory(Call call, JSONObject user, String consultId, String authId) throws JSONException {
        for (JSONObject consult : call.store.collection(COLLECTION)) {
            if (consultId.equals(consult.optString("consultId"))
                    && user.optString("userId").equals(consult.optString("ownerId"))) {
                JSONObject patient = ConsultPaths.patient(call.store, consult.optString("patientId"));
                addMessage(call, consult, user, 0, "", "", "").put("_messageType", 14).put("_expColumn1", authId)
                        .put("_patientName", patient == null ? "" : patient.optString("name"));
            }
        }
    }

    private static JSONObject addMessage(Call call, JSONObject consult, JSONObject user, int userType, String text,
            String images, String audio) throws JSONException {
        JSONObject message = new JSONObject()
                .put("_messageId", Long.parseLong(call.store.newId()))
                .put("_sessionId", consult.optString("consultId"))
                .put("_userId", user.optString("userId"))
                .put("_userType", userType)
                .put("_patientId", consult.optString("patientId"))
                .put("_firstConsult", consult.getJSONArray("messages").length() == 0 ? 1 : 0)
                .put("_sex", consult.optInt("sex", consult.optInt("patientSex"))) // an expert consult's form posts patientSex/patientAge
                .put("_age", consult.optInt("age", consult.optInt("patientAge")))
                .put("_text", text)
                .put("_date", now());
        if (!images.isEmpty()) {
            message.put("_image", images);
        }
        if (!audio.isEmpty()) {
            message.put("_audio", audio).put("_messageType", 3);
        }
        consult.getJSONArray("messages").put(message);
        return message;
    }

    /** The consult as the lists read it (without its messages). */
    private static JSONObject brief(JSONObject consult) throws JSONException {
        JSONObject brief = new JSONObject(consult.toString());
        brief.remove("messages");
        return brief;
    }

    private static JSONObject consult(Call call) throws Fail, JSONException {
        String userId = call.user().optString("userId");
        String consultId = call.need("consultId", "consultId");
        for (JSONObject item : call.store.collection(COLLECTION)) {
            if (userId.equals(item.optString("ownerId")) && consultId.equals(item.optString("consultId"))
                    && !VideoApplyPaths.unpaid(item)) {
                return item;
            }
        }
        throw new Fail(2, "记录不存在");
    }

    /** The posted expert's image consult price; 0 for a doctor the store doesn't hold. */
    private static double consultPrice(Call call) {
        for (JSONObject doctor : call.store.collection("doctors")) {
            if (call.str("expertId").equals(doctor.optString("doctorId"))) {
                return doctor.optDouble("consultPrice", 0);
            }
        }
        return 0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
