/*
 * Loads the diagnosis and prescription for the activity's prescriptionId and displays them. The
 * activity starts a new one on every onStart, so the drug list and fees refresh after returning
 * from the address picker or the cashier. onSuccess stores the entity in prescriptionInfo before
 * calling the activity's showPrescription, which reads that field.
 */
package com.talvetor.talriro.internethospital.visivtfinish.medicinepay;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.internethospital.visivtfinish.visivtresult.DiagnosisAndPrescriptionEntity;

import java.io.IOException;

import org.json.JSONException;

/**
 * 获得处方信息
 */
class MedicineOrderPayActivity$GetPrescriptionInfo extends ProgressRoboAsyncTask {
    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return fetchPrescription();
    }
    final MedicineOrderPayActivity activity;

    @Override
    protected void onSuccess(Object prescription) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        showPrescription((DiagnosisAndPrescriptionEntity)prescription);
    }

    protected MedicineOrderPayActivity$GetPrescriptionInfo(final MedicineOrderPayActivity activity,
            final Activity context) {
        super(context);
        this.activity = activity;
    }

    public DiagnosisAndPrescriptionEntity fetchPrescription() throws OperationFailedException,
            IOException, JSONException {
        return activity.serverStub.getDiagnosisAndPrescription(activity.prescriptionId);
    }

    protected void showPrescription(DiagnosisAndPrescriptionEntity prescription) throws
            PackageManager
                    .NameNotFoundException,
            OperationFailedException {
        super.onSuccess(prescription);
        // A null result keeps any earlier prescriptionInfo; if none was ever stored, the pay
        // button takes the order-detail path instead of submitting.
        if (prescription != null) {
            activity.prescriptionInfo = prescription;
            activity.showPrescription();
        }
    }
}
