/*
 * Builds a list of payment channel entries from the items array of the response. Each entry keeps
 * the payWay string as its channel code and the images string as its channel name, with an empty
 * string for a missing key.
 */
package com.talvetor.talriro.common.pay.entity.response;

import com.talvetor.talriro.common.pay.ChannelsInfo;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetChannelActivityResponse extends JSONResponse {

    List<ChannelsInfo> channelList = new ArrayList<ChannelsInfo>();

    public GetChannelActivityResponse(JSONObject jsonObj) {
        super(jsonObj);
        JSONArray itemArray = jsonObj.optJSONArray("items");
        try {
            // The null test sits in the loop condition, so a response without an items array
            // leaves channelList empty.
            for (int i = 0; itemArray != null && i < itemArray.length(); ++i) {
                ChannelsInfo info = new ChannelsInfo();
                JSONObject obj = itemArray.getJSONObject(i);
                info.setChannelCode(obj.optString("payWay", ""));
                info.setChannelName(obj.optString("images", ""));
                channelList.add(info);
            }
        } catch (Throwable throwable) {
            // getJSONObject throws a checked JSONException when an element is not an object;
            // rethrow passes it on unchanged without the constructor declaring it.
            throw rethrow(throwable);
        }
    }

    /**
     * 不经声明地重新抛出异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original exception, checked or not, is
        // thrown as it is.
        throw (T) thrown;
    }
}
