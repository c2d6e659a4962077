// Stand-in for TouchGallery's FilePagerAdapter (ru.truba.touchgallery, no registry serves it):
// pictures by path, no thumbnails.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;

import java.util.List;

public class d extends a {

    public d(Context context, List<String> resources) {
        super(context, resources, null);
    }
}
