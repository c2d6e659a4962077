/*
 * Pull-down header handler. It starts a page-1 reload unless a load is already running. In that
 * case it only tells the refresh view that the refresh is complete.
 */
package com.talvetor.talriro.personal.me;

import com.talvetor.talriro.common.view.PullToRefreshView;
import com.talvetor.talriro.common.view.PullToRefreshView$OnHeaderRefreshListener;

class MySurveyConsultListFragment$2
  implements PullToRefreshView$OnHeaderRefreshListener
{
  final MySurveyConsultListFragment fragment;

  MySurveyConsultListFragment$2(MySurveyConsultListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onHeaderRefresh(PullToRefreshView pullToRefreshView)
  {
    if (!this.fragment.loadingMore)
      this.fragment.onRefresh();
    else
      this.fragment.refreshView.onRefreshComplete();
  }
}
