/*
 * Fetches the symptom list for the owning SymptomChooseActivity and shows it in a new
 * SymptomListFragment. call() asks the owner's server stub for symptoms by hospitalId, body part
 * id and sex. onSuccess passes the result to handleResult, which replaces whatever is in
 * disease_container. The owner's server, bodyPart, hospitalId and sex must be set before execute,
 * as SymptomChooseActivity.onCreate does.
 */
package com.talvetor.talriro.intelligent;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentTransaction;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class SymptomChooseActivity$GetSymptomListTask extends ProgressRoboAsyncTask{
    final SymptomChooseActivity owner;

    public Object call() throws OperationFailedException, IOException, JSONException
    {
        return loadSymptoms();
    }

    protected void onSuccess(Object obj) throws PackageManager.NameNotFoundException, OperationFailedException
    {
        handleResult((List<SymptomEntity>)obj);
    }

    protected SymptomChooseActivity$GetSymptomListTask(SymptomChooseActivity owner, Activity activity)
    {
        super(activity);
        this.owner = owner;
    }

    public List<SymptomEntity> loadSymptoms() throws OperationFailedException, IOException, JSONException
    {
        // bodyPart must be non-null here because its id is read directly.
        List<SymptomEntity> list = owner.server.getSymptoms(owner.hospitalId, owner.bodyPart.id, owner.sex);
        return list;
    }

    protected void handleResult(List<SymptomEntity> list) throws PackageManager.NameNotFoundException, OperationFailedException
    {
        super.onSuccess(list);
        // Copied into an ArrayList because SymptomListFragment stores the list as Serializable. A
        // null result makes addAll throw a NullPointerException.
        ArrayList<SymptomEntity> symptoms = new ArrayList<SymptomEntity>();
        symptoms.addAll(list);
        SymptomListFragment symptomListFragment = SymptomListFragment.newInstance(symptoms, owner.hospitalId, owner.sex);
        FragmentTransaction fragmentTransaction = owner.getSupportFragmentManager().beginTransaction();
        int i = R.id.disease_container;
        // replace removes any fragment already in the container, so a second run swaps in a fresh
        // list.
        fragmentTransaction.replace(i, symptomListFragment);
        // commit only schedules the transaction, which the fragment manager runs later.
        fragmentTransaction.commit();
    }
}
