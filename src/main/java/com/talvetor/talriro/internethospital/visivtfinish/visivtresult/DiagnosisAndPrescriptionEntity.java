/*
 * Holds one diagnosis-and-prescription response parsed from a JSON object. The text fields and
 * fees use opt lookups with defaults: empty strings, "药房" for drugStoreNames and 0 for the fees.
 * drugPayStatus, prescriptionExpire and drugOrderId are required. If any of them is missing or
 * cannot be converted, the constructor throws JSONException.
 */
package com.talvetor.talriro.internethospital.visivtfinish.visivtresult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiagnosisAndPrescriptionEntity {

    public String complain;
    public String diagnosis;
    public String suggestion;
    public int drugPayStatus;
    public String drugOrderId;
    public int expressFee;
    public int totalFee;
    public int prescriptionExpire;
    public String drugStoreNames;
    public List<ChuFangMedicineEntity> drugItems;

    public DiagnosisAndPrescriptionEntity(JSONObject obj) throws  JSONException{
        complain = obj.optString("doctorComplain", "");
        diagnosis = obj.optString("doctorDiagnosis", "");
        suggestion = obj.optString("doctorSuggestion", "");
        drugPayStatus = obj.getInt("drugPayStatus");
        prescriptionExpire = obj.getInt("prescriptionExpire");
        drugStoreNames = obj.optString("drugStoreNames", "药房");
        drugOrderId = obj.getString("drugOrderId");
        expressFee = obj.optInt("expressFee");
        totalFee = obj.optInt("totalFee");
        JSONArray list = obj.optJSONArray("drugItems");
        // drugItems is always a non-null list, left empty when the drugItems array is absent.
        // bindPrescription's size check relies on this.
        drugItems = new ArrayList<ChuFangMedicineEntity>();
        JSONObject o;
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                // Each array element must be a JSON object. Any other element makes getJSONObject
                // throw, which aborts the whole parse.
                o = list.getJSONObject(i);
                ChuFangMedicineEntity entity = new ChuFangMedicineEntity(o);
                drugItems.add(entity);
            }
        }
    }
}
