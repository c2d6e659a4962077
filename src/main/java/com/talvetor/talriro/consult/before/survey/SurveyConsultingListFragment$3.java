/*
 * Loader that feeds the fragment's list one page of stored history messages at a time. It reads
 * each page from local storage, filtered by the fragment's consult id, and replaces the fragment's
 * shared resultList with the page it gets.
 */
package com.talvetor.talriro.consult.before.survey;

import android.content.Context;

import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessageDao;

import java.util.List;

class SurveyConsultingListFragment$3 extends ThrowableLoader<List<BeforeConsultHistoryMessage>>
{
  final SurveyConsultingListFragment fragment;

  SurveyConsultingListFragment$3(SurveyConsultingListFragment fragment, Context context, List data)
  {
    super(context, data);
    this.fragment = fragment;
  }

  @Override
  public List<BeforeConsultHistoryMessage> loadData()
  {
    return loadNextPage();
  }

  public List<BeforeConsultHistoryMessage> loadNextPage()
  {
    List histories;
    // nothing left to load once the last page has been reached
    if ((this.fragment.resultList.getTotalPages() != 0) && (this.fragment.resultList.getTotalPages() == this.fragment.resultList.getCurrentPage()))
    {
      histories = null;
    }
    else
    {
      // The counter is bumped before the query. After reset sets it to 0, the first query asks for
      // page 1, using the page size carried over from the old resultList.
      this.fragment.resultList.setCurrentPage(1 + this.fragment.resultList.getCurrentPage());
      this.fragment.resultList = StorageManager.getInstance(this.fragment.getActivity()).getBeforeConsultHistoryPage(this.fragment.resultList.getCurrentPage(), this.fragment.resultList.getPageSize(), BeforeConsultHistoryMessageDao.Properties._sessionId.eq(this.fragment.consultId));
      // The paged list view takes its page count from each query result, which is what the stop
      // check above compares against.
      this.fragment.getPagedListView().setTotalPageNumber(this.fragment.resultList.getTotalPages());
      histories = this.fragment.resultList.getList();
    }
    return histories;
  }
}
