/*
 * Computes the asset url and download folder of the local H5 package and keeps that folder tidy.
 * refreshDir prunes every version other than the one LocalModuleImpl reports, asyncCopyDir copies
 * an assets tree to disk, and a volatile flag is shared between threads. It is a singleton bound
 * to the application context.
 */
package com.talvetor.talriro.common.web.localhtml5;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Where the local H5 package lives: bundled in assets/localh5, downloaded versions under
 * files/localh5/&lt;version&gt;/.
 */
public class LocalPathManager {

    private static LocalPathManager instance;

    /**
     * Name of the assets folder that getAssetUrl builds on.
     */
    final String packInfo = "localh5";
    private final Context context;
    /**
     * Volatile, so a value set on one thread is seen by readers on another.
     */
    private volatile boolean canUnpate = false;

    private LocalPathManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocalPathManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalPathManager(context);
        }
        return instance;
    }

    public String getDownloadPath() {
        // Ends with a slash so that a version name can be appended directly, as LocalHtml5Manager
        // does.
        return context.getFilesDir().getAbsolutePath() + "/localh5/";
    }

    public String getAssetUrl() {
        return "file:///android_asset/" + packInfo + "/";
    }

    public boolean isCanUnpate() {
        return canUnpate;
    }

    public void setCanUnpate(boolean canUnpate) {
        this.canUnpate = canUnpate;
    }

    /**
     * Drops every downloaded folder except the installed version, e.g. what a failed unzip left.
     */
    public void refreshDir() {
        String current = new LocalModuleImpl(context).getVersionCode();
        File[] dirs = new File(getDownloadPath()).listFiles();
        // listFiles gives null when the folder doesn't exist yet, for example before any download.
        if (dirs == null) {
            return;
        }
        for (File dir : dirs) {
            // Plain files at this level are removed as well as folders; only the entry named
            // exactly like the installed version stays.
            if (!dir.getName().equals(current)) {
                delete(dir);
            }
        }
    }

    /**
     * Copies an assets folder to a folder on disk.
     */
    void asyncCopyDir(String assetDir, String targetPath) {
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list(assetDir);
            File target = new File(targetPath);
            target.mkdirs();
            if (names == null) {
                return;
            }
            for (String name : names) {
                String child = assetDir + "/" + name;
                // A file in assets lists no children, so a non-empty listing marks a folder to
                // recurse into, and anything else is copied as a file on the calling thread.
                String[] sub = assets.list(child);
                if (sub != null && sub.length > 0) {
                    asyncCopyDir(child, new File(target, name).getAbsolutePath());
                } else {
                    InputStream in = assets.open(child);
                    OutputStream out = new FileOutputStream(new File(target, name));
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                    in.close();
                    out.close();
                }
            }
        } catch (IOException e) {
            // Any read or write failure stops the copy where it is and is only logged.
            e.printStackTrace();
        }
    }

    /**
     * Depth-first: children go before their folder, because File.delete fails on a directory that
     * isn't empty.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
