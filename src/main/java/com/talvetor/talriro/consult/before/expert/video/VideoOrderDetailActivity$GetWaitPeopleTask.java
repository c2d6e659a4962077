/*
 * Fetches the waiting-people count that getWaitPeopleCount returns for the order id and shows it
 * in the waiting header. call() returns fetchWaitPeople's count, and onSuccess casts it and passes
 * it to showWaitNumber.
 */
package com.talvetor.talriro.consult.before.expert.video;

import android.content.pm.PackageManager;
import android.text.Html;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.roboguice.util.RoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;

import org.json.JSONException;

class VideoOrderDetailActivity$GetWaitPeopleTask
        extends RoboAsyncTask {
    final VideoOrderDetailActivity activity;

    protected VideoOrderDetailActivity$GetWaitPeopleTask(
            VideoOrderDetailActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public Integer fetchWaitPeople()
            throws OperationFailedException, IOException, JSONException {
        Integer integer = activity.serverStub.getWaitPeopleCount(activity.orderId);
        return integer;
    }

    @Override
    public Object call()
            throws OperationFailedException, IOException, JSONException {
        return fetchWaitPeople();
    }

    protected void showWaitNumber(Integer integer)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(integer);
        // A count of 0 switches the screen to the status-1 layout, and the count text below is
        // still written afterwards.
        if (integer.intValue() == 0) {
            activity.updateOrderStatus(1);//视频进行状态
        }
        // The count is wrapped in a red font tag and put into the wait-number string before Html
        // parsing. For example, 3 becomes <font color=#cc0000>3</font>.
        activity.waitNumber.setText(Html.fromHtml(context.getResources().getString(R.string.video_wait_number, "<font color=#cc0000>" + integer + "</font>")));
    }

    @Override
    protected void onSuccess(Object obj)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        showWaitNumber((Integer) obj);
    }

}
