package com.talvetor.talriro.personal.me;

import com.talvetor.talriro.consult.before.expert.phone.CancelPhoneConsultByConsultIdTask$CancelPhoneConsultByConsultIdListener;

/**
 * Callback for cancelling a phone consult. On success it reloads the list. Failures are ignored.
 */
class MyConsultListAdapter$4 implements CancelPhoneConsultByConsultIdTask$CancelPhoneConsultByConsultIdListener {
    final MyConsultListAdapter adapter;

    MyConsultListAdapter$4(MyConsultListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFailed(Exception e) {
    }

    @Override
    public void onSuccess(Boolean result) {
        // Throws if no refresh listener was set.
        this.adapter.refreshListener.onRefresh();
    }
}
