/*
 * Video notification about entering a call: parse turns the string into a JSONObject, and
 * parseJSONObject copies provider and two info strings before deferring to the parsing in
 * VideoNotify.
 */
package com.talvetor.echat.video.notify;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoEntryNotify extends VideoNotify{
    public String provider;
    public String initInfo;
    public String enterInfo;
    
    @Override
    public InstantMessage parseJSONObject(final JSONObject jo) throws JSONException {
        provider = jo.optString("provider");
        // The JSON key appInitInfo is stored as initInfo.
        initInfo = jo.optString("appInitInfo");
        enterInfo = jo.optString("enterInfo");
        return super.parseJSONObject(jo);
    }
    
    @Override
    public InstantMessage parse(String json) throws JSONException {
        return parseJSONObject(new JSONObject(json));
    }
}
