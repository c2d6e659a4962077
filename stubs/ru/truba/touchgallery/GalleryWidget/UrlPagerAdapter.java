/*
 * Stand-in for TouchGallery's URL pager adapter (UrlPagerAdapter): shows each image from its URL, or from its path when it is a local file, with
 * the thumbnail (when given) while the full image loads. Loads through Universal Image Loader. No
 * registry serves TouchGallery.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class UrlPagerAdapter extends BasePagerAdapter {
    private final List<String> thumbnails;

    public UrlPagerAdapter(Context context, List<String> resources, List<String> thumbnails) {
        super(context, resources);
        this.thumbnails = thumbnails;
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    @Override
    protected void load(final ImageView view, int position) {
        String image = resources.get(position);
        String uri = URLUtil.isNetworkUrl(image) ? image : Scheme.FILE.wrap(image);
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        final String thumbnail = thumbnails != null && position < thumbnails.size() ? thumbnails.get(position) : null;
        if (thumbnail != null && thumbnail.length() > 0) {
            ImageLoader.getInstance().displayImage(thumbnail, view, options);
        }
        ImageLoader.getInstance().loadImage(uri, options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
                        ImageLoader.getInstance().cancelDisplayTask(view);
                        view.setImageBitmap(bitmap);
                    }
                });
    }
}
