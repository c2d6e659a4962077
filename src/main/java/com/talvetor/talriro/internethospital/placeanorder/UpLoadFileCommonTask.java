/*
 * Uploads a list of local image files to one server path, then gives subclasses the resulting URLs
 * joined by commas. call() runs uploadImages, which checks and sends each file in turn. It throws
 * OperationFailedException on the first missing file or empty returned URL, so a partial list
 * never reaches success. onSuccess passes the list to onUploadSuccess, which joins it and calls
 * the abstract onImagesUploaded. On failure, onException shows the error message as a toast.
 */
package com.talvetor.talriro.internethospital.placeanorder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.widget.Button;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.ExceptionUtils;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;
import com.talvetor.talriro.common.utils.LogUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.message.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 图片上传
 */
public abstract class UpLoadFileCommonTask extends ProgressRoboAsyncTask {
    private ITalriroServerStub server;

    private List<String> imagePaths;

    private Activity activity;

    private Button submitButton;

    private ProgressDialog progressDialog;
    private String uploadUrl;

    protected UpLoadFileCommonTask(Activity activity, List<String> imagePaths, String uploadUrl) {
        super(activity);
        this.imagePaths = imagePaths;
        this.activity = activity;
        this.uploadUrl = uploadUrl;
    }

    @Override
    public Object call() throws OperationFailedException, IOException, JSONException {
        return uploadImages();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object t) throws PackageManager.NameNotFoundException, OperationFailedException {
        onUploadSuccess((List<String>) t);
    }

    public List<String> uploadImages() throws OperationFailedException, IOException, JSONException  {
        List<String> urls = new ArrayList<String>();

        // Files upload one at a time in list order. With three paths where the second is missing,
        // the first uploads and the task then fails without trying the third.
        for (int i = 0; i < imagePaths.size(); i++) {
            LogUtil.log("UpLoadFileCommonTask", " resp------>call()上传图片途径 imgPath=" + imagePaths.get(i));
            File file = new File(imagePaths.get(i));
            if (file.exists()) {
                String urlStr = server.uploadFile(file, uploadUrl);
                // An empty URL returned by the server counts as a failed upload.
                if(StringUtils.isEmpty(urlStr)) {
                    throw new OperationFailedException("图片上传失败");
                }
                urls.add(urlStr);
            } else {
                throw new OperationFailedException("路径为" + imagePaths.get(i) + "的图片不存在");

            }
        }
        return urls;

    }

    public void onUploadSuccess(List<String> urls) throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(urls);
        // An empty list, as an empty path list produces, throws instead of calling
        // onImagesUploaded.
        if (urls!=null && urls.size()>0) {
            LogUtil.log("UpLoadFileCommonTask", "resp----> onSuccess()  urls.size()== " + urls.size());
            StringBuffer sb = new StringBuffer();
            // Commas go only between entries, so a list of a, b and c becomes "a,b,c".
            for (int i = 0; i < urls.size(); i++) {
                if (i == urls.size() - 1) {
                    sb.append(urls.get(i));
                } else {
                    sb.append(urls.get(i)).append(",");
                }
            }
            onImagesUploaded(sb.toString());
        }else{
            throw new OperationFailedException("图片上传失败");
        }
    }

    /**
     * Receives the comma-joined URLs, and is called only after at least one image uploaded.
     */
    public abstract void onImagesUploaded(String urlStr);

    @Override
    protected void onException(Exception e) {
        super.onException(e);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
                if (submitButton != null) {
                    submitButton.setEnabled(true);
                }
            }
            // The toast appears on every failure, whether or not a progress dialog was showing.
            ToastUtils.show(activity, ExceptionUtils.getErrorMessage(e));

    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // uploadImages calls through this stub, so it must be set before call runs.
        server = (ITalriroServerStub) InjectHelper.getInstance(ITalriroServerStub.class);
    }


}
