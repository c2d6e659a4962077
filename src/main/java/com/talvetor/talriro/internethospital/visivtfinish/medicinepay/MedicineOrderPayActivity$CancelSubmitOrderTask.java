/*
 * Handles the re-order choice from the unpaid-order dialog. call() runs cancelOrder, which asks
 * the server about the prescription's current drug order and requests a new order id only if that
 * call returns true. onSuccess hands the id to showCancelResult, which opens the cashier as its
 * comment describes. It reads prescriptionInfo, so it must start only after the prescription has
 * loaded, which submitOrder ensures.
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

class MedicineOrderPayActivity$CancelSubmitOrderTask extends ProgressRoboAsyncTask {
    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return cancelOrder();
    }

    final MedicineOrderPayActivity activity;
    /**
     * Holds the server's answer from the latest cancelOrder call; it is false until then.
     */
    private boolean canCancel = false;

    @Override
    protected void onSuccess(Object orderId) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        showCancelResult((String)orderId);
    }

    protected MedicineOrderPayActivity$CancelSubmitOrderTask(final MedicineOrderPayActivity activity,
            final Activity context) {
        super(context);
        this.activity = activity;
    }

    public String cancelOrder() throws OperationFailedException,
            IOException, JSONException {
        canCancel = activity.serverStub.isSubscribed(activity.prescriptionInfo.drugOrderId);
        // When the answer is false the result is null, which showCancelResult ignores; otherwise
        // addressId is sent as its decimal string, or as "" when it is 0.
        return !canCancel ? null : activity.serverStub.getTokenByCode(activity.prescriptionId,
                activity.addressId != 0 ? activity.addressId + "" : "");
    }

    protected void showCancelResult(String result) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        super.onSuccess(result);
        // Only a non-empty result replaces orderId, sets status to 1 and opens the cashier for the
        // new order (request code 2, as a first order does); otherwise nothing changes.
        if (!StringUtils.isEmpty(result)) {
            activity.status = 1;
            activity.orderId = result;
            MedicineOrderCashier cashier = new MedicineOrderCashier();
            cashier.setOrderId(result);
            activity.startActivityForResult(PayChannelSelectActivity.createIntent(activity, cashier), 2);
        }
    }
}
