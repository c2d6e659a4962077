/*
 * Compression runs decode, then an optional rotate, then write. decode reads the bounds, samples
 * by powers of two and scales to fit. rotate replaces the bitmap with a turned copy. write lowers
 * the JPEG quality in memory and saves only once. Each step recycles the bitmap it replaces, and
 * write recycles the last one.
 */
package com.talvetor.talriro.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.talvetor.talriro.application.TalriroApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Shrinks photos before upload: scales them down so the longer side fits, turns them upright and
 * writes a JPEG whose quality steps down until the file fits the size limit (in KB).
 */
public class PhoneCompressUtils {

	private static final int START_QUALITY = 100;

	/**
	 * True when the longer side exceeds maxSide or the file exceeds maxSizeKB.
	 */
	public static boolean needCompress(String path, int maxSide, int maxSizeKB) {
		File file = new File(path);
		if (!file.exists()) {
			return false;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Reads only the header for the size, without loading any pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int longer = Math.max(options.outWidth, options.outHeight);
		// maxSizeKB is widened to long, so 500 means 512000 bytes.
		return longer > maxSide || file.length() > maxSizeKB * 1024L;
	}

	/**
	 * The rotation the photo's EXIF data asks for: 0, 90, 180 or 270.
	 */
	public static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			// Mirrored and other orientations count as 0, and so does a file whose EXIF data
			// cannot be read.
			default:
				return 0;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Writes the shrunk copy into the app's cache folder and returns its path. rotate turns the
	 * picture by degree; quality below 0 starts from 100; each try lowers it by qualityStep.
	 */
	public static String compress(String path, int degree, int maxSide, int maxSizeKB, boolean rotate,
			int quality, int qualityStep) throws IOException {
		// Each call writes to a new random file name in the cache folder; nothing here deletes it.
		File dir = TalriroApplication.getInstance().getCacheDir();
		String target = new File(dir, UUID.randomUUID() + ".jpg").getAbsolutePath();
		// maxSide bounds both width and height. A picture that cannot be decoded reaches write as
		// null, which throws IOException.
		Bitmap bitmap = decode(path, maxSide, maxSide);
		if (rotate && degree != 0) {
			bitmap = rotate(bitmap, degree);
		}
		write(bitmap, target, maxSizeKB, quality, qualityStep);
		return target;
	}

	/**
	 * Writes the shrunk copy of src to dst and returns dst; empty when src cannot be decoded.
	 * rotate turns the picture upright as its EXIF data says.
	 */
	public static String compressImage(String src, String dst, int maxWidth, int maxHeight, boolean rotate,
			int maxSizeKB, int qualityStep) throws IOException {
		Bitmap bitmap = decode(src, maxWidth, maxHeight);
		if (bitmap == null) {
			// Unlike compress, a picture that cannot be decoded gives an empty string rather than
			// an exception.
			return "";
		}
		if (rotate) {
			int degree = readPictureDegree(src);
			if (degree != 0) {
				bitmap = rotate(bitmap, degree);
			}
		}
		File parent = new File(dst).getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		// Passing -1 makes write start at quality 100.
		write(bitmap, dst, maxSizeKB, -1, qualityStep);
		return TextUtils.isEmpty(dst) ? "" : dst;
	}

	private static Bitmap decode(String path, int maxWidth, int maxHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample while half the sampled size would still reach the limit on either
		// side. For 4000x3000 with limits of 1000, the sample goes to 2 (2000 >= 1000), then to 4
		// (1000 >= 1000), and stops at 4 because 500 and 375 fall below. The picture then decodes
		// at about 1000x750.
		while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		// Sampling only gets close, so this exact scale finishes the fit. It never enlarges, and
		// each side stays at least 1 pixel.
		float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
		if (scale < 1f) {
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
					Math.max(1, (int) (bitmap.getHeight() * scale)), true);
			if (scaled != bitmap) {
				bitmap.recycle();
			}
			bitmap = scaled;
		}
		return bitmap;
	}

	private static Bitmap rotate(Bitmap bitmap, int degree) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// Rotating by 90 or 270 swaps width and height.
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		if (rotated != bitmap) {
			bitmap.recycle();
		}
		return rotated;
	}

	private static void write(Bitmap bitmap, String target, int maxSizeKB, int quality, int qualityStep)
			throws IOException {
		if (bitmap == null) {
			throw new IOException("cannot decode image");
		}
		int q = quality < 0 ? START_QUALITY : quality;
		int step = qualityStep > 0 ? qualityStep : 5;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, q, out);
		// Quality falls by step until the JPEG fits or quality would reach step or less. From 100
		// in steps of 5, the last try is 5. A maxSizeKB of 0 or less keeps the first result.
		while (maxSizeKB > 0 && out.size() > maxSizeKB * 1024 && q > step) {
			q -= step;
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, q, out);
		}
		FileOutputStream fos = new FileOutputStream(target);
		try {
			out.writeTo(fos);
		} finally {
			fos.close();
		}
		// The bitmap is recycled here, so callers must not use it after write.
		bitmap.recycle();
	}
}
