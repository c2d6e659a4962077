/*
 * Posts a hospital id, a type and the codes of the offered pay channels to the pay activity list
 * endpoint, then passes the parsed reply to onActivityLoaded, an empty hook for subclasses.
 */
package com.talvetor.talriro.common.pay.entity.request;

import com.talvetor.talriro.common.pay.ChannelsInfo;
import com.talvetor.talriro.common.pay.entity.response.GetChannelActivityResponse;
import com.talvetor.talriro.common.server.okhttp.JSONRequest;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetChannelActivityRequest extends JSONRequest {
    private String hospitalId;
    private int type;
    private List<ChannelsInfo> payChannels;

    public GetChannelActivityRequest(String hospitalId, int type, List<ChannelsInfo> payChannels) {
        this.hospitalId = hospitalId;
        this.type = type;
        this.payChannels = payChannels;
    }

    /**
     * Empty, so a subclass has to override it to learn of failures.
     */
    @Override
    protected void onError(Exception e) {

    }

    @Override
    protected void onSuccess(JSONResponse response) {
        // The cast matches the type createResponse builds, and an override of createResponse must
        // return that type or a subtype.
        onActivityLoaded((GetChannelActivityResponse) response);
    }

    @Override
    protected JSONResponse parseResponse(JSONObject json) {
        return createResponse(json);
    }

    @Override
    protected String getUrl() {
        return "/pay/payactivitylist.json";
    }

    @Override
    protected String getBody() throws JSONException {
        JSONArray jsonArray = new JSONArray();

        // Channel codes keep the list's order; an empty list gives an empty payWays array, and a
        // null list throws NullPointerException.
        for(ChannelsInfo channelsInfo : payChannels) {
            jsonArray.put(channelsInfo.getChannelCode());
        }

        JSONObject jsonObject = new JSONObject();
        // With hospital "H1", type 2 and codes "a" and "b", the body is
        // {"hospitalId":"H1","type":2,"payWays":["a","b"]}; a null hospitalId drops that key.
        jsonObject.put("hospitalId", hospitalId);
        jsonObject.put("type", type);
        jsonObject.put("payWays", jsonArray);

        return jsonObject.toString();
    }

    protected GetChannelActivityResponse createResponse(JSONObject json) {
        return new GetChannelActivityResponse(json);
    }

    protected void onActivityLoaded(GetChannelActivityResponse response) {
    }
}
