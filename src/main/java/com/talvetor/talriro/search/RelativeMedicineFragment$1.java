/*
 * Loads one page of related medicines for the fragment's query, 20 per page, and turns the list
 * view's 0-based page index into the server's 1-based page number. It stores the total page count
 * on the list view. For page 1 only, it sends a tracking event with the total number of medicines.
 */
package com.talvetor.talriro.search;

import android.content.Context;

import com.talvetor.talriro.common.apptrack.AppTrackManager;
import com.talvetor.talriro.common.apptrack.Util;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

class RelativeMedicineFragment$1 extends ThrowableLoader<List<RelativeMedicineEntity>>
{
  final RelativeMedicineFragment fragment;

  RelativeMedicineFragment$1(RelativeMedicineFragment fragment, Context context, List list)
  {
    super(context, list);
    this.fragment = fragment;
  }

  @Override
  public List<RelativeMedicineEntity> loadData()
    throws OperationFailedException, IOException, JSONException
  {
    // For example, current page 2 on the list view requests server page 3.
    ResultListEntity<RelativeMedicineEntity> result = this.fragment.serverStub.getRelativeMedicines(this.fragment.query, 1 + this.fragment.getPagedListView().getCurrentPage(), 20);
    this.fragment.getPagedListView().setTotalPageNumber(result.getTotalPage());
    if (result.getPageNo() == 1)
      AppTrackManager.sendPageTrack(this.fragment.getActivity(), Util.buildJson("drug_num", result.getTotalCount()));
    return result.getList();
  }
}
