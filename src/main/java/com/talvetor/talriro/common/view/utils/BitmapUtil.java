/*
 * Holds the listener and the compression settings that the background task reads. processImage
 * stores its isCompressed argument on this object, then starts a new BitmapUtil$loadImageTask with
 * this object, the activity and the path.
 */
package com.talvetor.talriro.common.view.utils;

import android.app.Activity;

/**
 * Makes a downsampled, rotated and JPEG-compressed copy of an image in the background and hands
 * its path to the listener.
 */
public class BitmapUtil {

    final BitmapUtil$BitmapFinishListener listener;
    /** Largest size of the copy in KB; 0 compresses once at full quality. */
    int maxSize = 200;
    /** Quality step between compress tries. */
    int compressionRate = 10;
    boolean isCompressed = true;

    public BitmapUtil(BitmapUtil$BitmapFinishListener listener) {
        this.listener = listener;
    }

    public void processImage(Activity activity, String imagePath, boolean isCompressed) {
        // Each call overwrites this shared flag before its task starts.
        this.isCompressed = isCompressed;
        new BitmapUtil$loadImageTask(this, activity, imagePath).execute();
    }
}
