/*
 * Processes an image file into a smaller JPEG in the cache directory and reports the saved path.
 * The constructor reads the EXIF orientation once. call runs saveProcessedImage, which decodes the
 * image downsampled to about 640x960, rotates and scales it when the owner's isCompressed is set,
 * and compresses it within the owner's maxSize limit. The result is written under
 * FileUtil.cachePath with a random UUID name. onSuccess passes the path to handleResult, which
 * reports an empty path as a failure or hands the path to the owner's listener. The owning
 * BitmapUtil supplies maxSize, compressionRate, isCompressed and listener.
 */
package com.talvetor.talriro.common.view.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class BitmapUtil$loadImageTask extends ProgressRoboAsyncTask {

	/**
	 * Owner whose settings and listener drive compression and reporting.
	 */
	final BitmapUtil bitmapUtil;
	/**
	 * Set once in the constructor from EXIF data and used when the image is rotated.
	 */
	private int rotation = 0;           // 图片旋转角度
	private String filePath;

	@Override
	public Object call() throws OperationFailedException {
		return saveProcessedImage();
	}

	@Override
	protected void onSuccess(Object object)
			throws PackageManager.NameNotFoundException, OperationFailedException {
		// The cast holds because call only returns saveProcessedImage's String.
		handleResult((String)object);
	}

	protected BitmapUtil$loadImageTask(BitmapUtil bitmapUtil, Activity pCtx, String imagePath) {
		super(pCtx);
		this.bitmapUtil = bitmapUtil;
		this.filePath = imagePath;
		/*读取图片属性：旋转的角度*/
		this.rotation = readRotationDegrees(this.filePath);
	}

	/**
	 * Maps the EXIF orientation to clockwise degrees; for example, ORIENTATION_ROTATE_90 gives 90.
	 * Mirrored or transposed values, and files that cannot be read, give 0.
	 */
	public int readRotationDegrees(String imagePath) {
		int rotation = 0;

		try {
			ExifInterface exif = new ExifInterface(imagePath);
			int ori = exif
					.getAttributeInt(ExifInterface.TAG_ORIENTATION,
							ExifInterface.ORIENTATION_NORMAL);

			switch (ori) {
				case ExifInterface.ORIENTATION_NORMAL:
					rotation = 0;
					break;
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotation = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					rotation = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					rotation = 270;
					break;
			}
		} catch (IOException e) {
			// On a read failure the image is processed without rotation.
			e.printStackTrace();
		}

		return rotation;
	}

	public String saveProcessedImage() throws OperationFailedException {
		String savePath = null;
		String imgSuffix = ".jpg";

		// 获取图片后缀
		try {
			// The suffix keeps its dot, for example "/sd/a.png" gives ".png". The compressed data
			// is JPEG whatever suffix the name gets.
			int suffixIndex = this.filePath.lastIndexOf(".");
			if (suffixIndex > 0) {
				imgSuffix = this.filePath.substring(suffixIndex);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Every Exception and OutOfMemoryError from decoding, compressing or writing becomes an
		// OperationFailedException with a generic message.
		try {
			// 设置缓存文件的路径
			savePath = FileUtil.cachePath + "/" + UUID.randomUUID() + imgSuffix;

			// 保存处理后的文件
			return writeCompressedBitmap(filePath,savePath,rotation);

		} catch (Exception e) {
			throw new OperationFailedException("图片处理失败");
		} catch (OutOfMemoryError e) {
			throw new OperationFailedException("内存不足");
		}

	}

	@Override
	protected void onException(Exception e) {
		super.onException(e);
	}

	protected void handleResult(String imgPathCb) throws PackageManager.NameNotFoundException,
			OperationFailedException {
		// The base success handling runs before the path is checked.
		super.onSuccess(imgPathCb);
		// A null or empty path is treated as a failure and goes to onException.
		if (TextUtils.isEmpty(imgPathCb)) {
			onException(new OperationFailedException("图片处理失败"));
		} else {
			// Without a listener, the finished path is not reported anywhere.
			if (bitmapUtil.listener != null) {
				bitmapUtil.listener.onBitmapFinish(imgPathCb);
			}
		}
	}

	/**
	 * 读取图片处理之后获得byte数组并写入系统缓存
	 */

	private String writeCompressedBitmap(String path, String savePath, int rotation) throws IOException {
		File saveFile = new File(savePath);
		// Creates the cache directory the first time it is needed.
		if (!saveFile.exists()) {
			saveFile.getParentFile().mkdirs();
		}

		// The whole compressed image is held in memory before it is written.
		ByteArrayOutputStream baos = compressToStream(decodeSampledBitmap(path, rotation));
		byte[] imgData = baos.toByteArray();

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(savePath);
			fos.write(imgData);

		} finally {
			// Both streams are closed here; close errors are only printed.
			try {
				baos.close();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return savePath;
	}

	private ByteArrayOutputStream compressToStream(Bitmap bm) {
		// Compression starts at full quality; lower qualities are tried only when maxSize is set.
		int quality = 100;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// 是否设置了指定大小
		if (bitmapUtil.maxSize > 0) {
			// The quality drops by compressionRate after each attempt until the size in KB is
			// within maxSize or quality reaches 0. For example, maxSize 100 and rate 10 try 100,
			// 90, 80 and so on. Integer division makes 102399 bytes count as 99 KB.
			do {
				baos.reset();
				bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
				quality -= bitmapUtil.compressionRate;
			} while (baos.size() / 1024 > bitmapUtil.maxSize && quality > 0);
		} else {
			// Without a size limit there is a single pass at quality 100.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		}

		return baos;
	}

	/*
	 *降采样压缩图片
	 */
	private Bitmap decodeSampledBitmap(String path, int rotation) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without loading any pixels.
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opt);
		// 获取原始尺寸
		int h = opt.outHeight;
		int w = opt.outWidth;

		int reqWidth = 640;      /* 最大宽度 */
		int reqHeight = 960;     /* 最大高度 */
		int inSampleSize = calculateInSampleSize(w, h, reqWidth, reqHeight);

		// 取样加载
		opt = new BitmapFactory.Options();
		opt.inSampleSize = inSampleSize;
		opt.inJustDecodeBounds = false;
		Bitmap bmResize = BitmapFactory.decodeFile(path, opt);

		// When isCompressed is false, the EXIF rotation is not applied and the bitmap is returned
		// only downsampled.
		return (bitmapUtil.isCompressed) ? rotateAndScaleBitmap(bmResize, rotation) : bmResize;
	}

	/**
	 * 根据目标尺寸计算压缩比
	 *
	 * @param width     图片宽度
	 * @param height    图片高度
	 * @param reqWidth  目标宽度
	 * @param reqHeight 目标高度
	 */
	private int calculateInSampleSize(int width, int height, int reqWidth,
									  int reqHeight) {
		int inSampleSize = 1;

		// Both the image and the target are turned landscape, so portrait and landscape images are
		// compared on the same axes.
		if (width <= height) {
			int t = width;
			width = height;
			height = t;
		}

		if (reqWidth <= reqHeight) {
			int t = reqWidth;
			reqWidth = reqHeight;
			reqHeight = t;
		}

		// Only downsample when the image exceeds the requested size.
		if (height > reqHeight || width > reqWidth) {

			// Calculate ratios of height and width to requested height and width
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			// Choose the larger ratio as inSampleSize value.
			inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;

			// Values above 2 are floored to a power of two: 5 becomes 4 and 6 becomes 4. Rounding
			// can leave 1 for a slightly larger image, for example 1200/960.
			if (inSampleSize > 2) {
				// 向下取整到2的幂
				inSampleSize = (int) Math.pow(
						2d,
						(int) (Math.log(inSampleSize) / Math
								.log(2)));
			}
		}

		return inSampleSize;
	}

	/**
	 * 旋转或压缩bitmap图片
	 *
	 * @param rotateAngle 旋转角度
	 */
	private Bitmap rotateAndScaleBitmap(Bitmap bitmap, int rotateAngle) {
		int wResize, hResize;
		int wOrig = bitmap.getWidth();
		int hOrig = bitmap.getHeight();

		// Portrait images fit a 640x960 box; landscape and square images fit a 960x640 box.
		wResize = wOrig < hOrig ? 640 : 960;
		hResize = wOrig >= hOrig ? 640 : 960;

		// Images already inside the box are returned as they are, without rotation.
		if (wOrig > wResize || hOrig > hResize) {
			float multiX = (float) wOrig / (float) wResize;
			float multiY = (float) hOrig / (float) hResize;
			// The larger factor sets the scale so the aspect ratio is kept. Example: 1200x1500 in
			// 640x960 gives multiX 1.875 and multiY 1.5625, so the target is 640x800.
			if (multiX > multiY) {
				hResize = (int) (hOrig / multiX);
			} else {
				wResize = (int) (wOrig / multiY);
			}

			/*重新计算尺寸*/
			Bitmap resizeBitmap = bitmap;
			try {
				// 旋转图片
				Matrix m = new Matrix();
				// Rotating with the whole bitmap as the source lets createBitmap place the rotated
				// content in the new bitmap's bounds.
				m.postRotate(rotateAngle);

				// The scale below starts from this rotated result, with the target sides swapped
				// for a quarter turn.
				resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, wOrig, hOrig, m, true);
				Bitmap rotated = resizeBitmap;
				// After a quarter turn the sides are swapped. For example, 1200x1500 rotated 90
				// becomes 1500x1200 and is scaled to 800x640.
				boolean swap = rotateAngle % 180 != 0;

				// 缩放图片
				resizeBitmap = Bitmap.createScaledBitmap(rotated, swap ? hResize : wResize,
						swap ? wResize : hResize, true);

				// The intermediate bitmap is recycled only when it is neither the input nor the
				// returned bitmap, since the create calls can return an existing object.
				if (rotated != bitmap && rotated != resizeBitmap) {
					rotated.recycle();
				}

				// Once a new bitmap exists the input is recycled, so callers must not use the
				// bitmap they passed in.
				if (resizeBitmap != bitmap) {
					// 回收没用的bitmap
					bitmap.recycle();
				}

				return resizeBitmap;

			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			// On failure, whatever resizeBitmap last held is returned: the input if rotation
			// failed, or the unscaled rotated bitmap if scaling failed.
			bitmap = resizeBitmap;
		}

		return bitmap;
	}
}
