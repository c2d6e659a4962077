/*
 * Builds a static grid of photo thumbnails inside a vertical LinearLayout, all at construction
 * time. The constructor works out how many cells fit per row from the given width. getView then
 * fills horizontal row layouts one image at a time and starts a new row whenever the current one
 * is full. Each image shows a placeholder until the shared image loader fills it.
 */
package com.talvetor.talriro.common.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;

import java.util.ArrayList;

public class PhotoShowView extends LinearLayout {
    private int imageSize = 0;
    private int imageMargin = 15;
    private int columnsPerRow = 0;

    Activity activity;
    ArrayList<String> photoUrls;
    private ImageLoader2 imageLoader;

    public PhotoShowView(Activity activity, ArrayList<String> photoUrls, int width, int imageSize,
                         int imageMargin) {
        super(activity);
        this.activity = activity;
        this.photoUrls = photoUrls;
        this.imageSize = imageSize;
        this.imageMargin = imageMargin;
        // Each cell takes imageSize plus a margin on both sides. For example, width 720, size 200
        // and margin 15 give 720 / 230 = 3 columns. A width smaller than one cell gives 0, and
        // then each photo lands in its own row after an empty first row.
        this.columnsPerRow = width / (imageMargin * 2 + imageSize);
        this.imageLoader = ImageLoader2.getInstance(activity);

        getView();
    }

    private void getView() {
        setBackgroundColor(0x00000000);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);

        int columnsInRow = 0;
        LinearLayout linearLayout = new LinearLayout(activity);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(HORIZONTAL);
        for (int index = 0; index < photoUrls.size(); index++) {
            if (columnsInRow >= columnsPerRow) {
                addView(linearLayout);
                linearLayout = new LinearLayout(activity);
                linearLayout.setLayoutParams(layoutParams);
                linearLayout.setOrientation(HORIZONTAL);
                columnsInRow = 0;
            }
            ImageView imageView = createImageView(index, photoUrls.get(index));
            linearLayout.addView(imageView);
            columnsInRow++;
        }
        // Adds the last, possibly partial row; with no photos this is a single empty row.
        addView(linearLayout);
    }

    private ImageView createImageView(int index, String url) {
        ImageView imageView = new ImageView(activity);
        LayoutParams layoutParams = new LayoutParams(imageSize, imageSize);
        layoutParams.setMargins(imageMargin, imageMargin, imageMargin, imageMargin);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.avatar_bg);
        // The tag holds the photo's position in photoUrls.
        imageView.setTag(index);
        imageLoader.displayImage(url, imageView);
        imageView.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

            }
        });
        return imageView;
    }

}
