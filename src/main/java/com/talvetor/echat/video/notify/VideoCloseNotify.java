/*
 * Video notification about a closing call: parseJSONObject reads closeRoom, msg and notes, then
 * returns whatever the parsing in VideoNotify yields for the same object.
 */
package com.talvetor.echat.video.notify;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCloseNotify extends VideoNotify{

    public boolean closeRoom = false;
    
    public String msg;
    
    public String notes;
    
    @Override
    public InstantMessage parse(String json) throws JSONException {
        return parseJSONObject(new JSONObject(json));
    }
    
    @Override
    public InstantMessage parseJSONObject(final JSONObject jo) throws JSONException {
        // A missing closeRoom key yields false.
        closeRoom = jo.optBoolean("closeRoom", false);
        msg = jo.optString("msg");
        notes = jo.optString("notes");
        return super.parseJSONObject(jo);
    }
}
