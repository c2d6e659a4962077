/*
 * Uploads one image file to the given server path. call sends the file through the server stub,
 * and a successful answer is passed to the subclass's onUploaded. A failure cancels the progress
 * dialog, if one was given. On success this class leaves the dialog as it is.
 */
package com.talvetor.talriro.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.RoboAsyncTask;
import com.talvetor.talriro.common.entity.CaseHistoryUploadImageEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

/**
 * Uploads one image file to the given server path and hands the answer to onUploaded; a failure
 * closes the progress dialog.
 */
public abstract class UploadImageTask extends RoboAsyncTask<CaseHistoryUploadImageEntity> {

    private ITalriroServerStub serverStub;
    private String imagePath;
    private String uploadUrl;
    private ProgressDialog progressDialog;

    public UploadImageTask(Activity activity, String imagePath, String uploadUrl, ProgressDialog progressDialog) {
        super(activity);
        this.imagePath = imagePath;
        this.uploadUrl = uploadUrl;
        this.progressDialog = progressDialog;
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // Binds the server stub before call needs it.
        serverStub = bind(ITalriroServerStub.class);
    }

    @Override
    public CaseHistoryUploadImageEntity call() throws OperationFailedException, IOException, JSONException {
        // The file at imagePath is passed as a File to the stub; the upload happens inside the
        // stub call.
        return serverStub.uploadCaseHistoryImage(new File(imagePath), uploadUrl);
    }

    @Override
    protected void onSuccess(CaseHistoryUploadImageEntity entity)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(entity);
        // The base class's success handling runs before the subclass sees the result.
        onUploaded(entity);
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        // A null dialog is allowed; then a failure only reaches the base class.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    public abstract void onUploaded(CaseHistoryUploadImageEntity imageEntity);
}
