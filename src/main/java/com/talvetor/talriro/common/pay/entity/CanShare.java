/*
 * Reads an order's share-check result from JSON; missing strings become empty and a missing
 * showButton becomes 0.
 */
package com.talvetor.talriro.common.pay.entity;

import org.json.JSONObject;

public class CanShare {
    public String orderNo;
    public int showButton;
    public String packId;

    public CanShare(JSONObject json) {
        orderNo = json.optString("orderNo");
        showButton = json.optInt("showButton", 0);
        packId = json.optString("packId");
    }
}
