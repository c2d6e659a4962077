/*
 * Fetches the user's contacts from the server and opens a picker of their names. On success the
 * list is stored on the activity, each non-empty name is appended to contactNames, and an
 * OptionSelectedDialog is shown with the activity as its listener. The activity then fills the
 * name and phone fields from the chosen entry.
 */
package com.talvetor.talriro.internethospital.address;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.view.OptionSelectedDialog;
import com.talvetor.talriro.contact.ContactEntity;
import com.talvetor.talriro.message.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class AddReceiveAddressActivity$GetContactList extends ProgressRoboAsyncTask
{

    final AddReceiveAddressActivity activity;

    protected AddReceiveAddressActivity$GetContactList(AddReceiveAddressActivity p, Activity activity1)
    {
        super(activity1, false, true);
        activity = p;
    }

    public List<ContactEntity> fetchContacts()
        throws OperationFailedException, IOException, JSONException
    {
        return activity.serverStub.getContacts();
    }

    @Override
    public Object call()
        throws OperationFailedException, IOException, JSONException
    {
        return fetchContacts();
    }

    protected void onContactsLoaded(List<ContactEntity> list)
        throws PackageManager.NameNotFoundException, OperationFailedException
    {
        super.onSuccess(list);
        // contactNames is created lazily and never cleared here. onClick only starts this task
        // while that list is null or empty, so names are not added twice.
        if(activity.contactNames == null)
            activity.contactNames = new ArrayList();
        activity.contacts = list;
        for(int i = 0; i < list.size(); i++)
        {
            String s = ((ContactEntity)list.get(i)).getName();
            // Names that StringUtils reports as empty are dropped from the picker.
            if(!StringUtils.isEmpty(s))
                activity.contactNames.add(s);
        }

        // No dialog opens if the list is empty or every contact lacks a name.
        if(activity.contactNames.size() > 0)
            (new OptionSelectedDialog(activity, activity.contactNames, 1, null, activity)).showDialog();
    }

    @Override
    protected void onSuccess(Object obj)
        throws PackageManager.NameNotFoundException, OperationFailedException
    {
        onContactsLoaded((List)obj);
    }
}
