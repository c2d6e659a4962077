/*
 * Bridge handler for the page's "actionTrack" call. It parses the JSON payload into
 * ActionTrackInfo and, when that info names a target page, starts that activity from the fragment.
 * The callback function is never invoked.
 */
package com.talvetor.talriro.common.web.localhtml5.fragment;

import android.content.Intent;

import com.talvetor.talriro.common.web.localhtml5.jsbridge.BridgeHandler;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.CallBackFunction;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.ReturnInfo;

class WeiyiActionTrackHandler implements BridgeHandler {

    final WeiyiFragment fragment;

    WeiyiActionTrackHandler(WeiyiFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        ReturnInfo.ActionTrackInfo info = ReturnInfo.ActionTrackInfo.parserJson(data);
        // A failed parse or a missing target page results in no navigation.
        if (info != null && info.targetPage != null) {
            fragment.startActivity(new Intent(fragment.getActivity(), info.targetPage));
        }
    }
}
