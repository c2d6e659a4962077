/*
 * Result listener for the phone-consult cancel request: failure is ignored, and success asks the
 * adapter's refresh listener to reload, so setRefreshListener must have been called first.
 */
package com.talvetor.talriro.personal.me;

import com.talvetor.talriro.consult.before.expert.phone.CancelPhoneConsultByConsultIdTask;

class MyConsultListAdapter$4 implements CancelPhoneConsultByConsultIdTask.CancelPhoneConsultByConsultIdListener {
    final MyConsultListAdapter adapter;

    MyConsultListAdapter$4(MyConsultListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCancelFailed(Throwable ex) {
    }

    @Override
    public void onCancelSuccess(Boolean canceled) {
        this.adapter.refreshListener.onRefresh();
    }
}
