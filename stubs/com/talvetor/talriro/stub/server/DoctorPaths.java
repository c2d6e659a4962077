/*
 * Part of the server stand-in (see TalriroServer): the doctor home page as DoctorVideoHomeActivity
 * loads it: the doctor's detail (/doctor/doctordetail/expertinfobyid.json, from the seeded doctors
 * with their hospital and department, remark and teams) and the doctor's next video consult schedules
 * (/consult/videoconsult/lastschedulelist.json, the seed's "videoSchedules", "rows" at most); and
 * the doctor found by his mobile number (/common/finddoctor/findbymobile.json, an empty doctorId
 * when no doctor has it); what sharing his page shares (/doctor/doctordetail/expertshare.json) and
 * the notices he published (/doctorpublish/noticelist.json); the prompt a team shows before its
 * apply page opens (/doctor/offlineapply/promptmsg.json, the team's promptMsg, empty when it has none).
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

final class DoctorPaths {

    private DoctorPaths() {
    }

    static void register(Map<String, Path> paths) {
        paths.put("/doctor/doctordetail/expertinfobyid.json", DoctorPaths::detail);
        paths.put("/consult/videoconsult/lastschedulelist.json", DoctorPaths::videoSchedules);
        paths.put("/common/finddoctor/findbymobile.json", DoctorPaths::byMobile);
        paths.put("/doctor/doctordetail/expertshare.json", DoctorPaths::share);
        paths.put("/doctorpublish/noticelist.json", DoctorPaths::notices);
        paths.put("/doctor/offlineapply/promptmsg.json", DoctorPaths::promptMsg);
    }

    /** The seeded team's prompt; an empty one lets the app open the team's apply page. */
    private static JSONObject promptMsg(Call call) throws Fail, JSONException {
        String teamId = call.need("teamId", "teamId");
        for (JSONObject team : call.store.collection("doctor/doctorteamsearch")) {
            if (teamId.equals(team.optString("groupId"))) {
                return new JSONObject().put("promptMsg", team.optString("promptMsg"));
            }
        }
        throw new Fail(1, "no such team");
    }

    /** What sharing the doctor's page shares: his name and title, skills, photo and page. */
    private static JSONObject share(Call call) throws Fail, JSONException {
        JSONObject doctor = doctor(call);
        return new JSONObject().put("title", doctor.optString("doctorName") + " " + doctor.optString("doctorTitle"))
                .put("title2", doctor.optString("hospitalName") + " " + doctor.optString("departmentName"))
                .put("text", doctor.optString("goodAt")).put("shareIconUrl", doctor.optString("doctorPhoto"))
                .put("url", TalriroServer.baseUrl() + "/h5/doctor/" + doctor.optString("doctorId"));
    }

    /** The notices the doctor published (seed "doctorNotices"), a page at a time. */
    private static JSONObject notices(Call call) throws Fail, JSONException {
        String doctorId = doctor(call).optString("doctorId");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject notice : call.store.collection("doctorNotices")) {
            if (doctorId.equals(notice.optString("doctorId"))) {
                found.add(notice);
            }
        }
        return GenericPaths.page(call, found);
    }

    static JSONObject doctor(Call call) throws Fail, JSONException {
        String doctorId = call.need("doctorId", "doctorId");
        for (JSONObject doctor : call.store.collection("doctors")) {
            if (doctorId.equals(doctor.optString("doctorId"))) {
                return doctor;
            }
        }
        throw new Fail(1, "no such doctor");
    }

    /** The seeded doctor of this id; null when the store has none. */
    static JSONObject byId(ServerStore store, String doctorId) {
        for (JSONObject doctor : store.collection("doctors")) {
            if (doctorId.equals(doctor.optString("doctorId"))) {
                return doctor;
            }
        }
        return null;
    }

    private static JSONObject byMobile(Call call) throws Fail, JSONException {
        String mobile = call.need("mobile", "mobile");
        for (JSONObject doctor : call.store.collection("doctors")) {
            if (mobile.equals(doctor.optString("mobile"))) {
                return new JSONObject().put("doctorId", doctor.optString("doctorId"));
            }
        }
        return new JSONObject().put("doctorId", "");
    }

    private static JSONObject detail(Call call) throws Fail, JSONException {
        JSONObject doctor = doctor(call);
        JSONObject dept = new JSONObject().put("deptId", doctor.optString("departmentId"))
                .put("deptName", doctor.optString("departmentName")).put("state", 1).put("contract", 1);
        JSONObject hospital = new JSONObject().put("hospitalId", doctor.optString("hospitalId"))
                .put("hospitalName", doctor.optString("hospitalName")).put("deptList", new JSONArray().put(dept));
        JSONArray teams = new JSONArray(); // the seeded teams he is a member of
        for (JSONObject team : call.store.collection("doctor/doctorteamsearch")) {
            JSONArray members = team.optJSONArray("doctorIds");
            for (int i = 0; members != null && i < members.length(); i++) {
                if (doctor.optString("doctorId").equals(members.optString(i))) {
                    teams.put(new JSONObject().put("groupId", team.optLong("groupId"))
                            .put("status", team.optInt("status")).put("description", team.optString("summary"))
                            .put("plusDemand", team.optString("plusDemand")));
                }
            }
        }
        return new JSONObject().put("doctorId", doctor.optString("doctorId"))
                .put("doctorName", doctor.optString("doctorName"))
                .put("doctorTechnicalTitle", doctor.optString("doctorTitle"))
                .put("doctorUserId", doctor.optString("doctorId"))
                .put("doctorPhoto", doctor.optString("doctorPhoto"))
                .put("feature", doctor.optString("goodAt"))
                .put("introduction", doctor.optString("introduction"))
                .put("remark", doctor.optString("remark"))
                .put("orderCount", SearchPaths.orderCount(call, doctor.optString("doctorId")))
                .put("openConsult", "1")
                .put("hospitalList", new JSONArray().put(hospital))
                .put("teamList", teams);
    }

    private static JSONObject videoSchedules(Call call) throws Fail, JSONException {
        JSONObject doctor = doctor(call);
        int rows = call.num(Integer.MAX_VALUE, "rows");
        JSONArray items = new JSONArray();
        for (JSONObject schedule : call.store.collection("videoSchedules")) {
            if (doctor.optString("doctorId").equals(schedule.optString("doctorId")) && items.length() < rows) {
                items.put(new JSONObject(schedule.toString()));
            }
        }
        return new JSONObject().put("doctorId", doctor.optString("doctorId"))
                .put("doctorName", doctor.optString("doctorName"))
                .put("techTitle", doctor.optString("doctorTitle"))
                .put("hospitalName", doctor.optString("hospitalName"))
                .put("deptName", doctor.optString("departmentName"))
                .put("onlineStatus", items.length() > 0 ? 1 : 0)
                .put("items", items);
    }
}
