/*
 * Stand-in for TouchGallery's URL pager adapter as the app's online preview uses it (named "e" in
 * the build the app was made with): the image URLs with their thumbnails, as c. No registry serves
 * TouchGallery.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;

import java.util.List;

public class e extends c {

    public e(Context context, List<String> resources, List<String> thumbnails) {
        super(context, resources, thumbnails);
    }
}
