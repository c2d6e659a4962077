/*
 * Parses version 2 pushes: the group is always Ignore, and the message is read from the message
 * key inside the JSON string under data.
 */
package com.talvetor.talriro.common.push.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 无分组消息
 */
public class MessageParserImplV2 extends MessageParserImplV1 {

    public MessageParserImplV2(JSONObject json) {
        super(json);
    }

    @Override
    public String getGroup() {
        return "Ignore";
    }

    @Override
    public String getMessage() {

        if (isBlank(message)) {
            try {
                message = new JSONObject(getContext()).optString("message", "");
            } catch (JSONException e) {
                // The top-level msg key supplies the message only when data is not a JSON object.
                message = json.optString("msg", "");
            }
        }

        return message;
    }

}
