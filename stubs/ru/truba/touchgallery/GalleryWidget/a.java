// Stand-in for TouchGallery's BasePagerAdapter (ru.truba.touchgallery, no registry serves it):
// one page a picture, reporting the page shown and the page left after a removal to the
// OnImageEditListener set with a(..).
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talvetor.talriro.common.preview.OnImageEditListener;

import java.util.ArrayList;
import java.util.List;

public abstract class a extends PagerAdapter {

    protected final Context context;
    protected final List<String> resources;
    protected final List<String> thumbnails;
    protected int currentPosition = -1;
    private OnImageEditListener listener;

    protected a(Context context, List<String> resources, List<String> thumbnails) {
        this.context = context;
        this.resources = resources != null ? resources : new ArrayList<String>();
        this.thumbnails = thumbnails;
    }

    public void a(OnImageEditListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return resources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        show(imageView, position);
        container.addView(imageView);
        return imageView;
    }

    /**
     * A network address goes through the image loader (thumbnail first when there is one), a
     * local path is decoded at a reduced size.
     */
    protected void show(ImageView imageView, int position) {
        String path = resources.get(position);
        if (path.startsWith("http://") || path.startsWith("https://")) {
            ImageLoader loader = ImageLoader.getInstance();
            if (!loader.isInited()) {
                loader.init(ImageLoaderConfiguration.createDefault(context));
            }
            String thumb = thumbnails != null && position < thumbnails.size() ? thumbnails.get(position) : null;
            if (thumb != null && thumb.length() > 0) {
                loader.displayImage(thumb, imageView);
            }
            loader.displayImage(path, imageView);
        } else {
            String file = path.startsWith("file://") ? path.substring("file://".length()) : path;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= 1024 || options.outHeight / (sample * 2) >= 1024) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(file, options);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (currentPosition != position) {
            currentPosition = position;
            if (listener != null) {
                listener.onPageSelected(position);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (listener != null && getCount() > 0 && currentPosition >= 0) {
            currentPosition = Math.min(currentPosition, getCount() - 1);
            listener.onRemove(currentPosition);
        }
    }
}
