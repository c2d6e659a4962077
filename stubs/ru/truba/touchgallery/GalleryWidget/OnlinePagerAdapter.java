/*
 * Stand-in for TouchGallery's URL pager adapter as the app's online preview uses it: the image
 * URLs with their thumbnails, as UrlPagerAdapter. No registry serves
 * TouchGallery.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;

import java.util.List;

public class OnlinePagerAdapter extends UrlPagerAdapter {

    public OnlinePagerAdapter(Context context, List<String> resources, List<String> thumbnails) {
        super(context, resources, thumbnails);
    }
}
