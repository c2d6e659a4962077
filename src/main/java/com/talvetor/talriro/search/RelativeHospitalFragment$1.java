/*
 * Loads one page of hospital search results for the owning fragment. It reads the fragment's
 * query, city area id, sort order and three filter values at the moment each load runs, so
 * changing those fields and then reloading changes the next request. Each load also stores the
 * total page count on the list view. For the first page only, it sends a page-tracking event.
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

class RelativeHospitalFragment$1 extends ThrowableLoader
{
  final RelativeHospitalFragment fragment;

  RelativeHospitalFragment$1(RelativeHospitalFragment fragment, Context context, List list)
  {
    super(context, list);
    this.fragment = fragment;
  }

  @Override
  public List<SearchHospEntity> loadData() throws OperationFailedException, IOException, JSONException
  {
    // Pages on the server start at 1 while the list view counts from 0, so page index 0 requests
    // page 1; each page holds 20 items.
    ResultListEntity<SearchHospEntity> result = this.fragment.serverStub.searchHospitals(this.fragment.query, 1 + this.fragment.getPagedListView().getCurrentPage(), 20, this.fragment.cityEntity.getAreaId(), this.fragment.sortOrder, this.fragment.filterOption1, this.fragment.filterOption2, this.fragment.filterOption3);
    // Stored on every load, so the count follows the latest response, for example after a sort or
    // filter change has reset the list.
    this.fragment.getPagedListView().setTotalPageNumber(result.getTotalPage());
    // Page 1 is what a fresh search or a reload requests, so the event with the total count and
    // sort order goes out once per search rather than once per scrolled page.
    if (result.getPageNo() == 1)
      AppTrackManager.sendPageTrack(this.fragment.getActivity(), Util.buildJsonWithOrder("hosp_num", result.getTotalCount(), this.fragment.sortOrder));
    return result.getList();
  }
}
