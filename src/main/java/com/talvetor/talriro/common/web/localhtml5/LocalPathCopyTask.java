/*
 * Runs the path manager's asyncCopyDir with its packInfo and the given path on a background task;
 * the task's result is always null.
 */
package com.talvetor.talriro.common.web.localhtml5;

import android.content.Context;

import com.talvetor.talriro.common.base.roboguice.util.RoboAsyncTask;

class LocalPathCopyTask extends RoboAsyncTask<String> {

    final LocalPathManager manager;
    final String pathUrl;

    LocalPathCopyTask(LocalPathManager manager, Context context, String pathUrl){
        super(context);
        this.manager = manager;
        this.pathUrl = pathUrl;
    }

    @Override
    public String call() {
        // Any completion signal has to come from asyncCopyDir itself, since call always returns
        // null.
        manager.asyncCopyDir(manager.packInfo, pathUrl);
        return null;
    }
}
