/*
 * Loads the all-department doctor card in the background and hands it to the owning fragment. call
 * runs fetchAllDept, which asks the fragment's server stub with "0". onSuccess casts the result
 * and passes it to applyAllDept, which stores it in fragment.allDeptDoctor.
 */
package com.talvetor.talriro.search;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.IOException;

import org.json.JSONException;

class RelativeDoctorFragment$AllDeptDoctorTask extends ProgressRoboAsyncTask {

    final RelativeDoctorFragment fragment;

    public RelativeDoctorFragment$AllDeptDoctorTask(RelativeDoctorFragment fragment,
            Activity context) {
        super(context, false, false);
        this.fragment = fragment;

    }

    public AllDeptDoctorEntity fetchAllDept() throws OperationFailedException, IOException,
            JSONException {
        return this.fragment.serverStub.getAllDeptDoctors("0");
    }

    protected void applyAllDept(AllDeptDoctorEntity allDeptEntity)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(allDeptEntity);
        // Only the field is set and no view is touched. The card appears only when onDataLoaded
        // next runs, so if this task finishes after the first list load, the card waits for a
        // later load.
        this.fragment.allDeptDoctor = allDeptEntity;
    }

    @Override
    public Object call() throws OperationFailedException, IOException,
            JSONException {
        return fetchAllDept();
    }

    @Override
    protected void onSuccess(Object allDept) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        applyAllDept((AllDeptDoctorEntity) allDept);

    }
}
