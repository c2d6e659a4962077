/*
 * Part of the server stand-in (see TalriroServer): a hospital's brief and statistics, as HospitalBrief
 * posts for them (/hospital/hospitaldetail/getinfobyid.json and getstatbyhospitalid.json, from the
 * seeded hospitals and their appraisals), and a check report's text, as ReportDetailActivity posts
 * for it (/report/textdetail.json, the signed-in user's own seeded reports), and the hospital search list
 * (/hospital/hospitalsearch/list.json).
 */
package com.talvetor.talriro.stub.server;

import com.talvetor.talriro.stub.server.TalriroServer.Call;
import com.talvetor.talriro.stub.server.TalriroServer.Fail;
import com.talvetor.talriro.stub.server.TalriroServer.Path;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

final class HospitalPaths {

    private HospitalPaths() {
    }

    static void register(Map<String, Path> paths) {
        paths.put("/hospital/hospitaldetail/getinfobyid.json", HospitalPaths::info);
        paths.put("/hospital/hospitaldetail/getstatbyhospitalid.json", HospitalPaths::stat);
        paths.put("/report/textdetail.json", HospitalPaths::report);
        paths.put("/hospital/hospitalsearch/list.json", HospitalPaths::search);
    }

    /**
     * The searched hospitals as the list shows them: its level (in phone), patients served, comment count and photo (in website);
     * the favourite hospitals' list reads the same as hospitalDetail, patientNumber, commentCount and photoUrl.
     */
    private static JSONObject search(Call call) throws Fail, JSONException {
        JSONObject page = GenericPaths.list(call, "hospitals");
        JSONArray items = page.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject hospital = new JSONObject(items.getJSONObject(i).toString());
            int comments = 0;
            for (JSONObject appraise : call.store.collection("hospitalAppraises")) {
                if (hospital.optString("hospitalId").equals(appraise.optString("hospitalId"))) {
                    comments++;
                }
            }
            items.put(i, hospital.put("phone", hospital.optString("levelName"))
                    .put("hospitalDetail", hospital.optString("levelName"))
                    .put("notice", hospital.optString("patientNum")).put("distance", comments)
                    .put("patientNumber", hospital.optString("patientNum")).put("commentCount", comments)
                    .put("photoUrl", hospital.optString("photo")).put("website", hospital.optString("photo")));
        }
        return page;
    }

    private static JSONObject hospital(Call call) throws Fail, JSONException {
        String hospitalId = call.need("hospitalId", "hospitalId");
        for (JSONObject hospital : call.store.collection("hospitals")) {
            if (hospitalId.equals(hospital.optString("hospitalId"))) {
                return hospital;
            }
        }
        throw new Fail(1, "未查询到该医院");
    }

    private static JSONObject info(Call call) throws Fail, JSONException {
        JSONObject hospital = hospital(call);
        return new JSONObject()
                .put("name", hospital.optString("hospitalName")).put("level", hospital.optString("levelName"))
                .put("district", hospital.optString("areaName")).put("phone", hospital.optString("telephone"))
                .put("intro", hospital.optString("introduction")).put("photoUrl", hospital.optString("photo"))
                .put("region", hospital.optString("address"));
    }

    /** Scores are the appraisals' averages (0-100); the patient count is the hospital's own. */
    private static JSONObject stat(Call call) throws Fail, JSONException {
        JSONObject hospital = hospital(call);
        int count = 0;
        int effect = 0;
        int attitude = 0;
        for (JSONObject appraise : call.store.collection("hospitalAppraises")) {
            if (hospital.optString("hospitalId").equals(appraise.optString("hospitalId"))) {
                count++;
                effect += appraise.optInt("effectScore");
                attitude += appraise.optInt("attitudeScore");
            }
        }
        return new JSONObject().put("commentCount", count).put("effectScore", count == 0 ? 0 : effect / count)
                .put("attitudeScore", count == 0 ? 0 : attitude / count)
                .put("patientNum", hospital.optString("patientNum"));
    }

    private static JSONObject report(Call call) throws Fail, JSONException {
        String userId = call.user().optString("userId");
        String reportId = call.need("reportId", "reportId");
        for (JSONObject report : call.store.collection("reports")) {
            if (userId.equals(report.optString("userId")) && reportId.equals(report.optString("reportId"))
                    && call.str("hospitalId").equals(report.optString("hospitalId"))) {
                return new JSONObject(report.toString());
            }
        }
        throw new Fail(1, "未查询到检查报告");
    }
}
