/*
 * Loads the full order detail for the enclosing screen's orderId through its server stub. On a
 * non-null result it stores the detail in orderDetail and redraws the screen through
 * showOrderDetail. The activity starts it in onCreate, when a click finds no detail loaded, and
 * after a successful payment return, and each run replaces the stored detail.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;

import org.json.JSONException;

class MedicineOrderDetailActivity$GetMedicineOrderDetail
        extends
        ProgressRoboAsyncTask<MedicineOrderDetailEntity> {
    final MedicineOrderDetailActivity activity;

    @Override
    public MedicineOrderDetailEntity call()
            throws OperationFailedException, IOException, JSONException {
        return fetchOrderDetail();
    }

    @Override
    protected void onSuccess(MedicineOrderDetailEntity t)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        onDetailLoaded(t);
    }

    protected MedicineOrderDetailActivity$GetMedicineOrderDetail(
            MedicineOrderDetailActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    public MedicineOrderDetailEntity fetchOrderDetail()
            throws OperationFailedException, IOException, JSONException {
        return activity.talriroServer.getMedicineOrderDetail(activity.orderId);
    }

    protected void onDetailLoaded(MedicineOrderDetailEntity result)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(result);
        // A null result keeps any earlier detail, so the click guards still see null if nothing
        // has loaded yet.
        if (result != null) {
            this.activity.orderDetail = result;
            this.activity.showOrderDetail();
        }
    }
}
