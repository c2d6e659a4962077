/*
 * Part of the server stand-in (see TalriroServer): the hospital's prescriptions as
 * QueryPrescriptionListActivity and PrescriptionDetailActivity read them: /recipe/list.json (the
 * hospital's recipes, "dossierId" naming the hospital, grouped by patient, with the patient's id)
 * and /recipe/detail.json (one recipe's medicines with amount and unit), from the seed's "recipes"
 * and "medicines"; and a visit's diagnosis with its prescription (/recipe/prescription/detail.json):
 * the drugs can be bought (drugPayStatus 1) while the user has placed no order (or only closed
 * ones), an unpaid order gives 2, a paid one 3, a recipe without drugs 0; a recipe older than seven
 * days has expired.
 */
package com.talvetor.talriro.stub.server;

import com.talvetor.talriro.stub.server.TalriroServer.Call;
import com.talvetor.talriro.stub.server.TalriroServer.Fail;
import com.talvetor.talriro.stub.server.TalriroServer.Path;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class RecipePaths {

    private RecipePaths() {
    }

    static void register(Map<String, Path> paths) {
        paths.put("/recipe/list.json", RecipePaths::list);
        paths.put("/recipe/detail.json", RecipePaths::detail);
        paths.put("/recipe/prescription/detail.json", RecipePaths::prescription);
    }

    private static JSONObject list(Call call) throws Fail, JSONException {
        call.user();
        String hospitalId = call.need("dossierId", "dossierId");
        Map<String, JSONArray> byPatient = new LinkedHashMap<>();
        Map<String, String> patientIds = new LinkedHashMap<>();
        for (JSONObject recipe : call.store.collection("recipes")) {
            if (hospitalId.equals(recipe.optString("hospitalId"))) {
                patientIds.put(recipe.optString("patientName"), recipe.optString("patientId"));
                byPatient.computeIfAbsent(recipe.optString("patientName"), k -> new JSONArray())
                        .put(new JSONObject().put("recipeId", recipe.optString("recipeId"))
                                .put("expertName", recipe.optString("expertName"))
                                .put("feeDate", recipe.optString("feeDate")));
            }
        }
        JSONArray items = new JSONArray();
        for (Map.Entry<String, JSONArray> e : byPatient.entrySet()) {
            items.put(new JSONObject().put("patientName", e.getKey()).put("patientId", patientIds.get(e.getKey()))
                    .put("recipeList", e.getValue()));
        }
        return new JSONObject().put("items", items);
    }

    private static JSONObject prescription(Call call) throws Fail, JSONException {
        String userId = call.user().optString("userId");
        JSONObject result = drugs(call, call.need("recipeId", "recipeId"));
        JSONObject recipe = recipe(call);
        String orderId = "";
        int status = result.getJSONArray("drugItems").length() == 0 ? 0 : 1;
        for (JSONObject order : call.store.collection(MedicineOrderPaths.COLLECTION)) {
            int orderStatus = order.optInt("orderStatus");
            if (recipe.optString("recipeId").equals(order.optString("recipeId"))
                    && userId.equals(order.optString("userId")) && orderStatus != 3 && orderStatus != 4) {
                orderId = order.optString("orderId");
                status = order.optInt("payStatus") == 1 ? 3 : 2;
            }
        }
        long days = (System.currentTimeMillis()
                - java.time.LocalDate.parse(recipe.optString("feeDate")).toEpochDay() * 86400000L) / 86400000L;
        return result.put("doctorComplain", recipe.optString("complain"))
                .put("doctorDiagnosis", recipe.optString("diagnosis"))
                .put("doctorSuggestion", recipe.optString("suggestion"))
                .put("drugPayStatus", status).put("drugOrderId", orderId)
                .put("prescriptionExpire", days > 7 ? 1 : 0);
    }

    /** The recipe's drugs with their prices (cents) and the total. */
    static JSONObject drugs(Call call, String recipeId) throws Fail, JSONException {
        JSONObject recipe = null;
        for (JSONObject candidate : call.store.collection("recipes")) {
            if (recipeId.equals(candidate.optString("recipeId"))) {
                recipe = candidate;
            }
        }
        if (recipe == null) {
            throw new Fail(1, "no such recipe");
        }
        JSONArray drugs = new JSONArray();
        JSONArray lines = recipe.optJSONArray("items");
        int total = 0;
        for (int i = 0; lines != null && i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            for (JSONObject medicine : call.store.collection("medicines")) {
                if (medicine.optString("medicineId").equals(line.optString("medicineId"))) {
                    int price = (int) Math.round(medicine.optDouble("price") * 100);
                    total += price * line.optInt("num");
                    drugs.put(new JSONObject().put("name", medicine.optString("medicineName"))
                            .put("medicineName", medicine.optString("medicineName"))
                            .put("specifications", medicine.optString("specification"))
                            .put("quantity", line.optInt("num")).put("amount", line.optInt("num"))
                            .put("price", price).put("usage", line.optString("usage")));
                }
            }
        }
        return new JSONObject().put("totalFee", total).put("expressFee", 0).put("drugItems", drugs);
    }

    private static JSONObject recipe(Call call) throws Fail, JSONException {
        String recipeId = call.need("recipeId", "recipeId");
        for (JSONObject recipe : call.store.collection("recipes")) {
            if (recipeId.equals(recipe.optString("recipeId"))) {
                return recipe;
            }
        }
        throw new Fail(1, "no such recipe");
    }

    private static JSONObject detail(Call call) throws Fail, JSONException {
        call.user();
        String recipeId = call.need("recipeId", "recipeId");
        for (JSONObject recipe : call.store.collection("recipes")) {
            if (recipeId.equals(recipe.optString("recipeId"))) {
                JSONArray items = new JSONArray();
                JSONArray lines = recipe.optJSONArray("items");
                for (int i = 0; lines != null && i < lines.length(); i++) {
                    JSONObject line = lines.getJSONObject(i);
                    for (JSONObject medicine : call.store.collection("medicines")) {
                        if (medicine.optString("medicineId").equals(line.optString("medicineId"))) {
                            items.put(new JSONObject().put("name", medicine.optString("medicineName"))
                                    .put("num", line.optInt("num")).put("unit", line.optString("unit")));
                        }
                    }
                }
                return new JSONObject().put("items", items);
            }
        }
        throw new Fail(1, "no such recipe");
    }
}
