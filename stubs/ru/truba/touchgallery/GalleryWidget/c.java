// Stand-in for TouchGallery's UrlPagerAdapter (ru.truba.touchgallery, no registry serves it):
// pictures by address or path, each with a thumbnail address ("" for none).
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;

import java.util.List;

public class c extends a {

    public c(Context context, List<String> resources, List<String> thumbnails) {
        super(context, resources, thumbnails);
    }
}
