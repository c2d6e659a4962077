/*
 * Asks the server, through the adapter's server stub, to act on one order and then shows a
 * confirmation toast. call() delegates to sendNotice, which passes the order id and the adapter's
 * list type to updateSettingInt and returns null. That null result reaches onSuccess, which hands
 * it to showNoticeResult.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.utils.ToastUtils;

import java.io.IOException;

import org.json.JSONException;

class MyOrderListAdapter$sendOrderNotice extends ProgressRoboAsyncTask {
        private String orderId;
        private Activity activity;
    final MyOrderListAdapter adapter;

        protected MyOrderListAdapter$sendOrderNotice(MyOrderListAdapter arg0,Activity context, String orderId) {
            super(context);
            adapter=arg0;
            this.orderId = orderId;
            this.activity = context;
        }

        @Override
        public Object call() throws OperationFailedException, IOException, JSONException {
            return sendNotice();
        }

        @Override
        protected void onSuccess(Object result) throws PackageManager.NameNotFoundException, OperationFailedException {
            showNoticeResult((String) result);
        }

        public String sendNotice() throws OperationFailedException, IOException, JSONException {
            adapter.serverStub.updateSettingInt(orderId, adapter.listType);
            return null;
        }

        protected void showNoticeResult(String result) throws PackageManager.NameNotFoundException, OperationFailedException {
            // The base class's success handling runs here, before the toast, because onSuccess is
            // overridden and reaches it only through this call.
            super.onSuccess(result);
            ToastUtils.show(activity, "重发信息成功");
        }
    }
