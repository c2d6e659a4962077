/*
 * Decodes images from resources, byte arrays and files at reduced size, and also re-encodes,
 * saves, reads EXIF rotation and rotates bitmaps. The sampled decoders share one two-pass pattern:
 * read the bounds only, pick a sample size, then decode. The sample size comes from
 * _calculateInSampleSize, which compares the bounds against a pixel cap derived from the heap
 * limit. Each decoder calls _initMaxWidthAndHeight first, because the cap is still zero until
 * then.
 */
package tb.base.utils;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    /**
     * Longest allowed side in pixels; 0 means it has not been computed yet. It is filled lazily
     * once per process, and a concurrent first call only recomputes the same value.
     */
    private static int BITMAP_MAX_HEIGHT_AND_WEIGHT = 0;

    private BitmapUtils() {
    }

    /**
     * 以 RGB_565 读取一个 raw 资源图片
     *
     * @param application
     * @param resId       资源 id
     * @return
     */
    public static Bitmap readBitMap(Application application, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel and drops alpha; the purgeable and input-shareable flags
        // are ignored on Android 5.0 and later.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = application.getApplicationContext().getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    /**
     * reqWidth and reqHeight are passed along, but the sample size depends only on the image
     * bounds and the heap-based cap.
     */
    public static Bitmap decodeSampledBitmapFromByteArray(byte[] data, int offset, int length, int reqWidth, int reqHeight) {
        _initMaxWidthAndHeight();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the decode returns null and only fills outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, offset, length, options);
        options.inSampleSize = _calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, offset, length, options);
    }

    public static BitmapInfo decodeSampledBitmapFromFile(String filePath, int reqWidth, int reqHeight) {
        return decodeSampledBitmapFromFile(false, filePath, reqWidth, reqHeight);
    }

    /**
     * @param original  未使用
     * @param filePath  图片路径
     * @param reqWidth  展示宽度
     * @param reqHeight 展示高度
     * @return
     */
    public static BitmapInfo decodeSampledBitmapFromFile(boolean original, String filePath, int reqWidth, int reqHeight) {
        _initMaxWidthAndHeight();
        BitmapInfo bitmapInfo = new BitmapInfo();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filePath, options);

        // The full-size dimensions are captured from the bounds pass before sampling changes what
        // the second pass reports.
        bitmapInfo.originalWidth = options.outWidth;
        bitmapInfo.originalHeight = options.outHeight;
        options.inSampleSize = _calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;
        try {
            bitmapInfo.bitmap = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError outOfMemoryError) {
            // On OutOfMemoryError the sample size is doubled and the decode retried once (e.g. 4
            // becomes 8); a second OutOfMemoryError propagates to the caller.
            options.inSampleSize *= 2;
            bitmapInfo.bitmap = BitmapFactory.decodeFile(filePath, options);
        }

        // After the real decode, outWidth and outHeight hold the sampled size; for example,
        // 4000x3000 with a sample of 4 gives 1000x750.
        bitmapInfo.width = options.outWidth;
        bitmapInfo.height = options.outHeight;
        bitmapInfo.inSampleSize = options.inSampleSize;

        return bitmapInfo;
    }

    private static void _initMaxWidthAndHeight() {
        if (BITMAP_MAX_HEIGHT_AND_WEIGHT == 0) {
            long nMemorySize = Runtime.getRuntime().maxMemory();
            // Heap limits under 80 MB give a cap of 1400, 80 to 149 MB give 1900, and anything
            // larger gives 2200.
            int nMemoryByM = (int) nMemorySize / 1024 / 1024;
            if (nMemoryByM < 80) {
                BITMAP_MAX_HEIGHT_AND_WEIGHT = 1400;
            } else if (nMemoryByM >= 80 && nMemoryByM < 150) {
                BITMAP_MAX_HEIGHT_AND_WEIGHT = 1900;
            } else { //  nMemoryByM >= 150
                BITMAP_MAX_HEIGHT_AND_WEIGHT = 2200;
            }
        }
    }

    /**
     * 先只读取尺寸，再按采样比例解码资源图片
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources resources, int resId, int reqWidth, int reqHeight) {
        _initMaxWidthAndHeight();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        options.inSampleSize = _calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    public static Bitmap decodeSampledBitmapFromData(byte[] data, int dataLen, int reqWidth, int reqHeight) {
        _initMaxWidthAndHeight();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, dataLen, options);
        options.inSampleSize = _calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, dataLen, options);
    }

    public static Bitmap compressBitmap(Bitmap bmpSource, int dstWidth, int dstHeight) {
        return compressBitmap(bmpSource, dstWidth, dstHeight, 3);
    }

    /**
     * 压缩图片
     *
     * @param bmpSource   要压缩的图片
     * @param dstWidth    压缩后的宽度
     * @param dstHeight   压缩后的高度
     * @param compressPer 默认采样比例，图片未超出目标尺寸时使用
     * @return
     */
    public static Bitmap compressBitmap(Bitmap bmpSource, int dstWidth, int dstHeight, int compressPer) {
        compressPer = TextUtils.isEmpty(String.valueOf(compressPer)) ? 1 : compressPer;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap is re-encoded as quality-100 JPEG so it can be decoded again with a sample
        // size; any alpha channel is lost.
        bmpSource.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        ByteArrayInputStream inputStream = new ByteArrayInputStream(baos.toByteArray());

        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;
        // This is a bounds-only pass; the stream it consumes is not reused.
        Bitmap bmpCompress = BitmapFactory.decodeStream(inputStream, null, op); // 这里返回的bmp是null
        op.inJustDecodeBounds = false;

        int widthSrc = op.outWidth;
        int heightSrc = op.outHeight;

        int multiples = compressPer;

        // Landscape images are scaled by width and portrait images by height, using integer
        // division; for example, 3000x2000 with dstWidth 1000 gives 3. Square images, or images
        // already within the target, keep compressPer.
        if (widthSrc > heightSrc) {// 对比压缩
            if (widthSrc > dstWidth) {
                multiples = op.outWidth / dstWidth;
            }
        } else if (widthSrc < heightSrc) {
            if (heightSrc > dstHeight) {
                multiples = op.outHeight / dstHeight;
            }
        }

        // Guards against a zero or negative multiple, e.g. compressPer 0, or a width just below
        // dstWidth after truncation.
        multiples = multiples > 0 ? multiples : 1;
        op.inSampleSize = multiples;

        // A fresh stream over the same bytes is needed because the bounds pass already read the
        // first one.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        bmpCompress = BitmapFactory.decodeStream(isBm, null, op);

        return bmpCompress;
    }

    private static int _calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Only images with a side over the cap are sampled. Example with cap 1900 and a 4000x3000
        // image: the ratios are 2.105 and 1.579, the larger is 2.105, so the sample is 4. Ratios
        // up to 2 give 2, up to 3 give 4, up to 4 give 8, and anything above 4 gives 16.
        if (width > BITMAP_MAX_HEIGHT_AND_WEIGHT || height > BITMAP_MAX_HEIGHT_AND_WEIGHT) {
            float widthRadio = options.outWidth / (BITMAP_MAX_HEIGHT_AND_WEIGHT * 1f);

            float heightRadio = options.outHeight / (BITMAP_MAX_HEIGHT_AND_WEIGHT * 1f);

            float defaultRadio = widthRadio > heightRadio ? widthRadio : heightRadio;

            if (defaultRadio <= 1) {
                inSampleSize = 1;
            } else if (defaultRadio > 1 && defaultRadio <= 2) {
                inSampleSize = 2;
            } else if (defaultRadio > 2 && defaultRadio <= 3) {
                inSampleSize = 4;
            } else if (defaultRadio > 3 && defaultRadio <= 4) {
                inSampleSize = 8;
            } else {
                inSampleSize = 16;
            }
        } else {
            inSampleSize = 1;
        }

        return inSampleSize;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to the named file inside an existing directory,
     * replacing any file already there. A null bitmap does nothing, and I/O failures are printed
     * and swallowed, so the caller gets no signal that the write failed.
     */
    public static void saveBitmap(String exsiting_dir_path, String picName, Bitmap bm) {
        if (bm == null) {
            return;
        }

        File file = new File(exsiting_dir_path + File.separator + picName);
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream out = null;

        try {
            out = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (out == null) {
            return;
        }

        // The data is always JPEG, whatever extension picName carries.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, out);

        try {
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }


        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取图片的旋转角度
     *
     * @param path 图片绝对路径
     * @return 图片的旋转角度
     */
    public static int readPictureDegree(String path) {

        // Stays 0 when the tag is missing, when the orientation is normal or mirrored, or when
        // reading the file throws IOException.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90: // 顺时针旋转90度
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:// 顺时针旋转180度
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:// 顺时针旋转270度
                    degree = 270;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 将照片内容旋转一定的角度
     *
     * @param bitmap 原图片内容
     * @param degree 旋转角度
     * @return
     */
    public static Bitmap adjustPhotoRotation(Bitmap bitmap, int degree) {
        Bitmap bm = null;
        Matrix m = new Matrix();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Rotating about the centre lets createBitmap size the output to the rotated bounds, so 90
        // degrees turns 800x600 into 600x800; the true flag applies bilinear filtering.
        m.setRotate(degree, width / 2f, height / 2f);

        try {
            bm = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
        } catch (OutOfMemoryError ex) {
        }
        return bm;
    }

    /**
     * decodeSampledBitmapFromFile fills the bitmap, the sampled and original sizes and
     * inSampleSize; it leaves the twips fields and picPath at their defaults.
     */
    public static class BitmapInfo {
        public Bitmap bitmap;
        public int width;
        public int height;
        public int inSampleSize;

        public int originalWidth;
        public int originalHeight;

        public int twipsSrcWidth;  // 源文件的宽度,单位 twips
        public int twipsSrcHeight;
        public String picPath;

        @Override
        public String toString() {
            return "BitmapInfo{" +
                    "bitmap=" + bitmap +
                    ", width=" + width +
                    ", height=" + height +
                    ", inSampleSize=" + inSampleSize +
                    ", originalWidth=" + originalWidth +
                    ", originalHeight=" + originalHeight +
                    ", twipsSrcWidth=" + twipsSrcWidth +
                    ", twipsSrcHeight=" + twipsSrcHeight +
                    '}';
        }
    }


}
