/*
 * Builds the app's cache paths once, when the class is loaded, from the external storage root.
 */
package com.talvetor.talriro.push.entity;

import android.os.Environment;

/**
 * Folders on the device where the app keeps its cached camera shots, images and audio.
 */
public class Constant {

    /**
     * The storage root is read at class load, so the paths do not follow a later change of the
     * external storage directory.
     */
    public static final String CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/talriro/cache";

    public static final String IMAGE_DIR = CACHE_PATH + "/image";

    public static final String AUDIO_PATH = CACHE_PATH + "/audio";
}
