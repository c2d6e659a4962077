/*
 * Picks one contact from the list the server stub returns and reports it to an optional listener.
 * findDefaultContact prefers an exact id match on contactId and otherwise takes the first contact
 * flagged as default. It returns null when the list is null or empty, or when no contact matches
 * either way. It extends the plain RoboAsyncTask, and onException only calls the base handler, so
 * the listener hears nothing on failure.
 */
package com.talvetor.talriro.common.server.task;

import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.RoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.contact.ContactEntity;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class GetDefaultContactTask extends RoboAsyncTask {
    private GetDefaultContactLintener listener;
    private String contactId;
    private ITalriroServerStub serverStub;

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return findDefaultContact();

    }

    @Override
    protected void onSuccess(Object o) throws PackageManager.NameNotFoundException, OperationFailedException {
        notifySuccess((ContactEntity) o);
    }

    // Prefers the contact with the given id, otherwise the one marked as default
    public ContactEntity findDefaultContact() throws OperationFailedException,
            IOException, JSONException {

        List<ContactEntity> contactList = serverStub.getContacts();
        if(contactList != null) {
            // With a null contactId the id search is skipped and only the default flag decides.
            if(contactId != null){
                for (int i = 0; i < contactList.size(); i++){
                    // equals is called on contactId, which is known to be non-null, so contacts
                    // with a null id simply fail to match. Example: with ids [a, b] and contactId
                    // b, the second contact is returned; with contactId c, the search falls
                    // through to the default scan.
                    if (contactId.equals(contactList.get(i).getId())){
                        return contactList.get(i);
                    }
                }

            }

            // The first match wins; if several contacts are flagged default, the earliest in the
            // list is returned.
            for(int i = 0; i < contactList.size(); i++){
                if(contactList.get(i).isDefault()){
                    return contactList.get(i);
                }
            }

        }

        // Null is a normal result here and is passed through to the listener as-is.
        return null;
    }

    protected void notifySuccess(ContactEntity result) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        super.onSuccess(result);

        if(listener != null) {
            listener.onResult(result);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = bind(ITalriroServerStub.class);
    }

    protected GetDefaultContactTask() {
        super(null);
    }

    public interface GetDefaultContactLintener {
        void onResult(ContactEntity contact);
    }
}
