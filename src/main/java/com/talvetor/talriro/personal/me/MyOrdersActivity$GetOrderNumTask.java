/*
 * Loads the per-tab order counts for MyOrdersActivity. call gets a list of integers from the
 * activity's server stub through getFavoriteIds. On success, each value is appended as a string to
 * the activity's orderNums, and then refreshOrderNums redraws the title and the popup counts.
 */
package com.talvetor.talriro.personal.me;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.RoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

class MyOrdersActivity$GetOrderNumTask extends RoboAsyncTask<List<Integer>>
{
  final MyOrdersActivity activity;

  protected MyOrdersActivity$GetOrderNumTask(MyOrdersActivity activity, Context context)
  {
    super(context);
    this.activity = activity;
  }

  @Override
  public List<Integer> call()
    throws OperationFailedException, IOException, JSONException
  {
    return fetchOrderNums();
  }

  @Override
  protected void onSuccess(List<Integer> t)
    throws PackageManager.NameNotFoundException, OperationFailedException
  {
    handleOrderNums(t);
  }

  public List<Integer> fetchOrderNums()
    throws OperationFailedException, IOException, JSONException
  {
    List<Integer> list = this.activity.serverStub.getFavoriteIds();
    return list;
  }

  protected void handleOrderNums(List<Integer> list)
    throws PackageManager.NameNotFoundException, OperationFailedException
  {
    super.onSuccess(list);

    // Values keep the server's order, so position 0 feeds the first tab. For example, [5, 0, 2, 1]
    // becomes "5", "0", "2", "1", and tab 0's title reads 预约单(5).
    for (int count = 0; count < list.size(); count++)
      this.activity.orderNums.add(list.get(count) + "");
    this.activity.refreshOrderNums();
  }
}
