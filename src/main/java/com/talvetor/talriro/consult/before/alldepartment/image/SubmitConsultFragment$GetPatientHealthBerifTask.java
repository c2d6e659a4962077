/*
 * Asks the server stub for a patient's health card status without a host activity and toggles the
 * fragment's health card row from the answer. It reads serverStub and healthCardLayout from the
 * fragment, so the fragment's members and views must already be bound. The row ends up visible
 * when the result is null, the record flag is 0 or the request fails, and hidden in every other
 * case.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import android.content.pm.PackageManager;
import android.view.View;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.patientcase.PatientHealthCardsBerifEntity;

import java.io.IOException;

import org.json.JSONException;

/**
 * Fetches health card status for patientId and shows or hides the fragment's health card row.
 */
class SubmitConsultFragment$GetPatientHealthBerifTask extends ProgressRoboAsyncTask {

  SubmitConsultFragment fragment;
  private String patientId;

  protected SubmitConsultFragment$GetPatientHealthBerifTask(SubmitConsultFragment fragment,
      String patientId) {
    super(null, false);
    this.fragment = fragment;
    this.patientId = patientId;
  }

  @Override
  public Object call() throws OperationFailedException, IOException,
          JSONException {
    return fetchHealthCard();
  }

  public PatientHealthCardsBerifEntity fetchHealthCard()
          throws OperationFailedException, IOException, JSONException {
    return fragment.serverStub.getPatientHealthCard(patientId);
  }

  @Override
  protected void onSuccess(Object r)
          throws PackageManager.NameNotFoundException,
          OperationFailedException {
    showHealthCard((PatientHealthCardsBerifEntity) r);
  }

  protected void showHealthCard(PatientHealthCardsBerifEntity entity)
          throws PackageManager.NameNotFoundException,
          OperationFailedException {
    super.onSuccess(entity);

    // A null result and an existRecord of 0 are treated alike; any other value hides the row.
    if (entity == null || entity.getExistRecord() == 0) {
      fragment.healthCardLayout.setVisibility(View.VISIBLE);
    } else {
      fragment.healthCardLayout.setVisibility(View.GONE);
    }
  }

  protected void onException(Exception e) {
    super.onException(e);
    // A failed request leaves the row visible, the same outcome as having no record.
    fragment.healthCardLayout.setVisibility(View.VISIBLE);
  }
}
