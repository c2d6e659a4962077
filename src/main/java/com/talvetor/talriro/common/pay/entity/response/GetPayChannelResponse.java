/*
 * Builds the list of pay channels from a JSON answer. Each element of items becomes a ChannelsInfo
 * that holds its payWay code and payWayName, and the list keeps the array's order.
 */
package com.talvetor.talriro.common.pay.entity.response;

import com.talvetor.talriro.common.pay.ChannelsInfo;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of /pay/listpayway.json: the channels in "items", each its payWay code and payWayName.
 */
public class GetPayChannelResponse extends JSONResponse {
    private final List<ChannelsInfo> channels = new ArrayList<ChannelsInfo>();

    public GetPayChannelResponse(JSONObject json) {
        super(json);
        JSONArray items = json.optJSONArray("items");
        // A missing items array leaves the list empty; the null test sits in the loop condition,
        // so no separate branch is needed.
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            ChannelsInfo channel = new ChannelsInfo();
            // optString gives an empty string rather than null for a missing key, so channel code
            // and name are never null.
            channel.setChannelCode(item.optString("payWay"));
            channel.setChannelName(item.optString("payWayName"));
            channels.add(channel);
        }
    }

    /**
     * Returns the list itself, not a copy, so changes made by a caller show in this response.
     */
    public List<ChannelsInfo> getChannels() {
        return channels;
    }
}
