/*
 * Decodes the reply to a sent message. The echoed reply sits in an optional "item" object, and
 * parseItem copies its fields into the public members.
 */
package com.talvetor.talriro.consult.common;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONObject;

public class ConsultCommonMessageSendResponse extends JSONResponse {


    public String orderKey;
    public long consultReplyId;
    public long userId;
    public int userType;
    public String content;
    public String images;
    public String voiceFile;
    public String replyTime;

    public ConsultCommonMessageSendResponse(JSONObject json) {
        super(json);
        JSONObject itemObjet = json.optJSONObject("item");
        // Without an item object the fields keep their Java defaults, which are null strings and
        // zero numbers.
        if(itemObjet!=null){
            parseItem(itemObjet);
        }
    }

    /**
     * Each opt call yields "" for a missing string and 0 for a missing number, so once item exists
     * no field stays null.
     */
    private void parseItem(JSONObject json){
        orderKey = json.optString("orderKey");
        consultReplyId = json.optLong("consultReplyId");
        userId = json.optLong("userId");
        userType = json.optInt("userType");
        content = json.optString("content");
        images = json.optString("images");
        voiceFile = json.optString("voiceFile");
        replyTime = json.optString("replyTime");
    }
}
