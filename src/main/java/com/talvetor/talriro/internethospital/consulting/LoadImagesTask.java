/*
 * Compresses each path in imagePaths into a new file in the image cache directory. It returns the
 * produced paths in input order. Failures for single images are caught inside the loop and shown
 * as toasts, so they never reach onException, and one bad image does not stop the rest. The result
 * can be shorter than the input. It is empty when imagePaths is null or empty.
 */
package com.talvetor.talriro.internethospital.consulting;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.utils.FileUtil;
import com.talvetor.talriro.common.utils.PhoneCompressUtils;
import com.talvetor.talriro.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class LoadImagesTask extends ProgressRoboAsyncTask {

    protected LoadImagesTask() {
        super(null, false);
    }

    @Override
    public Object call() {
        return compressImages();
    }

    @Override
    protected void onSuccess(Object param) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        // call returns the list built by compressImages, so this unchecked cast matches it.
        deliverResult((ArrayList<String>) param);
    }

    public ArrayList<String> compressImages() {
        ArrayList<String> compressImages = new ArrayList<String>();
        // A null or empty source list skips the loop, and an empty list is returned as the success
        // value.
        if (imagePaths != null && imagePaths.size() != 0) {
            for (String path : imagePaths) {
                try {
                    // Each output gets a fresh name from buildCompressedPath, so compressing the
                    // same source twice yields two separate files.
                    String compressedPath = PhoneCompressUtils.compressImage(path, buildCompressedPath(path),
                            960, 960, true, 2048, 10);
                    // An empty path from the compressor counts as a failure; the image is dropped
                    // and only a toast is shown.
                    if (TextUtils.isEmpty(compressedPath)) {
                        ToastUtils.show(getContext(), "图片处理失败");
                    } else {
                        compressImages.add(compressedPath);
                    }
                } catch (Exception ex) {
                    ToastUtils.show(getContext(), "图片处理失败");
                } catch (OutOfMemoryError e) {
                    ToastUtils.show(getContext(), "内存不足");
                }
            }
        }
        return compressImages;
    }

    private String buildCompressedPath(String oriPath) {
        String suffix = ".jpg";
        try {
            // The original extension is kept only when a dot sits after index 0: "a.png" gives
            // ".png". "photo" has no dot, so lastIndexOf returns -1, and ".png" has its dot at
            // index 0; both keep ".jpg".
            int dot = oriPath.lastIndexOf(".");
            if ((dot > 0)) {
                suffix = oriPath.substring(dot);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A random UUID names the file, so outputs in the shared cache directory do not collide.
        return FileUtil.IMAGE_CACHE_DIR + "/" + UUID.randomUUID() + suffix;
    }

    protected void deliverResult(ArrayList<String> images) throws PackageManager.NameNotFoundException,
            OperationFailedException {
        // The listener gets the same list after base success handling.
        super.onSuccess(images);
        if (listener != null) {
            listener.onSuccess(images);
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if (listener != null) {
            listener.onFailed(e);
        }
    }

    private LoadImagesTask$LoadImagesListener listener;
    private List<String> imagePaths;
}
