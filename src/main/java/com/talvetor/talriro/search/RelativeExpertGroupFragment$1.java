/*
 * Background loader for one page of expert groups, reading the area, query and paging state from
 * its owning fragment. Each run requests the page after the list's current page and updates the
 * list's total page count. When the returned page is page 1, it also sends a page track with the
 * total group count.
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

class RelativeExpertGroupFragment$1
  extends ThrowableLoader<List<ExpertGroupEntity>>
{
  final RelativeExpertGroupFragment fragment;

  RelativeExpertGroupFragment$1(RelativeExpertGroupFragment paramRelativeExpertGroupFragment, Context paramContext, List paramList)
  {
    super(paramContext, paramList);
    fragment = paramRelativeExpertGroupFragment;
  }

  @Override
  public List<ExpertGroupEntity> loadData()
    throws OperationFailedException, IOException, JSONException
  {
    return loadExpertGroups();
  }

  public List<ExpertGroupEntity> loadExpertGroups()
    throws OperationFailedException, IOException, JSONException
  {
    // The area id must be non-null and, when not empty, a decimal integer string; an empty id is
    // sent as 0.
    int i = fragment.areaId.length() > 0 ? Integer.parseInt(fragment.areaId) : 0;
    // Requests the page after the current one at 20 items per page, so a current page of 0 fetches
    // page 1.
    ResultListEntity<ExpertGroupEntity> localResultListEntity = fragment.serverStub.getExpertGroups(i, fragment.query, 1 + fragment.getPagedListView().getCurrentPage(), 20);
    fragment.getPagedListView().setTotalPageNumber(localResultListEntity.getTotalPage());
    if (localResultListEntity.getCurrentPage() == 1)
      AppTrackManager.sendPageTrack(fragment.getActivity(), Util.buildJson("team_num", localResultListEntity.getTotalCount()));
    return localResultListEntity.getList();
  }
}
