/*
 * Gives the image loader its ImageDecorator choices. Every head getter returns a RoundDecorator
 * with the round default head, while getDefaultDecorator and getDisplayOptions return a plain
 * ImageDecorator with the loading picture. Each call builds a new decorator, and no getter reads
 * its Context argument.
 */
package com.talvetor.talriro.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.image.loader.ImageDecorator;
import com.talvetor.talriro.R;

/**
 * How pictures are shown: people's heads round with the round default head while loading,
 * other pictures as they are with the default picture.
 */
public class ImageDecoratorUtils {

	/** Shows the loaded picture cut to a circle. */
	static class RoundDecorator extends ImageDecorator {

		RoundDecorator(int defaultImage) {
			super(defaultImage);
		}

		/**
		 * A null bitmap gives null. Otherwise the result is a new square ARGB bitmap whose side is
		 * the shorter side of the source. The source bitmap is not recycled here.
		 */
		@Override
		public Bitmap decorate(Bitmap bitmap) {
			if (bitmap == null) {
				return null;
			}
			int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
			Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			android.graphics.Matrix matrix = new android.graphics.Matrix();
			// Shifts the shader so the square comes from the middle. A 200x300 picture gives size
			// 200 and an offset of (0, -50), so rows 50 to 249 fill the circle of radius 100.
			matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
			shader.setLocalMatrix(matrix);
			paint.setShader(shader);
			new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
			return out;
		}
	}

	private static ImageDecorator head() {
		return new RoundDecorator(R.drawable.doctor_head_default_round);
	}

	private static ImageDecorator plain() {
		return new ImageDecorator(R.drawable.default_pic_loading_back);
	}

	/**
	 * This and the six head getters after it return the same thing and differ only in name.
	 */
	public static ImageDecorator getDecorator(Context context) {
		return head();
	}

	public static ImageDecorator createDecorator(Context context) {
		return head();
	}

	public static ImageDecorator getHeadPictureDecorator(Context context) {
		return head();
	}

	public static ImageDecorator getAvatarOptions(Context context) {
		return head();
	}

	public static ImageDecorator getDoctorHeadDecorator(Context context) {
		return head();
	}

	public static ImageDecorator getDoctorHeadOptions(Context context) {
		return head();
	}

	public static ImageDecorator getDoctorPhotoDecorator(Context context) {
		return head();
	}

	public static ImageDecorator getDefaultDecorator(Context context) {
		return plain();
	}

	public static ImageDecorator getDisplayOptions(Context context) {
		return plain();
	}
}
