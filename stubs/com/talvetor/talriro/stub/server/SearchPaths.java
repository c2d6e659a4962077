/*
 * Part of the server stand-in (see TalriroServer): the merged search the search screen posts
 * (/common/mergesearch/list.json), the disease suggestions under the search field
 * (/common/searchsuggest/list.json: names holding the typed text, at most pageSize), what kind of word a
 * keyword is (/common/keywordanalysis/detail.json: labelFrom "disease", "doctor", "hospital" or "") and the contact limit the contact screens read. The search looks
 * the keyword up in the seeded doctors, hospitals, diseases and medicines and answers one module per
 * kind that has hits, in the shape SearchActivity reads (moduleShows plus one list per module).
 * Other patients' answered consults ("consult/consultsearch") are found by their question or reply
 * (/consult/consultsearch/list.json, each with the orderKey its detail is opened by) and read as
 * messages, the question first and then the doctor's reply (/consult/consultorder/detaillist.json).
 * The related medicines list (/medicine/medicinesearch/list.json) pages the medicines the keyword names.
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

final class SearchPaths {

    /** Contacts a user may keep. */
    static final int MAX_CONTACTS = 5;

    /** A module shows at most this many entries before "more". */
    private static final int PATCH_SIZE = 2;

    private static final String CONSULTS = "consult/consultsearch";

    private SearchPaths() {
    }

    static void register(Map<String, Path> paths) {
        paths.put("/common/mergesearch/list.json", SearchPaths::mergeSearch);
        paths.put("/common/searchsuggest/list.json", SearchPaths::suggest);
        paths.put("/common/keywordanalysis/detail.json", SearchPaths::keywordKind);
        paths.put("/user/contact/getlimitinfo.json",
                call -> new JSONObject().put("limitInfo", new JSONObject().put("maxContactCount", MAX_CONTACTS)));
        paths.put("/consult/consultsearch/list.json", SearchPaths::consults);
        paths.put("/medicine/medicinesearch/list.json", SearchPaths::medicines);
        paths.put("/consult/consultorder/detaillist.json", SearchPaths::consultMessages);
    }

    private static JSONObject mergeSearch(Call call) throws JSONException {
        String q = call.str("q", "keyword");
        JSONObject result = new JSONObject();
        JSONArray modules = new JSONArray();

        List<JSONObject> diseases = find(call, "diseases", q, "diseaseName");
        if (!diseases.isEmpty()) {
            JSONArray list = new JSONArray();
            for (JSONObject d : diseases) {
                list.put(new JSONObject().put("id", d.optString("diseaseId")).put("name", d.optString("diseaseName")));
            }
            result.put("commonDiseaseList", list);
            modules.put(module("commonDiseaseList", "相关疾病", list.length() > 3));
        }

        List<JSONObject> doctors = find(call, "doctors", q, "doctorName", "goodAt", "departmentName");
        if (!doctors.isEmpty()) {
            JSONArray list = new JSONArray();
            for (JSONObject d : doctors) {
                list.put(new JSONObject().put("doctorId", d.optString("doctorId"))
                        .put("name", d.optString("doctorName")).put("technical", d.optString("doctorTitle"))
                        .put("hospital", d.optString("hospitalName")).put("department", d.optString("departmentName"))
                        .put("photoUrl", d.optString("doctorPhoto")).put("skilled", d.optString("goodAt"))
                        .put("score", d.optDouble("score", 0))
                        .put("orderCount", orderCount(call, d.optString("doctorId"))));
            }
            result.put("expertList", list);
            modules.put(module("expertList", "相关医生", list.length() > PATCH_SIZE));
        }

        List<JSONObject> teams = find(call, "doctor/doctorteamsearch", q, "name", "summary", "intro");
        if (!teams.isEmpty()) {
            result.put("expertGroup", team(call, teams.get(0)));
            modules.put(module("expertGroup", "相关专家团队", teams.size() > 1));
            result.put("expertGroupAdv", call.store.seed().optJSONObject("expertGroupAdv"));
            modules.put(module("expertGroupAdv", "专家团队", false));
        }

        List<JSONObject> hospitals = find(call, "hospitals", q, "hospitalName", "introduction");
        if (!hospitals.isEmpty()) {
            JSONArray list = new JSONArray();
            for (JSONObject h : hospitals) {
                list.put(new JSONObject().put("hospitalId", h.optString("hospitalId"))
                        .put("hospitalName", h.optString("hospitalName")).put("address", h.optString("address"))
                        .put("phone", h.optString("telephone")).put("level", h.optInt("hospitalLevel")));
            }
            result.put("hospitalList", list);
            modules.put(module("hospitalList", "相关医院", list.length() > PATCH_SIZE));
        }

        List<JSONObject> medicines = find(call, "medicines", q, "medicineName", "name");
        if (!medicines.isEmpty()) {
            JSONArray list = new JSONArray();
            for (JSONObject m : medicines) {
                list.put(medicine(m));
            }
            result.put("medicineList", list);
            modules.put(module("medicineList", "相关药品", medicines.size() > PATCH_SIZE));
        }

        List<JSONObject> consults = find(call, CONSULTS, q, "content", "replyContent");
        if (!consults.isEmpty()) {
            JSONArray list = new JSONArray();
            for (JSONObject c : consults) {
                list.put(new JSONObject().put("id", c.optString("consultId")).put("consultType", c.optInt("consultType"))
                        .put("doctorId", c.optString("doctorId")).put("doctorName", c.optString("doctorName"))
                        .put("doctorPhoto", c.optString("doctorPhoto")).put("doctorPros", c.optString("doctorAcademicTitle"))
                        .put("hospitalLevel", c.optString("hospitalLevel")).put("answer", c.optString("content")));
            }
            result.put("consultList", list);
            modules.put(module("consultList", "相关问诊", consults.size() > PATCH_SIZE));
        }

        return result.put("moduleShows", modules);
    }

    /** The consults of every kind (phone, video, image, others) the store holds. */
    static final String[] CONSULT_ORDERS = {"consult/phoneconsult", "consult/videoconsult", "consult/consultorder",
            "consult/beforeconsult"};

    /** How many orders the store holds with the doctor: consults and appointments. */
    static int orderCount(Call call, String doctorId) {
        return count(call, doctorId, CONSULT_ORDERS) + count(call, doctorId, PersonalPaths.ORDERS);
    }

    /** How many orders of the named collections the store holds with the doctor (an unpaid apply or expert consult is none). */
    static int count(Call call, String doctorId, String... names) {
        int count = 0;
        for (String name : names) {
            for (JSONObject order : call.store.collection(name)) {
                if (doctorId.equals(order.optString("doctorId", order.optString("expertId"))) && !((name.equals("consult/videoconsult")
                        || name.equals("consult/beforeconsult")) && VideoApplyPaths.unpaid(order))) {
                    count++;
                }
            }
        }
        return count;
    }

    /** A team as the search reads it: its skills and the photos of its doctors. */
    private static JSONObject team(Call call, JSONObject t) throws JSONException {
        JSONArray skills = new JSONArray();
        JSONArray names = t.optJSONArray("skills");
        for (int i = 0; names != null && i < names.length(); i++) {
            skills.put(new JSONObject().put("name", names.optString(i)));
        }
        JSONArray photos = new JSONArray();
        JSONArray members = t.optJSONArray("doctorIds");
        for (int i = 0; members != null && i < members.length(); i++) {
            for (JSONObject d : call.store.collection("doctors")) {
                if (members.optString(i).equals(d.optString("doctorId"))) {
                    photos.put(d.optString("doctorPhoto"));
                }
            }
        }
        return new JSONObject().put("groupId", t.optString("groupId")).put("name", t.optString("name"))
                .put("description", t.optString("summary")).put("iconUrl", t.optString("iconUrl"))
                .put("homeUrl", TalriroServer.baseUrl() + "/h5/team/" + t.optString("groupId"))
                .put("areaId", t.optString("areaId")).put("skills", skills).put("memberPhotoUrls", photos);
    }

    /** The related medicines list: the seeded medicines named by the keyword, a page at a time. */
    private static JSONObject medicines(Call call) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject m : find(call, "medicines", call.str("q"), "medicineName", "name")) {
            found.add(medicine(m));
        }
        return GenericPaths.page(call, found);
    }

    /** A medicine as the client reads it: its name and the address of its page. */
    private static JSONObject medicine(JSONObject m) throws JSONException {
        return new JSONObject().put("name", m.optString("medicineName"))
                .put("url", TalriroServer.baseUrl() + "/h5/medicine/" + m.optString("medicineId"));
    }

    private static JSONObject consults(Call call) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : find(call, CONSULTS, call.str("q"), "content", "replyContent")) {
            found.add(new JSONObject(c.toString()).put("orderKey", c.optString("consultId")));
        }
        return GenericPaths.page(call, found);
    }

    /** The question (the first consult, with the patient's sex and age) and the doctor's reply. */
    private static JSONObject consultMessages(Call call) throws Fail, JSONException {
        String orderKey = call.need("orderKey", "orderKey");
        for (JSONObject c : call.store.collection(CONSULTS)) {
            if (orderKey.equals(c.optString("consultId"))) {
                List<JSONObject> messages = new ArrayList<>();
                messages.add(new JSONObject().put("_messageId", 1).put("_sessionId", orderKey).put("_userType", 0)
                        .put("_firstConsult", 1).put("_sex", c.optInt("sex")).put("_age", c.optInt("age"))
                        .put("_text", c.optString("content")).put("_date", c.optString("consultDateTime")));
                if (!c.optString("replyContent").isEmpty()) {
                    messages.add(new JSONObject().put("_messageId", 2).put("_sessionId", orderKey)
                            .put("_userId", c.optString("doctorId")).put("_userType", 1)
                            .put("_text", c.optString("replyContent")).put("_date", c.optString("replyDateTime")));
                }
                return GenericPaths.page(call, messages);
            }
        }
        throw new Fail(2, "记录不存在");
    }

    private static JSONObject suggest(Call call) throws JSONException {
        JSONArray items = new JSONArray();
        int max = call.num(10, "pageSize");
        for (JSONObject d : find(call, "diseases", call.str("q"), "diseaseName")) {
            if (items.length() < max) {
                items.put(new JSONObject().put("id", d.optString("diseaseId")).put("name", d.optString("diseaseName")));
            }
        }
        return new JSONObject().put("items", items);
    }

    private static JSONObject keywordKind(Call call) throws JSONException {
        String q = call.str("q");
        String kind = "";
        for (JSONObject d : call.store.collection("diseases")) {
            if (kind.isEmpty() && d.optString("diseaseName").equals(q)) {
                kind = "disease";
            }
        }
        for (JSONObject d : call.store.collection("doctors")) {
            if (kind.isEmpty() && d.optString("doctorName").equals(q)) {
                kind = "doctor";
            }
        }
        for (JSONObject h : call.store.collection("hospitals")) {
            if (kind.isEmpty() && h.optString("hospitalName").equals(q)) {
                kind = "hospital";
            }
        }
        return new JSONObject().put("labelFrom", kind);
    }

    private static JSONObject module(String name, String title, boolean more) throws JSONException {
        return new JSONObject().put("moduleName", name).put("moduleTitle", title)
                .put("visible", true).put("showCount", more);
    }

    /** Seeded items whose named fields contain the keyword. */
    private static List<JSONObject> find(Call call, String collection, String q, String... fields) {
        List<JSONObject> found = new ArrayList<>();
        if (q.isEmpty()) {
            return found;
        }
        for (JSONObject item : call.store.collection(collection)) {
            for (String field : fields) {
                if (item.optString(field).contains(q)) {
                    found.add(item);
                    break;
                }
            }
        }
        return found;
    }
}
