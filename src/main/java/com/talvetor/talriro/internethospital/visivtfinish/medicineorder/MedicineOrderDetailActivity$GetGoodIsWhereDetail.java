/*
 * Fetches the logistics trace for the enclosing detail screen's order and writes it into that
 * screen's views. It reads orderId and talriroServer from the activity it was built with, and on
 * success updates logisticsFirstInfo, deliveryTimeText and deliveryTime there. The activity starts
 * it only from updateLogisticsState, which runs after orderDetail is set, so showWhere can read
 * orderDetail.orderStatus.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.logistics.CheckGoodIsWhereEntity;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.logistics.CheckGoodIsWhereEntity$GoodSpecificInfo;

import java.io.IOException;

import org.json.JSONException;

class MedicineOrderDetailActivity$GetGoodIsWhereDetail extends ProgressRoboAsyncTask<CheckGoodIsWhereEntity> {
    /**
     * Screen whose fields this task reads and writes; the separate context argument goes only to
     * the base class.
     */
    final MedicineOrderDetailActivity activity;

    @Override
    public CheckGoodIsWhereEntity call()
            throws OperationFailedException, IOException, JSONException {
        return fetchGoodWhere();
    }

    @Override
    protected void onSuccess(CheckGoodIsWhereEntity t)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        showWhere(t);
    }

    protected MedicineOrderDetailActivity$GetGoodIsWhereDetail(
            MedicineOrderDetailActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    public CheckGoodIsWhereEntity fetchGoodWhere()
            throws OperationFailedException, IOException, JSONException {
        return activity.talriroServer.getLogisticsTrace(activity.orderId);
    }

    protected void showWhere(CheckGoodIsWhereEntity result)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(result);
        // A null result leaves the texts set by updateLogisticsState in place.
        if (result != null) {
            activity.logisticsFirstInfo.setText(
                    activity.getResources().getString(
                            R.string.order_detail_current_logistics,
                            result.logisticsStatus));
            // Only the first entry of goodSpecificInfos is read; a null or empty list leaves
            // deliveryTimeText unchanged.
            if ((result.goodSpecificInfos != null)
                    && (result.goodSpecificInfos.size() > 0)) {
                CheckGoodIsWhereEntity$GoodSpecificInfo info = result.goodSpecificInfos
                        .get(0);
                activity.deliveryTimeText = info.deliveryTime;
                // Delivery time is shown only for server status 8, the status that maps to
                // logistics code 3. showTimeInfo had already hidden this view, so this line is
                // what makes it visible (0 is View.VISIBLE).
                if (activity.orderDetail.orderStatus == 8) {
                    activity.deliveryTime
                            .setText(activity.getResources().getString(
                                    R.string.order_detail_delivery_time,
                                    activity.deliveryTimeText));
                    activity.deliveryTime.setVisibility(0);
                }
            }
        }
    }
}
