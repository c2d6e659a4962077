/*
 * Gives the image loader a decorator that crops each loaded head picture to a circle on a
 * transparent background.
 */
package com.talvetor.echat.video.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.image.loader.ImageDecorator;
import com.talvetor.echat.R;

public class ImageDecoratorUtils {

	/** Head pictures: the doctor placeholder while loading, shown cut to a circle. */
	public static ImageDecorator getHeadPictureDecorator(Context context) {
		return new ImageDecorator(R.drawable.gh_cm_doct_pic) {
			@Override
			public Bitmap decorate(Bitmap bitmap) {
				if (bitmap == null) {
					return null;
				}
				// The circle follows the shorter side and the shader starts at the top-left, so a
				// 100x60 picture gives a 60x60 circle cut from its left part.
				int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
				Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
				new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
				return out;
			}
		};
	}
}
