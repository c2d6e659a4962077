/*
 * Wraps the shared Universal Image Loader: the constructor initialises it once with the default
 * configuration, and each display call builds fresh DisplayImageOptions through options() before
 * passing the URI and view on. Files take the same path after being turned into file-scheme URIs.
 * The display and load methods are aliases that all end in displayImage or displayImageFile.
 * getInstance keeps one wrapper for the process, though every wrapper uses the same underlying
 * loader.
 */
package com.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.io.File;

/**
 * Loads a URL or a local file into an ImageView through Universal Image Loader, cached in memory
 * and on disk; an ImageDecorator gives the placeholder and changes the bitmap before it shows.
 */
public class ImageLoader2 {
    /**
     * Created on the first getInstance call; the contexts passed to later calls are ignored.
     */
    private static ImageLoader2 instance;

    private final ImageLoader loader;

    public ImageLoader2(Context context) {
        loader = ImageLoader.getInstance();
        // The class lock stops two constructors on different threads from both seeing the loader
        // uninitialised, so only one of them calls init.
        synchronized (ImageLoader2.class) {
            if (!loader.isInited()) {
                // The application context is used so the configuration holds no reference to an
                // Activity.
                loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
            }
        }
    }

    public static synchronized ImageLoader2 getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader2(context);
        }
        return instance;
    }

    public static ImageLoader2 with(Context context) {
        return getInstance(context);
    }

    public void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, null);
    }

    public void displayImage(String url, ImageView imageView, ImageDecorator decorator) {
        loader.displayImage(url, imageView, options(decorator, 0, imageView));
    }

    public void display(String url, ImageView imageView, ImageDecorator decorator) {
        displayImage(url, imageView, decorator);
    }

    public void loadImage(String url, ImageView imageView) {
        displayImage(url, imageView, null);
    }

    public void loadUrl(String url, ImageView imageView, ImageDecorator decorator) {
        displayImage(url, imageView, decorator);
    }

    public void loadFile(File file, ImageView imageView, ImageDecorator decorator) {
        displayImageFile(file, imageView, decorator, 0);
    }

    /**
     * Shows a local file; defaultImage, when not 0, replaces the decorator's placeholder.
     */
    public void displayImageFile(File file, ImageView imageView, ImageDecorator decorator, int defaultImage) {
        // Scheme.FILE.wrap puts the file scheme before the path so the loader reads the file from
        // disk.
        loader.displayImage(Scheme.FILE.wrap(file.getAbsolutePath()), imageView, options(decorator, defaultImage, imageView));
    }

    /**
     * Drops the images held in memory and on disk, so the next load fetches them again.
     */
    public void clearCache() {
        loader.clearMemoryCache();
        loader.clearDiskCache();
    }

    private static DisplayImageOptions options(final ImageDecorator decorator, int defaultImage, ImageView imageView) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true);
        // A non-zero defaultImage comes first, then the decorator's image, otherwise 0. For
        // example, defaultImage 0 with new ImageDecorator(5) gives 5, and defaultImage 7 gives 7
        // whatever the decorator holds.
        int placeholder = defaultImage != 0 ? defaultImage : decorator != null ? decorator.getDefaultImage() : 0;
        if (placeholder != 0) {
            builder.showImageOnLoading(placeholder).showImageForEmptyUri(placeholder).showImageOnFail(placeholder);
        } else { // without a placeholder an empty address keeps the picture the view has
            // The drawable is read when the options are built, so the view keeps the picture it
            // held at the time of this call.
            builder.showImageForEmptyUri(imageView.getDrawable());
        }
        if (decorator != null) {
            // Each loaded bitmap passes through decorate before it reaches the view.
            builder.postProcessor(new BitmapProcessor() {
                @Override
                public Bitmap process(Bitmap bitmap) {
                    return decorator.decorate(bitmap);
                }
            });
        }
        return builder.build();
    }
}
