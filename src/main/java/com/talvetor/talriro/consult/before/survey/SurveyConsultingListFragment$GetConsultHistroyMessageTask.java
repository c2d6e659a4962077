/*
 * Pulls history messages newer than the newest stored one for a consult, saves them locally, and
 * then calls the server's deleteRecord for that consult. The fragment's lastMessageId works as an
 * in-flight marker. call sets it to the id it requests, and a second task asking for the same id
 * returns null without a request. The marker goes back to -2 on failure, on interruption, or on a
 * non-null result. When new messages arrive, onSuccess starts loading their audio files and resets
 * the fragment's list so it reads storage again.
 */
package com.talvetor.talriro.consult.before.survey;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.RoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.utils.FileLoaderManager;
import com.talvetor.talriro.common.utils.FileLoaderManager$FileDownloadListener;
import com.talvetor.talriro.consult.after.followupvisit.ConsultDetailEntity;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;

class SurveyConsultingListFragment$GetConsultHistroyMessageTask extends RoboAsyncTask<ConsultDetailEntity>
{
  final SurveyConsultingListFragment fragment;
  private String consultId;

  protected SurveyConsultingListFragment$GetConsultHistroyMessageTask(SurveyConsultingListFragment fragment, Context context, String consultId)
  {
    super(context);
    this.fragment = fragment;
    this.consultId = consultId;
  }

  @Override
  public ConsultDetailEntity call()
    throws OperationFailedException, IOException, JSONException
  {
    BeforeConsultHistoryMessage latestMessage = StorageManager.getInstance(this.context).getLatestBeforeConsultMessage(this.consultId);
    // The next id is one past the newest stored message, or 0 when none is stored. A newest id of
    // 41 gives 42, and no message gives 1 + -1 = 0. The marker -2 can match only if a stored id is
    // -3.
    long messageId = 1L + (latestMessage != null ? latestMessage.get_messageId().longValue() : -1L);
    ConsultDetailEntity entity;
    // skip the request while one for the same message id is still pending
    if (messageId != this.fragment.lastMessageId)
    {
      this.fragment.lastMessageId = messageId;
      entity = this.fragment.serverStub.getConsultDetail(this.consultId, messageId, 1, 10000);
      if ((entity.getMessages() != null) && (entity.getMessages().size() > 0))
        StorageManager.getInstance(this.context).saveBeforeConsultHistory(entity.getMessages());
      this.fragment.serverStub.deleteRecord(this.consultId);
    }
    else
    {
      // A null result tells onSuccess that this run was skipped. onSuccess then leaves the pending
      // run's marker untouched, so the earlier request still blocks duplicates.
      entity = null;
    }
    return entity;
  }

  @Override
  protected void onException(Exception exception)
  {
    super.onException(exception);
    // Clearing the marker lets the next run request the same id again instead of being skipped.
    this.fragment.lastMessageId = -2L;
  }

  @Override
  protected void onInterrupted(Exception exception)
  {
    super.onInterrupted(exception);
    this.fragment.lastMessageId = -2L;
  }

  @Override
  protected void onSuccess(ConsultDetailEntity entity)
    throws PackageManager.NameNotFoundException, OperationFailedException
  {
    super.onSuccess(entity);
    if (entity != null)
    {
      this.fragment.lastMessageId = -2L;
      ArrayList messages = entity.getMessages();
      if ((messages != null) && (messages.size() > 0))
      {
        // preload the audio files of the new messages
        FileLoaderManager fileLoaderManager = new FileLoaderManager(this.fragment.getActivity());
        Iterator iterator = messages.iterator();
        while (iterator.hasNext())
        {
          BeforeConsultHistoryMessage message = (BeforeConsultHistoryMessage)iterator.next();
          if (message.get_audio() != null)
            fileLoaderManager.load(message.get_audio(), (FileLoaderManager$FileDownloadListener) null);
        }
        // The list is rebuilt only when messages arrived; an entity whose message list is empty
        // changes nothing on screen.
        this.fragment.resultList.setCurrentPage(0);
        this.fragment.resultList.setPageSize(20);
        this.fragment.reset();
      }
    }
  }
}
