/*
 * Fetches an existing medicine order's details by the activity's orderId and shows its receiver on
 * MedicineOrderPayActivity. The activity starts it when the pay button is pressed while
 * prescriptionInfo is still null. call() gets the entity through fetchOrderDetail, and onSuccess
 * passes it to showOrderDetail, which writes the activity's address ids and receiver views.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicinepay;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.MedicineOrderDetailEntity;

import java.io.IOException;

import org.json.JSONException;

/**
 * 获得订单详情
 */
class MedicineOrderPayActivity$GetMedicineOrderDetail extends ProgressRoboAsyncTask {
    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return fetchOrderDetail();
    }

    final MedicineOrderPayActivity activity;

    @Override
    protected void onSuccess(Object entity) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        showOrderDetail((MedicineOrderDetailEntity)entity);
    }

    protected MedicineOrderPayActivity$GetMedicineOrderDetail(final MedicineOrderPayActivity activity,
            final Activity context) {
        super(context);
        this.activity = activity;
    }

    public MedicineOrderDetailEntity fetchOrderDetail() throws OperationFailedException,
            IOException, JSONException {
        // orderId comes from the launching intent, or from a later successful submit.
        return activity.serverStub.getMedicineOrderDetail(activity.orderId);
    }

    protected void showOrderDetail(MedicineOrderDetailEntity entity) throws PackageManager
            .NameNotFoundException,
            OperationFailedException {
        // The base class sees the result before the activity is changed.
        super.onSuccess(entity);
        // A null entity leaves the ids and the receiver views as they were.
        if (entity != null) {
            // The existing order's address overrides any address the user picked; detailId keeps
            // that address id too.
            activity.detailId = entity.addressId;
            activity.addressId = entity.addressId;
            activity.showReceiveInfo(entity.receiverName, entity.receiverMobile, entity
                    .receiverAddress);
        }
    }
}
