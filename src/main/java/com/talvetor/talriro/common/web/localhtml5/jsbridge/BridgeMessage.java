/*
 * One bridge message, serialized to a JSON object by toJson and parsed from the page's queue, a
 * JSON array, by toArrayList; BridgeWebView tells calls from answers by whether responseId is set.
 */
package com.talvetor.talriro.common.web.localhtml5.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One message between the page and the app: a call (handlerName, data, callbackId) or an answer
 * (responseId, responseData).
 */
class BridgeMessage {
    String callbackId;
    String responseId;
    String responseData;
    String data;
    String handlerName;

    String toJson() {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips null values, so unset fields are left out of the JSON instead of being
            // written as null.
            json.putOpt("callbackId", callbackId);
            json.putOpt("responseId", responseId);
            json.putOpt("responseData", responseData);
            json.putOpt("data", data);
            json.putOpt("handlerName", handlerName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    static List<BridgeMessage> toArrayList(String jsonStr) {
        List<BridgeMessage> list = new ArrayList<BridgeMessage>();
        try {
            // A malformed string yields only the messages parsed before the error, which is an
            // empty list when the array itself can't be read.
            JSONArray array = new JSONArray(jsonStr);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                BridgeMessage m = new BridgeMessage();
                // The has checks keep absent keys null; optString alone would return an empty
                // string and make every message look like an answer.
                m.callbackId = json.has("callbackId") ? json.optString("callbackId") : null;
                m.responseId = json.has("responseId") ? json.optString("responseId") : null;
                m.responseData = json.has("responseData") ? json.optString("responseData") : null;
                m.data = json.has("data") ? json.optString("data") : null;
                m.handlerName = json.has("handlerName") ? json.optString("handlerName") : null;
                list.add(m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
