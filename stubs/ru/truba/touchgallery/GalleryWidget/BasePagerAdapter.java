/*
 * Stand-in for TouchGallery's base pager adapter (BasePagerAdapter), in the form the app's
 * preview screens call: it holds the caller's list of images, tells the listener which page
 * shows, and after the caller removes an image and calls notifyDataSetChanged tells it the index
 * shown now. No registry serves TouchGallery.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talvetor.talriro.common.preview.OnImageEditListener;

import java.util.List;

public abstract class BasePagerAdapter extends PagerAdapter {
    protected final Context context;
    protected final List<String> resources;
    private OnImageEditListener listener;
    private int currentPosition = -1;

    public BasePagerAdapter(Context context, List<String> resources) {
        this.context = context;
        this.resources = resources;
    }

    public void setOnImageEditListener(OnImageEditListener listener) {
        this.listener = listener;
    }

    /** Loads image position into a new view. */
    protected abstract void load(ImageView view, int position);

    @Override
    public int getCount() {
        return resources.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        load(view, position);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (position != currentPosition) {
            currentPosition = position;
            if (listener != null) {
                listener.onPageSelected(position);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (currentPosition >= 0 && !resources.isEmpty()) {
            currentPosition = Math.min(currentPosition, resources.size() - 1);
            if (listener != null) {
                listener.onRemove(currentPosition);
            }
        }
    }
}
