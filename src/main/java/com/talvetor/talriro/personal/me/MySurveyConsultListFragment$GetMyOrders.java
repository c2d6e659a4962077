/*
 * Fetches one page of consult entries for the fragment's current pageIndex, attaches share
 * information from a second request, and merges the page into the fragment's consultList, which
 * the adapter displays. Page 1 replaces the rows and later pages append to them. Success and
 * failure both end the pull-to-refresh, update the empty state and clear loadingMore, which the
 * scroll and header listeners check before starting another load.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.pay.entity.request.OrderCanShareRequest;
import com.talvetor.talriro.common.pay.entity.response.OrderCanShareResponse;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class MySurveyConsultListFragment$GetMyOrders extends ProgressRoboAsyncTask<ConsultListEntity>
{
  final MySurveyConsultListFragment fragment;

  protected MySurveyConsultListFragment$GetMyOrders(MySurveyConsultListFragment fragment, Activity activity)
  {
    super(activity);
    this.fragment = fragment;
  }

  @Override
  public ConsultListEntity call()
    throws OperationFailedException, IOException, JSONException
  {
    return fetchConsultList();
  }

  @Override
  protected void onSuccess(ConsultListEntity t)
    throws PackageManager.NameNotFoundException, OperationFailedException
  {
    applyResult(t);
  }

  public ConsultListEntity fetchConsultList()
    throws OperationFailedException, IOException, JSONException
  {
    // A filter list holding the single value 4, passed to getConsultList together with a page size
    // of 20.
    List<Integer> list = new ArrayList<Integer>();
    list.add(Integer.valueOf(4));
    ConsultListEntity orders = this.fragment.serverStub.getConsultList(null, list, this.fragment.pageIndex, 20);

    // Share data is requested only for the ids on this page. A null response or a null map leaves
    // the page's own map in place.
    OrderCanShareRequest request = new OrderCanShareRequest(2, orders.getConsultIds());
    OrderCanShareResponse data = (OrderCanShareResponse)request.execute();
    if ((data != null) && (data.getShareMap() != null)) {
      orders.setShareMap(data.getShareMap());
    }
    return orders;
  }

  protected void applyResult(ConsultListEntity doctorList)
    throws PackageManager.NameNotFoundException, OperationFailedException
  {
    // super.onSuccess runs first, then the merge.
    super.onSuccess(doctorList);
    this.fragment.refreshView.onRefreshComplete();
    // Page 1 means a fresh load, so earlier rows are dropped before the new ones are appended.
    if (this.fragment.pageIndex == 1) {
      this.fragment.consultList.getConsults().clear();
    }
    // Reports the count (the list's page number) to the host's survey tab.
    this.fragment.historyActivity.setTabCount(4, doctorList.getPageNumber());
    this.fragment.consultList.setLoadedCount(doctorList.getLoadedCount());
    this.fragment.consultList.getConsults().addAll(doctorList.getConsults());
    // Share entries build up across pages, and a later page overwrites any equal key.
    this.fragment.consultList.getShareMap().putAll(doctorList.getShareMap());
    this.fragment.consultList.setTotalCount(doctorList.getTotalCount());
    this.fragment.consultList.setPageNumber(doctorList.getPageNumber());
    this.fragment.adapter.notifyDataSetChanged();

    // The empty state is judged from the merged list, so a later empty page keeps the rows
    // already loaded.
    this.fragment.updateEmptyState(this.fragment.consultList);
    // Cleared only after the merge, which lets scroll and header loads start again.
    this.fragment.loadingMore = false;
  }

  @Override
  protected void onException(Exception e)
  {
    super.onException(e);
    // Undoes the scroll listener's increment so the same page is tried again. For example, a
    // failed page 3 returns pageIndex to 2, and the next scroll asks for page 3 again. Page 1
    // stays at 1.
    if (this.fragment.pageIndex > 1) {
      this.fragment.pageIndex -= 1;
    }
    this.fragment.refreshView.onRefreshComplete();
    this.fragment.updateEmptyState(this.fragment.consultList);
    this.fragment.adapter.notifyDataSetChanged();
    this.fragment.loadingMore = false;
  }

  @Override
  protected void onInterrupted(Exception e)
  {
    super.onInterrupted(e);
    // An interruption takes the failure path, so loadingMore and the refresh view are reset the
    // same way.
    onException(new OperationFailedException(""));
  }
}
