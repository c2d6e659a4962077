// Stand-in for TouchGallery's InfinityUrlAdapter (ru.truba.touchgallery, no registry serves it):
// network pictures, each with its thumbnail address.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;

import java.util.List;

public class e extends a {

    public e(Context context, List<String> resources, List<String> thumbnails) {
        super(context, resources, thumbnails);
    }
}
