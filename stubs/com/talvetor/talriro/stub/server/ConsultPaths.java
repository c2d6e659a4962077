/*
 * Part of the server stand-in (see TalriroServer): a patient's offline medical records (kept in the
 * "ehroffline" collection, one visit a record with its hospital), the clause the user accepts before
 * using them, and the records a patient authorises a doctor to see in one consult (shown in that
 * consult's messages as a case-history card). A hospital's
 * records are the patient's by identity card number.
 */
package com.talvetor.talriro.stub.server;

import com.talvetor.talriro.stub.server.TalriroServer.Call;
import com.talvetor.talriro.stub.server.TalriroServer.Fail;
import com.talvetor.talriro.stub.server.TalriroServer.Path;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class ConsultPaths {

    private ConsultPaths() {
    }

    static void register(Map<String, Path> paths) {
        paths.put("/patientmedical/ehroffline/isacceptclause.json", ConsultPaths::isAcceptClause);
        paths.put("/patientmedical/ehroffline/acceptclause.json", ConsultPaths::acceptClause);
        paths.put("/patientmedical/ehroffline/list.json", ConsultPaths::list);
        paths.put("/patientmedical/ehroffline/authority.json", ConsultPaths::authorise);
        paths.put("/patientmedical/ehroffline/authorizedlist.json", ConsultPaths::authorisedList);
        paths.put("/patient/getpatientbyid.json", ConsultPaths::patient);
    }

    private static JSONObject isAcceptClause(Call call) throws Fail, JSONException {
        JSONObject user = call.user();
        return new JSONObject().put("status", user.optInt("ehrClauseAccepted"));
    }

    private static JSONObject acceptClause(Call call) throws Fail, JSONException {
        call.user().put("ehrClauseAccepted", 1);
        return new JSONObject();
    }

    /** One page of the patient's hospitals, each with its visits. */
    private static JSONObject list(Call call) throws Fail, JSONException {
        call.user();
        String patientId = call.need("patientId", "patientId");
        JSONObject patient = patient(call.store, patientId);
        String cardNo = patient == null ? "" : patient.optString("cardNo");
        List<JSONObject> visits = new ArrayList<>();
        for (JSONObject record : call.store.collection("ehroffline")) {
            if (patientId.equals(record.optString("patientId"))
                    || !cardNo.isEmpty() && cardNo.equals(record.optString("cardNo"))) {
                visits.add(record);
            }
        }
        List<JSONObject> hospitals = byHospital(visits);
        JSONObject page = GenericPaths.page(call, hospitals);
        return page.put("currentPage", page.optInt("pageNo")).put("records", page.optJSONArray("items"));
    }

    /** Keeps which visits the patient lets the doctor see in this consult. */
    private static JSONObject authorise(Call call) throws Fail, JSONException {
        JSONObject user = call.user();
        JSONArray ids = call.body.optJSONArray("ehrItemIds");
        if (ids == null || ids.length() == 0) {
            throw new Fail(1, "ehrItemIds missing");
        }
        JSONObject auth = new JSONObject()
                .put("id", call.store.newId())
                .put("ownerId", user.optString("userId"))
                .put("consultId", call.need("consultId", "consultId"))
                .put("doctorUserId", call.str("doctorUserId"))
                .put("ehrItemIds", ids);
        call.store.collection("ehroffline/auth").add(auth);
        BeforeConsultPaths.addCaseHistory(call, user, auth.optString("consultId"), auth.optString("id"));
        return new JSONObject().put("authId", auth.optString("id"));
    }

    /** The visits of one authorisation, grouped by hospital. */
    private static JSONObject authorisedList(Call call) throws Fail, JSONException {
        call.user();
        String authId = call.need("authId", "authId");
        String consultId = call.str("consultId");
        Set<Long> ids = new TreeSet<>();
        for (JSONObject auth : call.store.collection("ehroffline/auth")) {
            if (authId.equals(auth.optString("id")) && consultId.equals(auth.optString("consultId"))) {
                JSONArray array = auth.optJSONArray("ehrItemIds");
                for (int i = 0; i < array.length(); i++) {
                    ids.add(array.optLong(i));
                }
            }
        }
        List<JSONObject> visits = new ArrayList<>();
        for (JSONObject record : call.store.collection("ehroffline")) {
            if (ids.contains(record.optLong("ehrId"))) {
                visits.add(record);
            }
        }
        return new JSONObject().put("records", new JSONArray(byHospital(visits)));
    }

    /**
     * One of the user's patients (contacts) with the real-name status the records need: a patient
     * whose identity card number is given counts as verified (authStatus 1).
     */
    private static JSONObject patient(Call call) throws Fail, JSONException {
        String userId = call.user().optString("userId");
        JSONObject patient = patient(call.store, call.need("id", "id", "patientId"));
        if (patient == null || !userId.equals(patient.optString("ownerId"))) {
            throw new Fail(2, "记录不存在");
        }
        return new JSONObject(patient.toString()).put("contactId", patient.optString("id"))
                .put("authStatus", patient.optString("cardNo").isEmpty() ? 0 : 1);
    }

    static JSONObject patient(ServerStore store, String patientId) {
        for (JSONObject patient : store.collection("patient")) {
            if (patientId.equals(patient.optString("id"))) {
                return patient;
            }
        }
        return null;
    }

    private static List<JSONObject> byHospital(List<JSONObject> visits) throws JSONException {
        Map<String, JSONObject> hospitals = new LinkedHashMap<>();
        for (JSONObject visit : visits) {
            String name = visit.optString("hospName");
            JSONObject hospital = hospitals.get(name);
            if (hospital == null) {
                hospital = new JSONObject().put("hospName", name).put("details", new JSONArray());
                hospitals.put(name, hospital);
            }
            hospital.getJSONArray("details").put(visit);
        }
        return new ArrayList<>(hospitals.values());
    }
}
