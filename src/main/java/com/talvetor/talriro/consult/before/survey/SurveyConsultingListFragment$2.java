/*
 * Listens to the resend confirmation popup for one message. Cancelling does nothing. Confirming
 * marks the message with state 3, invalidates the list adapter so the rows redraw, and passes the
 * message to the fragment's resendMessage.
 */
package com.talvetor.talriro.consult.before.survey;

import com.talvetor.talriro.common.view.CenterPopupView$PopupListener;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;

class SurveyConsultingListFragment$2
  implements CenterPopupView$PopupListener
{
  final SurveyConsultingListFragment fragment;
  final BeforeConsultHistoryMessage message;

  SurveyConsultingListFragment$2(SurveyConsultingListFragment fragment, BeforeConsultHistoryMessage message)
  {
    this.fragment = fragment;
    this.message = message;
  }

  @Override
  public void onCancel()
  {
  }

  @Override
  public void onSure()
  {
    this.message.set_state(3);
    this.fragment.adapter.notifyDataSetInvalidated();
    this.fragment.resendMessage(this.message);
  }
}
