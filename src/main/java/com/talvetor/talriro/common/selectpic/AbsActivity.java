/*
 * Base activity for the picture-selection screens. On creation it keeps a reference to itself and
 * initializes the shared Universal Image Loader singleton with its default configuration. It also
 * builds display options that scale exactly, decode as RGB_565, show a placeholder while loading
 * and cache in memory and on disc.
 */
package com.talvetor.talriro.common.selectpic;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public abstract class AbsActivity extends BaseFragmentActivity {
	protected AbsActivity activity = null;
	protected DisplayImageOptions displayImageOptions;
	protected ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// Subclasses hand these options and imageLoader to their adapters, so they may only use
		// them after calling super.onCreate.
		displayImageOptions = new DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.back)
		.cacheInMemory(true).cacheOnDisc(true).build();
	}
}
