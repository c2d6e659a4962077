/*
 * Fetches the rating record for the current order and shows it in the activity's rating section.
 * call() returns the result of fetchAppriseInfo, which queries serverStub with the order id and
 * the expert and patient ids taken from orderDetail. onSuccess casts that result and passes it to
 * showApprise, which runs the base success handling and then fills both rating bars, the
 * description and the time. The task is started from updateOrderStatus case 3, so orderDetail has
 * already been set.
 */
package com.talvetor.talriro.consult.before.expert.video;

import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.RoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;

import org.json.JSONException;

class VideoOrderDetailActivity$GetAppriseTask
        extends RoboAsyncTask {
    final VideoOrderDetailActivity activity;

    protected VideoOrderDetailActivity$GetAppriseTask(
            VideoOrderDetailActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public CommentInfo fetchAppriseInfo()
            throws OperationFailedException, IOException, JSONException {
        CommentInfo info = activity.serverStub.getCommentInfo(
                activity.orderId, activity.orderDetail.getExpertId(),
                activity.orderDetail.getPatientId(), 6);
        return info;
    }

    @Override
    public Object call()
            throws OperationFailedException, IOException, JSONException {
        return fetchAppriseInfo();
    }

    protected void showApprise(CommentInfo commentinfo)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(commentinfo);
        activity.appriseRatingBar1.setRating(commentinfo.getFirstRating());
        activity.appriseRatingBar2.setRating(commentinfo.getSecondRating());
        activity.appriseDescription.setText(commentinfo.getDescription());
        activity.appriseTime.setText(commentinfo.getCommentTime());
    }

    @Override
    protected void onSuccess(Object obj)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        showApprise((CommentInfo) obj);
    }

}
