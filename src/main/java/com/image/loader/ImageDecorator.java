/*
 * Holds a placeholder drawable id and the decorate hook, which ImageLoader2 runs as a
 * post-processor on every loaded bitmap; subclasses override decorate to change the image.
 */
package com.image.loader;

import android.graphics.Bitmap;

/**
 * How ImageLoader2 shows one image: the picture shown while it loads and when it cannot be
 * loaded, and the change made to the loaded bitmap before it is shown.
 */
public class ImageDecorator {
    private final int defaultImage;

    public ImageDecorator() {
        this(0);
    }

    /**
     * @param defaultImage drawable shown while loading and on failure; 0 for none
     */
    public ImageDecorator(int defaultImage) {
        this.defaultImage = defaultImage;
    }

    public int getDefaultImage() {
        return defaultImage;
    }

    /**
     * Returns the bitmap to show for a loaded one; this one shows it as loaded.
     */
    public Bitmap decorate(Bitmap bitmap) {
        // Returning the same bitmap leaves the picture unchanged; an override may return a
        // different one.
        return bitmap;
    }
}
