/*
 * Result listener for the delete request that deleteConsult starts: failures are ignored, and on
 * success the row is dropped locally and the refresh listener, if set, reloads.
 */
package com.talvetor.talriro.personal.me;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;
import com.talvetor.talriro.consult.common.SimplifyJSONListener;

class MyConsultListAdapter$7 implements SimplifyJSONListener<JSONResponse> {
    final MyConsultListAdapter adapter;
    final int position;

    MyConsultListAdapter$7(MyConsultListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onFailed(Exception e) {
    }

    @Override
    public void onSuccess(JSONResponse response) {
        // Removes by the position captured when the dialog opened, so the consult list must not
        // have shifted in the meantime.
        this.adapter.consultList.getConsults().remove(this.position);
        this.adapter.notifyDataSetChanged();
        if (this.adapter.refreshListener != null)
            this.adapter.refreshListener.onRefresh();
    }
}
