/*
 * Loads the logistics trace of one medicine order for CheckMedicineIsWhereActivity and fills that
 * activity's views. call() gets the entity through fetchDetail, which asks the activity's
 * serverStub using the activity's orderId. onSuccess casts the result and hands it to showDetail.
 * The task reads and writes the activity's fields directly, so the activity must read orderId and
 * bind its views before calling execute().
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicineorder.logistics;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;

import org.json.JSONException;

/**
 * 查看物流任务
 */
class CheckMedicineIsWhereActivity$GetGoodIsWhereDetail extends ProgressRoboAsyncTask {
    @Override
    public  Object call() throws OperationFailedException, IOException, JSONException {
        return fetchDetail();
    }
    @Override
    protected void onSuccess(Object detail) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        showDetail((CheckGoodIsWhereEntity)detail);
    }

    protected CheckMedicineIsWhereActivity$GetGoodIsWhereDetail(final CheckMedicineIsWhereActivity activity,
            final Activity context) {
        super(context);
        this.activity = activity;
    }

    public  CheckGoodIsWhereEntity fetchDetail() throws OperationFailedException,
            IOException, JSONException {
        return activity.serverStub.getLogisticsTrace(activity.orderId);
    }

    protected void showDetail(CheckGoodIsWhereEntity detailEntity) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        // The base class gets the result first, before any view is touched.
        super.onSuccess(detailEntity);
        if (detailEntity != null) {
            // The trace layout, divider and adapter are switched on only when at least one trace
            // entry exists; an empty or null list leaves them as the layout defines them.
            if (detailEntity.traceList != null && detailEntity.traceList.size() > 0) {
                activity.goodDetailInfoLayout.setVisibility(View.VISIBLE);
                activity.dividerLine.setVisibility(View.VISIBLE);
                CheckMedicineIsWhereAdapter adapter = new CheckMedicineIsWhereAdapter(activity, detailEntity.traceList);
                activity.logisticsList.setAdapter(adapter);
            }
            // Status "1" shows the in-delivery text and "2" the signed-for text; any other value
            // leaves stateText unchanged.
            if ("1".equals(detailEntity.status)) {
                activity.stateText.setText("配送中");
            } else if ("2".equals(detailEntity.status)) {
                activity.stateText.setText("已签收");
            }
            // These three fields are set whenever the entity is non-null, whatever its status or
            // trace list holds.
            activity.comeFromText.setText(detailEntity.comeFrom);
            activity.courierNumberText.setText(detailEntity.courierNumber);
            activity.mobileText.setText(detailEntity.mobile);
        }
    }

    final CheckMedicineIsWhereActivity activity;
}
