/*
 * Maps order numbers to their share ability. Every object in the items array becomes a CanShare
 * keyed by its orderNo, and elements that are not objects are skipped.
 */
package com.talvetor.talriro.common.pay.entity.response;

import com.talvetor.talriro.common.pay.entity.CanShare;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Share ability per order, from the "items" array, keyed by order number.
 */
public class OrderCanShareResponse extends JSONResponse {

    private final HashMap<String, CanShare> shareMap = new HashMap<String, CanShare>();

    public OrderCanShareResponse(JSONObject json) {
        super(json);
        JSONArray items = json.optJSONArray("items");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null) {
                    CanShare canShare = new CanShare(item);
                    // If two items have the same orderNo, only the later one is kept, because put
                    // replaces the earlier entry.
                    shareMap.put(canShare.orderNo, canShare);
                }
            }
        }
    }

    public HashMap<String, CanShare> getShareMap() {
        return shareMap;
    }

    /**
     * Returns the same map as getShareMap; both getters hand out the live map, not a copy.
     */
    public HashMap<String, CanShare> getCanShareMap() {
        return shareMap;
    }
}
