/*
 * Fetches an Integer from the server stub, keyed by the expert id of an order, and passes it to an
 * optional listener. call() returns queryCodeType's value, onSuccess casts it back, and
 * notifySuccess forwards it after the base handler. The protected constructor sets neither
 * orderInfo nor listener, so both stay null unless they are assigned elsewhere.
 */
package com.talvetor.talriro.common.server.task;

import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.OrderInfo;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

public class GetCodeTypeTask extends ProgressRoboAsyncTask {
    private OrderInfo orderInfo;

    private GetCodeTypeListener listener;

    private ITalriroServerStub serverStub;

    public Object call() {
        return queryCodeType();
    }

    /**
     * Requires orderInfo to be set; a null orderInfo throws NullPointerException here.
     */
    public Integer queryCodeType() {
        return serverStub.getUnreadCount(orderInfo.getExpertId());
    }


    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException, OperationFailedException {
        notifySuccess((Integer) o);
    }

    protected void notifySuccess(Integer result) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(result);

        if(listener != null) {
            listener.onResult(result);
        }
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = bind(ITalriroServerStub.class);
    }

    /**
     * Passes no context and false for the second base-class parameter.
     */
    protected GetCodeTypeTask() {
        super(null, false);
    }

    public interface GetCodeTypeListener {
        void onResult(Integer codeType);
    }
}
