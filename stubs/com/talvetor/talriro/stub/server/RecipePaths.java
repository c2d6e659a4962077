/*
 * Part of the server stand-in (see TalriroServer): the hospital's prescriptions as
 * QueryPrescriptionListActivity and PrescriptionDetailActivity read them: /recipe/list.json (the
 * hospital's recipes, "dossierId" naming the hospital, grouped by patient) and /recipe/detail.json
 * (one recipe's medicines with amount and unit), from the seed's "recipes" and "medicines".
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
    }

    private static JSONObject list(Call call) throws Fail, JSONException {
        call.user();
        String hospitalId = call.need("dossierId", "dossierId");
        Map<String, JSONArray> byPatient = new LinkedHashMap<>();
        for (JSONObject recipe : call.store.collection("recipes")) {
            if (hospitalId.equals(recipe.optString("hospitalId"))) {
                byPatient.computeIfAbsent(recipe.optString("patientName"), k -> new JSONArray())
                        .put(new JSONObject().put("recipeId", recipe.optString("recipeId"))
                                .put("expertName", recipe.optString("expertName"))
                                .put("feeDate", recipe.optString("feeDate")));
            }
        }
        JSONArray items = new JSONArray();
        for (Map.Entry<String, JSONArray> e : byPatient.entrySet()) {
            items.put(new JSONObject().put("patientName", e.getKey()).put("recipeList", e.getValue()));
        }
        return new JSONObject().put("items", items);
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
