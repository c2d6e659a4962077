/*
 * Base parser, also used for unknown versions. Its getters return fixed placeholder values, except
 * getVersion and getTime, which read the JSON. The protected fields start at -1 or an empty string
 * as not-yet-read markers. Subclasses fill them on first call and cache them, using isBlank and
 * isUnset to test for the markers.
 */
package com.talvetor.talriro.common.push.message;

import android.util.Log;

import com.talvetor.talriro.common.server.utils.UrlManager;
import com.talvetor.talriro.common.utils.DateUtils;

import org.json.JSONObject;

class MessageParserImpl implements IMessageParser {

    protected JSONObject json;

    protected int version = -1;
    protected String title = "";
    protected String group = "";
    protected String module = "";
    protected int type = -1;
    protected String message = "";
    protected String image = "";
    protected String detailUrl = "";
    protected String time = "";
    protected String data = "";

    public MessageParserImpl(JSONObject json) {
        this.json = json;
        if (UrlManager.isDebug) {
            Log.d("xmpp", "recv->" + json.toString());
        }
    }

    public int getVersion() {
        if (version == -1) {
            // Here a missing version reads as 1, while MessageParser treats a missing version as
            // 0.
            version = (json.isNull("version")) ? 1 : json.optInt("version");
        }
        return version;
    }

    public String getTitle() {
        return "云康消息";
    }

    public String getGroup() {
        return "Ignore";
    }

    public String getModule() {
        return "push_ignore";
    }

    public int getType() {
        return 1;
    }

    public String getMessage() {
        return "该版本暂不支持该消息，请升级查看。";
    }

    public String getImage() {
        return "";
    }

    public String getDetailUrl() {
        return "";
    }

    public String getTime() {
        if (time == null || time.length() == 0) {
            // date must be epoch milliseconds as a decimal string, and defaults to the current
            // time. A non-numeric value makes Long.valueOf throw NumberFormatException. The
            // formatted result is cached in time.
            time = DateUtils.formatTime(
                    Long.valueOf(json.optString("date", "" + System.currentTimeMillis())).longValue());
        }
        return time;
    }

    public String getContext() {
        return "";
    }

    protected boolean isBlank(String str) {
        return str == null || str.length() == 0;
    }

    protected boolean isUnset(int ret) {
        return ret == -1;
    }
}
