package com.talvetor.talriro.common.web.localhtml5.fragment;

import com.talvetor.talriro.common.web.localhtml5.jsbridge.BridgeHandler;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.CallBackFunction;

class WeiyiActionTrackHandler implements BridgeHandler {

    final WeiyiFragment fragment;

    WeiyiActionTrackHandler(WeiyiFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void handler(String data, CallBackFunction function) {

    }
}
