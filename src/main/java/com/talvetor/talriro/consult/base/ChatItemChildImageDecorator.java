/*
 * ImageDecorator that shows a loading placeholder and scales each decoded bitmap so its longer
 * side equals the size given at construction.
 */
package com.talvetor.talriro.consult.base;

import android.graphics.Bitmap;

import com.image.loader.ImageDecorator;
import com.talvetor.talriro.R;

/**
 * Shows a chat image from the network scaled so its longer side is the given size.
 */
public class ChatItemChildImageDecorator extends ImageDecorator {
	private final float size;

	public ChatItemChildImageDecorator(float size) {
		super(R.drawable.default_pic_loading_back);
		this.size = size;
	}

	@Override
	public Bitmap decorate(Bitmap bitmap) {
		if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
			return bitmap;
		}
		// Example: an 800x600 bitmap with size 200 gets scale 0.25 and becomes 200x150; the floor
		// of 1 keeps a 2000x3 strip from rounding its height to 0.
		float scale = size / Math.max(bitmap.getWidth(), bitmap.getHeight());
		int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
		int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}
}
