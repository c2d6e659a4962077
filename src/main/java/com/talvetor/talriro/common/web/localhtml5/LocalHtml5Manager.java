/*
 * Resolves which copy of a local H5 page to load and starts package downloads. The installed
 * version comes from LocalModuleImpl and folder locations from LocalPathManager. A page is served
 * from files/localh5/<version>/ once that version is saved and the file is there; otherwise it
 * comes from the bundled assets.
 */
package com.talvetor.talriro.common.web.localhtml5;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Gives the url of a local H5 page (the downloaded version when installed, else the bundled one)
 * and downloads newer packages.
 */
public class LocalHtml5Manager {

    private static LocalHtml5Manager instance;

    private final Context context;
    private final LocalModuleImpl module;

    private LocalHtml5Manager(Context context) {
        this.context = context.getApplicationContext();
        this.module = new LocalModuleImpl(this.context);
    }

    /**
     * Synchronized lazy singleton: the first caller's context is reduced to the application
     * context, and contexts passed on later calls are ignored.
     */
    public static synchronized LocalHtml5Manager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalHtml5Manager(context);
        }
        return instance;
    }

    public String getLoadUrlById(String pageId) {
        LocalPathManager paths = LocalPathManager.getInstance(context);
        String version = module.getVersionCode();
        if (!TextUtils.isEmpty(version)) {
            // With version "12" and page "index.html", this checks files/localh5/12/index.html; if
            // that file is missing, the asset copy is used instead.
            File page = new File(paths.getDownloadPath() + version + "/" + pageId);
            if (page.exists()) {
                return "file://" + page.getAbsolutePath();
            }
        }
        return paths.getAssetUrl() + pageId;
    }

    public void downLoadPackageByUrl(String downloadUrl, String fileVersion) {
        // Nothing is fetched when either argument is empty or when that version is already the
        // installed one.
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(fileVersion)
                || fileVersion.equals(module.getVersionCode())) {
            return;
        }
        new LocalModuleDownloadTask(module, context, downloadUrl, fileVersion).execute();
    }
}
