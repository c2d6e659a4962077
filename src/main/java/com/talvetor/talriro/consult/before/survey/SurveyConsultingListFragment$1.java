/*
 * Handles events raised by the chat rows of the survey list. Action 1 on an unread message of type
 * 3 sets its audio state to 1, redraws the list and saves the message to storage. Action 2 opens
 * the fragment's resend dialog, and any other action value is ignored.
 */
package com.talvetor.talriro.consult.before.survey;

import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.consult.base.ChatItemEntity;
import com.talvetor.talriro.consult.base.ChatItemEntity$IChatItemListener;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;

class SurveyConsultingListFragment$1
  implements ChatItemEntity$IChatItemListener
{
  final SurveyConsultingListFragment fragment;

  SurveyConsultingListFragment$1(SurveyConsultingListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onChatItemEvent(int actionType, ChatItemEntity chatItem)
  {
    try
    {
      // The cast expects every chat item here to be a BeforeConsultHistoryMessage. A
      // ClassCastException, like any other exception in this method, is caught below and only
      // printed.
      BeforeConsultHistoryMessage message = (BeforeConsultHistoryMessage)chatItem;
      switch (actionType)
      {
      case 1:
        if ((!message.isRead()) && (message.getType() == 3))
        {
          message.set_audioState(1);
          this.fragment.adapter.notifyDataSetChanged();
          StorageManager.getInstance(this.fragment.getActivity()).saveBeforeConsultMessageIfNotNull(message);
        }
        break;
      case 2:
        SurveyConsultingListFragment.showResendDialogOf(this.fragment, message);
        break;
      default:
        break;
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }
}
