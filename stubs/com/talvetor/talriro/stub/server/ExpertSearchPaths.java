/*
 * Part of the server stand-in (see TalriroServer): the consult expert list (the seeded doctors a page
 * at a time) with the filters the list sends (keyword, standard department, hospital level, titles
 * by the filter's ids, a consult type the doctor takes, the free clinic's volunteer doctors, sort by
 * level or consult fee) and the dynamic filter it shows (consult types, titles, departments by
 * hospital).
 */
package com.talvetor.talriro.stub.server;

import com.talvetor.talriro.stub.server.TalriroServer.Call;
import com.talvetor.talriro.stub.server.TalriroServer.Path;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ExpertSearchPaths {

    private static final String[] CONSULT_TYPES = {"图文", "电话", "视频"};
    /** The consult types as the list reads them (0 图文, 1 电话, 3 视频). */
    private static final int[] TYPE_IDS = {0, 1, 3};
    /** The price of each consult type; a doctor with the price takes it. */
    private static final String[] PRICE_KEYS = {"consultPrice", "phonePrice", "videoPrice"};

    private ExpertSearchPaths() {
    }

    static void register(Map<String, Path> paths) {
        paths.put("/doctor/doctorsearch/list.json", ExpertSearchPaths::search);
    }

    private static JSONObject search(Call call) throws JSONException {
        String query = call.str("q");
        String department = call.str("standardDepartment");
        int level = call.num(-1, "hospitalLevel");
        String titles = "," + call.str("doctorTitle") + ",";
        int consultType = Arrays.binarySearch(TYPE_IDS, call.num(-1, "consultTypes"));
        boolean anyType = call.num(-1, "consultTypes") < 0;
        int volunteer = call.num(-1, "volunteerDoctor");
        Map<String, String> titleIds = titleIds(call);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject doctor : call.store.collection("doctors")) {
            JSONObject hospital = hospital(call, doctor.optString("hospitalId"));
            if ((query.isEmpty() || doctor.toString().contains(query))
                    && (department.isEmpty() || department.equals(doctor.optString("departmentId")))
                    && (level <= 0 || hospital != null && level / 10 == hospital.optInt("hospitalLevel"))
                    && (titles.equals(",,") || titles.contains("," + titleIds.get(doctor.optString("doctorTitle")) + ","))
                    && (anyType || consultType >= 0 && doctor.has(PRICE_KEYS[consultType]))
                    && (volunteer < 0 || volunteer == doctor.optInt("volunteerDoctor"))) {
                found.add(withPrices(doctor)
                        .put("totalOrderCount", SearchPaths.orderCount(call, doctor.optString("doctorId")))
                        .put("consultOrderCount", SearchPaths.count(call, doctor.optString("doctorId"),
                                SearchPaths.CONSULT_ORDERS)));
            }
        }
        String sort = call.str("sort");
        if (sort.equals("consult_fee")) {
            found.sort(Comparator.comparingDouble(d -> d.optDouble("consultPrice")));
        } else if (sort.equals("hospital_level")) {
            found.sort(Comparator.comparingInt(d -> -level(call, d)));
        }
        JSONObject page = GenericPaths.page(call, found);
        return page.put("totalPageNumber", page.optInt("pageCount")).put("filter", filter(call));
    }

    /** The doctor with the prices of the consults he takes and his skills, as the list reads them. */
    private static JSONObject withPrices(JSONObject doctor) throws JSONException {
        JSONObject copy = new JSONObject(doctor.toString());
        JSONArray prices = new JSONArray();
        for (int i = 0; i < PRICE_KEYS.length; i++) {
            if (doctor.has(PRICE_KEYS[i])) {
                prices.put(new JSONObject().put("type", TYPE_IDS[i]).put("openStatus", 1)
                        .put("price", doctor.optString(PRICE_KEYS[i])));
            }
        }
        return copy.put("consultList", prices).put("doctorTechnicalTitle", doctor.optString("doctorTitle"))
                .put("feature", doctor.optString("goodAt"));
    }

    private static JSONObject filter(Call call) throws JSONException {
        JSONArray types = new JSONArray();
        for (int i = 0; i < CONSULT_TYPES.length; i++) {
            types.put(new JSONObject().put("id", TYPE_IDS[i]).put("name", CONSULT_TYPES[i]));
        }
        Map<String, String> titles = titleIds(call);
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        for (JSONObject department : call.store.collection("departments")) {
            String hospitalId = department.optString("hospitalId");
            JSONObject group = groups.get(hospitalId);
            if (group == null) {
                JSONObject hospital = hospital(call, hospitalId);
                group = new JSONObject().put("id", hospitalId)
                        .put("name", hospital == null ? hospitalId : hospital.optString("hospitalName"))
                        .put("subDepartments", new JSONArray());
                groups.put(hospitalId, group);
            }
            group.getJSONArray("subDepartments").put(new JSONObject().put("id", department.optString("departmentId"))
                    .put("name", department.optString("departmentName")));
        }
        JSONArray subFilters = new JSONArray();
        for (Map.Entry<String, String> title : titles.entrySet()) {
            subFilters.put(new JSONObject().put("id", title.getValue()).put("name", title.getKey()));
        }
        return new JSONObject().put("filters", types).put("subFilters", subFilters)
                .put("departments", new JSONArray(groups.values()));
    }

    /** Each title of the doctors with its filter id, 1 on in the order the doctors hold them. */
    private static Map<String, String> titleIds(Call call) {
        Map<String, String> titles = new LinkedHashMap<>();
        for (JSONObject doctor : call.store.collection("doctors")) {
            titles.putIfAbsent(doctor.optString("doctorTitle"), String.valueOf(titles.size() + 1));
        }
        return titles;
    }

    private static int level(Call call, JSONObject doctor) {
        JSONObject hospital = hospital(call, doctor.optString("hospitalId"));
        return hospital == null ? 0 : hospital.optInt("hospitalLevel");
    }

    private static JSONObject hospital(Call call, String hospitalId) {
        for (JSONObject hospital : call.store.collection("hospitals")) {
            if (hospitalId.equals(hospital.optString("hospitalId"))) {
                return hospital;
            }
        }
        return null;
    }
}
