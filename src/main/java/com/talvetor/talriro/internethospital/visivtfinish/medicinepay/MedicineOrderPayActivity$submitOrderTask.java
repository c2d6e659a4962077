/*
 * Submits a medicine order for the prescription with the selected address. submitOrder starts it
 * when drugPayStatus is 1 and an address is chosen. call() gets the order id from requestSubmit,
 * and onSuccess passes it to showSubmitResult, which records the id on the activity and opens the
 * cashier.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicinepay;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.pay.PayChannelSelectActivity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.message.StringUtils;

import java.io.IOException;

import org.json.JSONException;

/**
 *  提交订单
 */
class MedicineOrderPayActivity$submitOrderTask extends ProgressRoboAsyncTask {
    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return requestSubmit();
    }

    @Override
    protected void onSuccess(Object orderId) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        showSubmitResult((String) orderId);
    }

    final MedicineOrderPayActivity activity;

    protected MedicineOrderPayActivity$submitOrderTask(final MedicineOrderPayActivity activity,
            final Activity context) {
        super(context);
        this.activity = activity;
    }

    /**
     * Makes the same server call, with the same arguments, as the re-order task, but without first
     * asking about the existing order.
     */
    public String requestSubmit() throws OperationFailedException,
            IOException, JSONException {
        // addressId is sent as its decimal string, e.g. 42 becomes "42", and 0 becomes "";
        // submitOrder's address check keeps it non-zero here.
        return activity.serverStub.getTokenByCode(activity.prescriptionId,
                activity.addressId != 0 ? activity.addressId + "" : "");
    }

    protected void showSubmitResult(String oId) throws PackageManager
            .NameNotFoundException,
            OperationFailedException {
        // The base class receives the id before any activity state changes.
        super.onSuccess(oId);
        // Only a non-empty id replaces orderId, sets status to 1 and opens the cashier for it
        // (request code 2, which onActivityResult reads as paid); a null or empty result changes
        // nothing.
        if (!StringUtils.isEmpty(oId)) {
            activity.status = 1;
            activity.orderId = oId;
            MedicineOrderCashier cashier = new MedicineOrderCashier();
            cashier.setOrderId(oId);
            activity.startActivityForResult(PayChannelSelectActivity.createIntent(activity, cashier), 2);
        }
    }
}
