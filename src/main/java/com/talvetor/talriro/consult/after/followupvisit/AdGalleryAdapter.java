/*
 * Feeds a Gallery with one full-size ImageView per advertisement, the picture fetched from the
 * entity's image URL through an image loader and the app's default decorator. Count and item
 * lookup work together: a large count plus a modulo lookup lets the gallery scroll on without
 * reaching an end.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.image.loader.ImageDecorator;
import com.image.loader.ImageLoader2;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;

import java.util.List;

/**
 * The consult home's banner: one picture per advertisement. With more than two it runs
 * endlessly (positions are taken modulo the list size, as the fragment's handlers do).
 */
public class AdGalleryAdapter extends BaseAdapter {
    private Context context;
    private List<AdvertisementEntity> advertisements;
    private ImageLoader2 imageLoader;
    private ImageDecorator decorator;

    public AdGalleryAdapter(Context context, List<AdvertisementEntity> advertisements) {
        this.context = context;
        this.advertisements = advertisements;
        this.imageLoader = new ImageLoader2(context);
        this.decorator = ImageDecoratorUtils.getDefaultDecorator(context);
    }

    @Override
    public int getCount() {
        int size = advertisements.size();
        // Three or more ads report Integer.MAX_VALUE so the gallery never reaches a last position;
        // with zero, one or two the real size is returned and the banner stops at its ends.
        return size > 2 ? Integer.MAX_VALUE : size;
    }

    @Override
    public Object getItem(int position) {
        // Wraps the position onto the list: with three ads, position 7 gives 7 % 3 = 1, the second
        // ad.
        return advertisements.get(position % advertisements.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        // A recycled view already has its scale type and layout params, so only a new view gets
        // them.
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        AdvertisementEntity entity = (AdvertisementEntity) getItem(position);
        imageLoader.displayImage(entity.getImageUrl(), imageView, decorator);
        return imageView;
    }
}
