/*
 * Answers the page's version-check request. If an APK download is already running, it reopens the
 * download dialog. Otherwise it fetches version info from the server stub on a background progress
 * task. On success it compares the server's version code with the installed package's versionCode.
 * A newer server version raises a non-cancelable dialog whose download button opens
 * DownloadAPKFragment with the server's URL; an equal or older one only shows a toast. The page
 * callback passed to handler is not called on any path.
 */
package com.talvetor.talriro.common.web.handler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.support.v4.app.DialogFragment;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.CallBackFunction;
import com.talvetor.talriro.setting.update.VersionInfo;
import com.talvetor.talriro.updateVersion.DownloadAPKFragment;

import java.io.IOException;

import org.json.JSONException;

public class CheckUpdateHandler implements NativeHandler {

    WebShareActivity activity;
    ITalriroServerStub mStub;

    public CheckUpdateHandler(WebShareActivity activity, ITalriroServerStub stub) {
        this.activity = activity;
        this.mStub = stub;
    }

    @Override
    public String name() {
        return "CheckVersion";
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        // 文件未下载完，继续后台下载
        if (DownloadAPKFragment.isDownloading(activity)) {
            // An empty URL is passed because a download is already running, so no new address is
            // supplied here.
            DialogFragment f = com.talvetor.talriro.updateVersion.DownloadAPKFragment.newInstance("");
            f.show(activity.getSupportFragmentManager(), null);
        } else {
            // showDialog is true, so a successful fetch always goes on to the version comparison
            // in onCheckVersionResult.
            new VersionCheckTask(activity, true).execute();
        }
    }

    class VersionCheckTask extends ProgressRoboAsyncTask<VersionInfo> {

        /**
         * When false, onSuccess only runs the base class handling and the comparison and dialog
         * are skipped.
         */
        private boolean showDialog;

        protected VersionCheckTask(Activity activity, boolean showDialog) {
            super(activity);
            this.showDialog = showDialog;
        }

        @Override
        public VersionInfo call() throws OperationFailedException, IOException,
                JSONException {
            // Runs off the UI thread; an OperationFailedException, IOException or JSONException
            // thrown by the stub leaves call and so never reaches onSuccess.
            return mStub.getVersionInfo();
        }

        @Override
        protected void onSuccess(VersionInfo vi)
                throws NameNotFoundException, OperationFailedException {
            super.onSuccess(vi);
            if (showDialog) {
                onCheckVersionResult(vi);
            }
        }
    }

    /**
     * Reads versionCode from this app's own installed package; flag 0 asks for no extra package
     * details.
     */
    private int getVersionCode() throws NameNotFoundException {
        PackageInfo info = activity.getPackageManager().getPackageInfo(
                activity.getPackageName(), 0);
        return info.versionCode;
    }

    final void onCheckVersionResult(final VersionInfo info)
            throws NameNotFoundException {
        int newCode = info.getVersionCode();
        int currentCode = getVersionCode();
        // Strict less-than: installed 41 with server 42 shows the dialog, while 42 against 42 or
        // 43 against 42 falls to the "no new version" toast.
        if (currentCode < newCode) {
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setTitle("发现新版本");
            alert.setMessage("版本号：" + info.getVersionName() + "\n更新内容：" + info.getUpdateContent());
            alert.setPositiveButton("下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // info is final so the listener can capture it, and the server's download URL
                    // is handed to the download fragment.
                    DialogFragment f = com.talvetor.talriro.updateVersion.DownloadAPKFragment.newInstance(info.getDownloadUrl());
                    f.show(activity.getSupportFragmentManager(), null);
                }

            });
            alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }

            });
            // Back press and outside taps cannot close the dialog, so only the download or cancel
            // button dismisses it.
            alert.setCancelable(false);
            alert.create().show();
        } else {
            ToastUtils.show(activity, "未发现新版本，无需升级.");
        }
    }

}
