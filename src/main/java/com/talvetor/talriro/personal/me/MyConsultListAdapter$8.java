/*
 * Access-request listener whose success and failure methods are both empty, so no outcome changes
 * any state. It keeps the adapter it was built with.
 */
package com.talvetor.talriro.personal.me;

import com.talvetor.talriro.consult.before.expert.phone.AccessPhoneConsultTask;

/**
 * Callback for the phone access request started with the entry countdown. The countdown keeps
 * running either way; the result is ignored.
 */
class MyConsultListAdapter$8 implements AccessPhoneConsultTask.AccessPhoneConsultListener {
    final MyConsultListAdapter adapter;

    MyConsultListAdapter$8(MyConsultListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Empty on purpose: the accessed flag is received and dropped.
     */
    @Override
    public void onAccessSuccess(Boolean accessed) {
    }

    @Override
    public void onAccessFailed(Throwable ex) {
    }
}
