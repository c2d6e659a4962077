/*
 * Fetches the user's default contact in the background through the fragment's findDefaultContact
 * and applies it as the selected patient on success. The fragment starts it from
 * setupPhotoAndContact only when a default contact is wanted: for a new consult, after state
 * restore, or when a loaded consult has no patient. A complete contact is copied into the
 * fragment's patient fields via fillContact, which also updates the patient row's name, sex icon
 * and age.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.contact.ContactEntity;

import java.io.IOException;

import org.json.JSONException;

class SubmitConsultFragment$GetDefaultContactTask extends ProgressRoboAsyncTask {

  protected SubmitConsultFragment$GetDefaultContactTask(
      SubmitConsultFragment fragment, Activity activity) {
    super(activity);
    // The fragment is kept separately from the activity given to the base, because the work and
    // the result both go through fragment members.
    this.fragment = fragment;
  }

  final SubmitConsultFragment fragment;

  @Override
  public Object call() throws OperationFailedException, IOException,
          JSONException {
    return fetchDefaultContact();
  }

  public ContactEntity fetchDefaultContact() throws OperationFailedException,
          IOException, JSONException {
    // Returns null when the contact list has no entry marked default.
    return fragment.findDefaultContact();
  }

  @Override
  protected void onSuccess(Object r)
          throws PackageManager.NameNotFoundException,
          OperationFailedException {
    applyDefaultContact((ContactEntity) r);
  }

  protected void applyDefaultContact(ContactEntity contacts)
      throws PackageManager.NameNotFoundException, OperationFailedException {
    super.onSuccess(contacts);
    // A missing (a user without a default patient) or incomplete default contact is not applied.
    // The patient stays empty, so buildParams rejects submission until one is picked.
    if (contacts != null && contacts.isInfoComplete()) {
      fragment.selectedContact = contacts;
      if (null != fragment.selectedContact) {
        fragment.fillContact(fragment.selectedContact);
        fragment.onPatientLoaded();
      }
    }
  }
}
