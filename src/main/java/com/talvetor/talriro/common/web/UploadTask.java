/*
 * Uploads one image file for NativeUploadImage and reports back to it. onPreExecute tells the page
 * the upload started, and call sends the file to the upload path and returns the url of the first
 * returned entry. onSuccess or onException then pass the outcome to onUploadEnd.
 */
package com.talvetor.talriro.common.web;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.CaseHistoryUploadImageEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

class UploadTask extends ProgressRoboAsyncTask<String> {

    private final String filePath;
    final NativeUploadImage owner;

    protected UploadTask(NativeUploadImage owner, Activity activity, String path) {
        super(activity);
        this.owner = owner;
        this.filePath = path;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        owner.onUploadStart();
    }

    @Override
    public String call() throws OperationFailedException, IOException, JSONException {
        File file = new File(filePath);
        CaseHistoryUploadImageEntity entity = owner.mStub.uploadCaseHistoryImage(
                file, "/upload/consultimageandaudio");
        // Only the first entry of the response list is used; its url becomes the value passed to
        // onSuccess.
        return entity.getDataList().get(0).url;
    }

    @Override
    protected void onSuccess(String t) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        super.onSuccess(t);
        owner.onUploadEnd(t, "succ");
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        // The url is null here, which onUploadEnd turns into an empty string, and the exception
        // message becomes the page's message.
        owner.onUploadEnd(null, e.getMessage());
    }
}
