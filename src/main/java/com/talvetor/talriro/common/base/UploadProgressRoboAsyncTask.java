/*
 * Runs on a background task: it uploads each file in order with uploadFile, collects the answers
 * and passes them to callAfterUpload, whose value becomes the task's result. Any exception stops
 * the loop and becomes the task's failure.
 */
package com.talvetor.talriro.common.base;

import android.app.Activity;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * A task that first uploads the given files one by one, then makes its request with what the
 * server answered for them. A failed upload ends the task with that failure.
 */
public abstract class UploadProgressRoboAsyncTask<R> extends ProgressRoboAsyncTask<R> {

    private final List<String> paths;

    protected UploadProgressRoboAsyncTask(Activity activity, List<String> paths) {
        super(activity);
        // Null paths are treated as an empty list, so callAfterUpload runs with no results.
        this.paths = paths != null ? paths : new ArrayList<String>();
    }

    @Override
    public R call() throws Exception {
        List<FileUploadResult> results = new ArrayList<FileUploadResult>();
        // Results are kept in the order of paths, so the request can match each answer to its
        // file.
        for (String path : paths) {
            results.add(uploadFile(path));
        }
        // Runs only after every upload has returned without throwing.
        return callAfterUpload(results);
    }

    public abstract FileUploadResult uploadFile(String path) throws Exception;

    public abstract R callAfterUpload(List<FileUploadResult> uploaded) throws Exception;
}
