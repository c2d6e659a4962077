/*
 * Stand-in for TouchGallery's file pager adapter (FilePagerAdapter, named "d" in the build the app
 * was made with): shows each image from its local path. No registry serves TouchGallery.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;

import java.util.List;

public class d extends c {

    public d(Context context, List<String> resources) {
        super(context, resources, null);
    }
}
