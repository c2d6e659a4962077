/*
 * Sends the activity's consult parameters to the server stub as a background task and, on success,
 * has the activity open the consulting list for the returned consult id. It reads serverStub from
 * the activity, so the activity must have injected it before execute is called.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;

import org.json.JSONException;

class SubmitConsultActivity$SubmitConsultTask extends ProgressRoboAsyncTask {

  final SubmitConsultActivity activity;
  private ConsultParams params;

  protected SubmitConsultActivity$SubmitConsultTask(SubmitConsultActivity activity,
      ConsultParams params) {
    super(activity);
    this.activity = activity;
    this.params = params;
  }

  @Override
  public Object call() throws OperationFailedException, IOException,
          JSONException {
    // The base task hands this return value to onSuccess, which casts it back to
    // BeforeConsultHistoryEntity.
    return requestConsult();
  }

  public BeforeConsultHistoryEntity requestConsult()
          throws OperationFailedException, IOException, JSONException {
    return activity.serverStub.getBeforeConsultHistoryByParams(params);
  }

  @Override
  protected void onSuccess(Object r)
          throws PackageManager.NameNotFoundException,
          OperationFailedException {
    onConsultSubmitted((BeforeConsultHistoryEntity) r);
  }

  protected void onConsultSubmitted(BeforeConsultHistoryEntity conversations) throws PackageManager.NameNotFoundException,
          OperationFailedException {
    // The base class's success handling runs before navigation, because openConsultingList
    // finishes the activity.
    super.onSuccess(conversations);
    
    String consultId = conversations.getConsultId();
    activity.openConsultingList(consultId, conversations);
  }
}
