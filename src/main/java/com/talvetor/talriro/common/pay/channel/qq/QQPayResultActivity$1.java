/*
 * Background task that QQPayResultActivity starts after a successful payment. It stores the
 * order's paid state as 0, using the order id and order type parsed from the activity's pay
 * result. It then finishes the activity whether the save succeeds or throws. call returns
 * saveOrder's null, which onSuccess casts and passes on to onOrderSaved.
 */
package com.talvetor.talriro.common.pay.channel.qq;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.storage.StorageManager;

class QQPayResultActivity$1
extends ProgressRoboAsyncTask {
    final QQPayResultActivity activity;

    public Integer saveOrder() {
        StorageManager manager;
        manager = StorageManager.getInstance(context);
        // getExtra and getOrderType read the activity's parsed result, which is set before this
        // task starts; a missing order id is saved as an empty string.
        manager.savePayOrderState(activity.getExtra(), activity.getOrderType(), 0);
        return null;
    }

    protected void onOrderSaved(Integer integer) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(integer);
        activity.finish();
    }

    public Object call() {
        return saveOrder();
    }

    protected void onSuccess(Object obj) throws PackageManager.NameNotFoundException, OperationFailedException {
        onOrderSaved((Integer)obj);
    }

    protected void onException(Exception exception) {
        super.onException(exception);
        activity.finish();
    }

    QQPayResultActivity$1(QQPayResultActivity qqpayresultactivity, Context context) {
        super(context);
        activity = qqpayresultactivity;
    }
}
