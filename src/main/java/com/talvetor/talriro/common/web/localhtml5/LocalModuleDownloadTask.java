/*
 * Downloads a zip from a URL on a background task, saves it as tmp.zip in the path manager's
 * download directory and unpacks it into a subdirectory named after the new version code.
 * onPreExecute creates the download directory before call runs. call does the download and unzip,
 * and reports the outcome as a boolean. Both onSuccess and onException funnel into unzipFinished,
 * which removes the temporary zip. On success it records the version, flags the path manager that
 * a page reload is due and broadcasts the fragment's receiver action; otherwise it calls
 * refreshDir.
 */
package com.talvetor.talriro.common.web.localhtml5;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.talvetor.talriro.common.base.roboguice.util.RoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class LocalModuleDownloadTask extends RoboAsyncTask<Boolean> {

    final String downloadUrl;
    final String newVersionCode;
    File tmpFile = null;
    final LocalModuleImpl module;
    /**
     * Set to true only after both the copy and the unzip return. An IOException leaves it false,
     * so the task still ends in onSuccess with false rather than in onException.
     */
    boolean success = false;

    LocalModuleDownloadTask(LocalModuleImpl module, Context context, String downloadUrl, String newVersionCode) {
        super(context);
        this.module = module;
        this.downloadUrl = downloadUrl;
        this.newVersionCode = newVersionCode;
    }

    @Override
    protected void onPreExecute() throws Exception
    {
        super.onPreExecute();
        File downloadFile = new File(LocalPathManager.getInstance(context).getDownloadPath());
        if (!downloadFile.exists()) {
            downloadFile.mkdirs();
        }
    }

    @Override
    public Boolean call() {
        URL url;
        HttpURLConnection urlc = null;
        InputStream downloadInputStream;
        try {
            url = new URL(downloadUrl);
            urlc = (HttpURLConnection) url.openConnection();
            downloadInputStream = urlc.getInputStream();
            // The path is built by plain concatenation, so getDownloadPath must already end with a
            // separator.
            tmpFile = new File(LocalPathManager.getInstance(context).getDownloadPath() + "tmp.zip");
            LocalUnzipParser.inputstreamtofile(downloadInputStream, tmpFile);
            // For version code "12" the archive is unpacked into downloadPath + "12/". The
            // trailing slash matters because LocalUnzipParser finds each entry's parent directory
            // by its last '/'.
            LocalUnzipParser.unZipFiles(tmpFile, LocalPathManager.getInstance(context).getDownloadPath()+newVersionCode+"/");
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != urlc)
                urlc.disconnect();
        }
        return success;
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        unzipFinished(false);
    }

    @Override
    protected void onSuccess(Boolean t) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(t);
        unzipFinished(t);
    }

    /**
     * The temporary zip is deleted on both outcomes, and it is deleted before the version is
     * saved.
     */
    private void unzipFinished(boolean success){
        if(tmpFile != null) {
            tmpFile.delete();
        }
        if(success){
            module.saveVersionCode(newVersionCode);
            LocalPathManager.getInstance(context).setCanUnpate(true);
            Intent intent = new Intent("com.talvetor.talriro.WeiyiFragment.mReceiver");
            context.sendBroadcast(intent);
        }else{
            LocalPathManager.getInstance(context).refreshDir();
        }
    }
}
