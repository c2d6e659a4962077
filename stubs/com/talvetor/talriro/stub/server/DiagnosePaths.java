/*
 * Part of the server stand-in (see TalriroServer): self-diagnosis as SymptomChooseActivity,
 * DiagnoseChooseActivity and DiagnoseResultActivity post it (/diagnose/symptomlist,
 * getqabysymptomid, getqabyquestionid and getresult .json). Symptoms, the yes/no question chain
 * ("diagnoseQuestions": a question per symptom or per next id, each answer either leading to the
 * next question or ending the chain with its diseases) and the diseases' departments come from the
 * seed data.
 */
package com.talvetor.talriro.stub.server;

import com.talvetor.talriro.stub.server.TalriroServer.Call;
import com.talvetor.talriro.stub.server.TalriroServer.Fail;
import com.talvetor.talriro.stub.server.TalriroServer.Path;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

final class DiagnosePaths {

    private DiagnosePaths() {
    }

    static void register(Map<String, Path> paths) {
        paths.put("/diagnose/symptomlist.json", DiagnosePaths::symptoms);
        paths.put("/diagnose/getqabysymptomid.json", DiagnosePaths::firstQuestion);
        paths.put("/diagnose/getqabyquestionid.json", DiagnosePaths::nextQuestion);
        // the client sends the path with a trailing ';' (an empty path parameter a servlet container drops)
        paths.put("/diagnose/getresult.json;", DiagnosePaths::result);
        paths.put("/diagnose/getresult.json", DiagnosePaths::result);
    }

    /** The symptoms of a part (a symptom naming no part belongs to every part) for the sex (0: both). */
    private static JSONObject symptoms(Call call) throws Fail, JSONException {
        String partId = call.need("partId", "partId");
        int sex = call.num(0, "sex");
        JSONArray items = new JSONArray();
        for (JSONObject symptom : call.store.collection("symptoms")) {
            String part = symptom.optString("partId");
            int only = symptom.optInt("sex");
            if ((part.isEmpty() || part.equals(partId)) && (only == 0 || sex == 0 || only == sex)) {
                items.put(new JSONObject().put("id", symptom.optString("symptomId"))
                        .put("name", symptom.optString("symptomName")));
            }
        }
        return new JSONObject().put("items", items);
    }

    private static JSONObject firstQuestion(Call call) throws Fail, JSONException {
        String symptomId = call.need("symptomId", "symptomId");
        for (JSONObject question : call.store.collection("diagnoseQuestions")) {
            if (symptomId.equals(question.optString("symptomId"))) {
                return question(question);
            }
        }
        throw new Fail(1, "暂无该症状的相关问题");
    }

    private static JSONObject nextQuestion(Call call) throws Fail, JSONException {
        String questionId = call.need("questionId", "questionId");
        for (JSONObject question : call.store.collection("diagnoseQuestions")) {
            if (questionId.equals(question.optString("id"))) {
                return question(question);
            }
        }
        throw new Fail(1, "no such question");
    }

    private static JSONObject question(JSONObject question) throws JSONException {
        JSONArray answers = new JSONArray();
        JSONArray seeded = question.optJSONArray("answers");
        for (int i = 0; seeded != null && i < seeded.length(); i++) {
            JSONObject answer = seeded.getJSONObject(i);
            answers.put(new JSONObject().put("id", answer.optLong("id")).put("title", answer.optString("title"))
                    .put("isLast", answer.optBoolean("isLast"))
                    .put("nextQuestionId", answer.optLong("nextQuestionId")));
        }
        return new JSONObject().put("id", question.optLong("id")).put("title", question.optString("title"))
                .put("answers", answers);
    }

    /** The final answer's description, its diseases (of the hospital when one is named) and their departments. */
    private static JSONObject result(Call call) throws Fail, JSONException {
        String answerId = call.need("answerId", "answerId");
        JSONObject answer = null;
        for (JSONObject question : call.store.collection("diagnoseQuestions")) {
            JSONArray answers = question.optJSONArray("answers");
            for (int i = 0; answers != null && i < answers.length(); i++) {
                if (answerId.equals(answers.getJSONObject(i).optString("id"))
                        && answers.getJSONObject(i).optBoolean("isLast")) {
                    answer = answers.getJSONObject(i);
                }
            }
        }
        if (answer == null) {
            throw new Fail(1, "not a final answer");
        }
        String hospitalId = call.str("hospitalId");
        JSONArray diseases = new JSONArray();
        JSONArray depts = new JSONArray();
        JSONArray ids = answer.optJSONArray("diseaseIds");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            for (JSONObject disease : call.store.collection("diseases")) {
                if (ids.optString(i).equals(disease.optString("diseaseId"))
                        && (hospitalId.isEmpty() || hospitalId.equals(disease.optString("hospitalId")))) {
                    diseases.put(new JSONObject().put("id", disease.optString("diseaseId"))
                            .put("name", disease.optString("diseaseName"))
                            .put("url", "/h5/disease?id=" + disease.optString("diseaseId")));
                    for (JSONObject dept : call.store.collection("departments")) {
                        if (dept.optString("departmentId").equals(disease.optString("departmentId"))) {
                            depts.put(new JSONObject().put("departmentCode", dept.optString("departmentId"))
                                    .put("departmentName", dept.optString("departmentName")));
                        }
                    }
                }
            }
        }
        return new JSONObject().put("description", answer.optString("description"))
                .put("diseases", diseases).put("depts", depts);
    }
}
