/*
 * Stand-in for TouchGallery's file pager adapter (FilePagerAdapter): shows each image from its
 * local path. No registry serves TouchGallery.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;

import java.util.List;

public class FilePagerAdapter extends UrlPagerAdapter {

    public FilePagerAdapter(Context context, List<String> resources) {
        super(context, resources, null);
    }
}
