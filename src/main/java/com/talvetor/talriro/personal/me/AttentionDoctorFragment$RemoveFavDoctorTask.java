/*
 * Progress-showing task that sends one doctor id to the server stub's markAsRead and, on success,
 * refreshes the owning fragment's list. call delegates to doMyCall. The untyped onSuccess casts
 * its result to String and forwards it to the typed overload, which refreshes the fragment.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;

import org.json.JSONException;

public class AttentionDoctorFragment$RemoveFavDoctorTask extends ProgressRoboAsyncTask {
  final AttentionDoctorFragment fragment;
  private String doctorId;

  @Override
  public Object call() throws OperationFailedException, IOException, JSONException {
    return doMyCall();
  }

  @Override
  protected void onSuccess(final Object result) throws PackageManager.NameNotFoundException, OperationFailedException {
    // doMyCall returns null, and casting null to String never throws.
    onSuccess((String) result);
  }

  protected AttentionDoctorFragment$RemoveFavDoctorTask(final AttentionDoctorFragment fragment, final Activity activity, final String s) {
    super(activity);
    this.fragment = fragment;
    this.doctorId = s;
  }

  public String doMyCall() throws OperationFailedException, IOException, JSONException {
    fragment.serverStub.markAsRead(doctorId);
    return null;
  }

  protected void onSuccess(final String s) throws PackageManager.NameNotFoundException, OperationFailedException {
    super.onSuccess(s);
    fragment.refresh();
  }

  @Override
  protected void onException(final Exception ex) {
    // Failures go only to the base handler, so the list is not refreshed after an error.
    super.onException(ex);
  }
}
