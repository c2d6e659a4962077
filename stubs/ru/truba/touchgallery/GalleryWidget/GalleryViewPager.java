/*
 * Stand-in for TouchGallery's pager (ru.truba.touchgallery.GalleryWidget.GalleryViewPager): a
 * ViewPager that pages through a gallery adapter's images. No registry serves TouchGallery.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Passes touches straight to ViewPager, unlike TouchGallery's zoom-aware pager.
 */
public class GalleryViewPager extends ViewPager {

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
