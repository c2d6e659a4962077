/*
 * Serializable medicine built directly from a JSONObject. Every key is read with an opt call, so a
 * missing key never throws and both naming schemes are filled from the same object.
 */
package com.talvetor.talriro.internethospital.visivtfinish.visivtresult;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One medicine of a prescription or a medicine order. Prescriptions name it "name" and
 * "quantity", medicine orders "medicineName" and "amount"; both are read.
 */
public class ChuFangMedicineEntity implements Serializable {

    public String name;
    public String medicineName;
    public int quantity;
    public int amount;
    public int price;
    public String specifications;
    public String usage;
    public String detailUrl;

    /**
     * json must not be null. Missing or non-numeric int keys become 0, and missing string keys
     * take optString's default instead of null, so an object carrying only one naming scheme still
     * builds.
     */
    public ChuFangMedicineEntity(JSONObject json) {
        name = json.optString("name");
        medicineName = json.optString("medicineName");
        quantity = json.optInt("quantity");
        amount = json.optInt("amount");
        price = json.optInt("price");
        specifications = json.optString("specifications");
        usage = json.optString("usage");
        detailUrl = json.optString("detailUrl");
    }
}
