/*
 * Groups one hospital's visit records. The constructor reads the hospital name and its details
 * array, and parseList turns a reply's array of such objects into entities for the list and
 * authorised-record responses.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One hospital's offline records of a patient.
 */
public class OfflineMedicalEntity {
    public String hospName;
    /**
     * Initialised at declaration, so details is never null even when the JSON has no details
     * array.
     */
    public ArrayList<OfflineMedicalDetailEntity> details = new ArrayList<OfflineMedicalDetailEntity>();

    public OfflineMedicalEntity(JSONObject json) {
        hospName = json.optString("hospName");
        JSONArray array = json.optJSONArray("details");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                details.add(new OfflineMedicalDetailEntity(array.optJSONObject(i)));
            }
        }
    }

    /**
     * A null array gives an empty list. Each element must be a JSON object, since the constructor
     * reads from it directly.
     */
    static ArrayList<OfflineMedicalEntity> parseList(JSONArray array) {
        ArrayList<OfflineMedicalEntity> list = new ArrayList<OfflineMedicalEntity>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(new OfflineMedicalEntity(array.optJSONObject(i)));
            }
        }
        return list;
    }
}
