/*
 * Loads the account's default contact and, when it has complete info, makes it the activity's
 * selected patient. call() runs fetchDefaultContact, which asks the activity's findDefaultContact.
 * The result reaches onSuccess, is cast, and goes to onDefaultContact. That method runs the base
 * success handling first, then stores the contact on the activity and fills the patient fields.
 */
package com.talvetor.talriro.internethospital.placeanorder;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.contact.ContactEntity;

import java.io.IOException;

import org.json.JSONException;

class PlaceAnOrderActivity$GetDefaultContactTask extends ProgressRoboAsyncTask {
    final PlaceAnOrderActivity activity;

    protected PlaceAnOrderActivity$GetDefaultContactTask(PlaceAnOrderActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return fetchDefaultContact();
    }

    @Override
    protected void onSuccess(Object contact) throws PackageManager.NameNotFoundException, OperationFailedException {
        onDefaultContact((ContactEntity) contact);
    }

    public ContactEntity fetchDefaultContact() throws OperationFailedException, IOException, JSONException {
        return this.activity.findDefaultContact();
    }

    protected void onDefaultContact(ContactEntity contact) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(contact);
        // A null result (no contact marked default) or incomplete info leaves the current
        // selection and patient fields unchanged.
        if (contact != null && contact.isInfoComplete()) {
            this.activity.selectedContact = contact;
            if (contact != null) {
                this.activity.fillPatient(contact);
            }
        }
    }
}
