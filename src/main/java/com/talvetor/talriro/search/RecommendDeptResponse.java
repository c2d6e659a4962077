/*
 * Turns a response's logic data into a list of recommended departments. The constructor first
 * hands the JSON to the base response. It then reads each element of the "items" array into a new
 * department object. Each of the three text fields falls back to an empty string when its key is
 * absent.
 */
package com.talvetor.talriro.search;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendDeptResponse extends JSONResponse {

    public List<RecommendDeptResponse$RecommendDept> recommendDepts = new ArrayList<RecommendDeptResponse$RecommendDept>();

    public RecommendDeptResponse(JSONObject logicData) {
        super(logicData);
        try {
            // A missing or null "items" key leaves recommendDepts empty instead of failing.
            if (!logicData.isNull("items")) {
                JSONArray items = logicData.optJSONArray("items");
                for (int i = 0; i < items.length(); ++i) {
                    final JSONObject itemJson = items.getJSONObject(i);
                    RecommendDeptResponse$RecommendDept newDept = new RecommendDeptResponse$RecommendDept(this);
                    newDept.iconImage = itemJson.optString("iconImage", "");
                    newDept.deptName = itemJson.optString("deptName", "");
                    newDept.deptId = itemJson.optString("deptId", "");
                    recommendDepts.add(newDept);
                }
            }
        } catch (Throwable e) {
            // Any failure, such as an array element that is not an object, propagates unchanged
            // even though the constructor declares no checked exceptions.
            throw sneakyThrow(e);
        }
    }

    // Rethrows the exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
