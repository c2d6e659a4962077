/*
 * Receives the outcome of messages sent through the send manager. On failure it shows the server's
 * error text in a toast, but only for an OperationFailedException; it then refreshes the order
 * status and reloads the list from storage. On success it refreshes the order status, rewinds
 * paging to page 0 with 20 per page, and pulls new history from the server.
 */
package com.talvetor.talriro.consult.before.survey;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.server.exception.ExceptionUtils;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.consult.after.followupvisit.SubmitMessageTask$SubmitSuccessEvent;

class SurveyConsultingListFragment$4
  implements SubmitMessageTask$SubmitSuccessEvent
{
  final SurveyConsultingListFragment fragment;

  SurveyConsultingListFragment$4(SurveyConsultingListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onSubmitStart()
  {
  }

  @Override
  public void onSubmitFailed(Exception exception)
  {
    if ((exception instanceof OperationFailedException))
      ToastUtils.show(this.fragment.getActivity(), R.drawable.submit_faild, ExceptionUtils.getErrorMessage(exception));
    new SurveyConsultingListFragment$GetOrderStatusTask(this.fragment, this.fragment.getActivity(), this.fragment.consultId).execute();
    this.fragment.reset();
  }

  @Override
  public void onSubmitSuccess()
  {
    new SurveyConsultingListFragment$GetOrderStatusTask(this.fragment, this.fragment.getActivity(), this.fragment.consultId).execute();
    this.fragment.resultList.setCurrentPage(0);
    this.fragment.resultList.setPageSize(20);
    // Unlike the failure path, this does not call reset here. The history task calls reset itself
    // once the server has returned new messages.
    new SurveyConsultingListFragment$GetConsultHistroyMessageTask(this.fragment, this.fragment.getActivity(), this.fragment.consultId).execute();
  }
}
