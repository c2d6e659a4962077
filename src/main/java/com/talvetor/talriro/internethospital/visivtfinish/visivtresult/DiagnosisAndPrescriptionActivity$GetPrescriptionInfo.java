/*
 * Task that loads a diagnosis and prescription for DiagnosisAndPrescriptionActivity. call
 * delegates to fetchPrescription, which asks the activity's server stub for the entity that
 * matches the activity's prescriptionId. onSuccess casts the result and passes it to
 * applyPrescription. applyPrescription runs the base success handling, then stores a non-null
 * result on the activity and has the activity redraw through bindPrescription.
 */
package com.talvetor.talriro.internethospital.visivtfinish.visivtresult;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;

import org.json.JSONException;

class DiagnosisAndPrescriptionActivity$GetPrescriptionInfo extends ProgressRoboAsyncTask {

    final DiagnosisAndPrescriptionActivity activity;

    @Override
    public Object call()
        throws OperationFailedException, IOException, JSONException
    {
        return fetchPrescription();
    }

    @Override
    protected void onSuccess(Object obj)
        throws PackageManager.NameNotFoundException, OperationFailedException
    {
        applyPrescription((DiagnosisAndPrescriptionEntity)obj);
    }

   /**
    * The first argument is the activity whose fields are read and written. The second goes to the
    * progress base class.
    */
   protected DiagnosisAndPrescriptionActivity$GetPrescriptionInfo(DiagnosisAndPrescriptionActivity diagnosisandprescriptionactivity, Activity activity1)
    {
        super(activity1);
        activity = diagnosisandprescriptionactivity;
    }
    public DiagnosisAndPrescriptionEntity fetchPrescription() throws OperationFailedException, IOException, JSONException
    {
        return activity.serverStub.getDiagnosisAndPrescription(activity.prescriptionId);
    }

    protected void applyPrescription(DiagnosisAndPrescriptionEntity diagnosisandprescriptionentity)
        throws PackageManager.NameNotFoundException, OperationFailedException
    {
        // The base handler runs first, so its own success work happens even when the result is
        // null.
        super.onSuccess( diagnosisandprescriptionentity);
        // A null result leaves the activity's previous prescription and its views unchanged.
        if(diagnosisandprescriptionentity != null)
        {
            activity.prescription = diagnosisandprescriptionentity;
            activity.bindPrescription();
        }
    }
}
