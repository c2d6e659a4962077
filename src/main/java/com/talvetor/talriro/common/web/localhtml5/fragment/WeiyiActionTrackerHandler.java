/*
 * Bridge handler for the page's "actionTracker" call. It logs the raw payload, reads clickCode and
 * msg from the JSON, and passes them to the fragment's sendBroadcast, which forwards them as a
 * tracking broadcast.
 */
package com.talvetor.talriro.common.web.localhtml5.fragment;

import com.talvetor.talriro.common.utils.LogUtil;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.BridgeHandler;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

class WeiyiActionTrackerHandler implements BridgeHandler {

    final WeiyiFragment fragment;

    WeiyiActionTrackerHandler(WeiyiFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        LogUtil.log("WeiyiFragment", "actionTracker:data" + data);
        JSONObject dataJson = null;
        try {
            dataJson = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When the JSON is malformed, the parse exception is printed and nothing is broadcast.
        if (dataJson == null) {
            return;
        }
        // Missing keys fall back to "from_h5_action" and an empty message.
        fragment.sendBroadcast(dataJson.optString("clickCode", "from_h5_action"), dataJson.optString("msg", ""));
    }
}
