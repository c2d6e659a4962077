/*
 * Loads the next page of the fragment's consult list when the scroll state changes while the last
 * row is visible.
 */
package com.talvetor.talriro.personal.me;

import android.widget.AbsListView;

class MySurveyConsultListFragment$3
  implements AbsListView.OnScrollListener
{
  final MySurveyConsultListFragment fragment;

  MySurveyConsultListFragment$3(MySurveyConsultListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // Skips the load when the last row is not visible, a load is running, or pageIndex has reached
    // totalCount. For example, pageIndex 2 with totalCount 2 stops here, while totalCount 3 goes
    // on to load page 3.
    if ((view.getLastVisiblePosition() != view.getCount() - 1) || 
      (this.fragment.loadingMore) || (this.fragment.pageIndex >= this.fragment.consultList.getTotalCount()))
      return;
    // loadingMore is set before the task starts, so later scroll events cannot launch a second
    // request.
    this.fragment.loadingMore = true;
    this.fragment.pageIndex += 1;

    new MySurveyConsultListFragment$GetMyOrders(this.fragment, this.fragment.getActivity()).execute();
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }
}
