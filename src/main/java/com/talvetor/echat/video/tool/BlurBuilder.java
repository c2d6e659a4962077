/*
 * Blurs cheaply by shrinking the image to a fifth of its size, averaging each pixel with its
 * neighbours up to 4 pixels away, and scaling the result back up with filtering, so the work runs
 * on about 4% of the pixels.
 */
package com.talvetor.echat.video.tool;

import android.content.Context;
import android.graphics.Bitmap;

/** Blurred copy of a screenshot (box blur over a down-scaled copy), shown behind the minimise hint. */
public class BlurBuilder {

	private static final float BITMAP_SCALE = 0.2f;
	private static final int RADIUS = 4;

	public static Bitmap convert2Blur(Context context, Bitmap image) {
		if (image == null) {
			return null;
		}
		// Math.max keeps at least one pixel: a 2x2 image rounds to 0x0 without it, which
		// createScaledBitmap would reject.
		int width = Math.max(1, Math.round(image.getWidth() * BITMAP_SCALE));
		int height = Math.max(1, Math.round(image.getHeight() * BITMAP_SCALE));
		Bitmap small = Bitmap.createScaledBitmap(image, width, height, false);
		int[] src = new int[width * height];
		small.getPixels(src, 0, width, 0, 0, width, height);
		int[] dst = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				// Neighbours outside the image are skipped and n counts only the ones used, so a
				// corner averages 5x5=25 pixels rather than 9x9=81.
				for (int dy = -RADIUS; dy <= RADIUS; dy++) {
					int yy = y + dy;
					if (yy < 0 || yy >= height) continue;
					for (int dx = -RADIUS; dx <= RADIUS; dx++) {
						int xx = x + dx;
						if (xx < 0 || xx >= width) continue;
						int c = src[yy * width + xx];
						// The unsigned shift keeps alpha from going negative for opaque pixels.
						a += c >>> 24;
						r += (c >> 16) & 0xff;
						g += (c >> 8) & 0xff;
						b += c & 0xff;
						n++;
					}
				}
				dst[y * width + x] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
			}
		}
		Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		out.setPixels(dst, 0, width, 0, 0, width, height);
		return Bitmap.createScaledBitmap(out, image.getWidth(), image.getHeight(), true);
	}
}
