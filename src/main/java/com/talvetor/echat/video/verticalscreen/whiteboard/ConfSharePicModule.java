/*
 * Lets the user pick an image from the gallery or take a photo, then shrinks it, fixes its
 * orientation and shares it. sharePicByPic or sharePicByCamera launches an activity for a result,
 * and the host activity hands that result to sendPic. sendPic decodes the image at a reduced
 * sample size, recompresses it as JPEG into a timestamped file in the cache folder, and passes
 * that file's path and size to the SDK's sharePicture. It then deletes the file. filePath carries
 * the camera target path from sharePicByCamera to sendPic, so the camera launch must come before
 * its result is handled.
 */
package com.talvetor.echat.video.verticalscreen.whiteboard;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import tb.base.utils.BitmapUtils;
import renmelio.base.utils.FilesUtils;

import renmelio.sdk.RENMELIO;

/**
 * 
 * @ClassName: ConfSharePicModule
 * @Description: 主要是用来管理分享图片的类，包含了图片的选择逻辑
 */
public class ConfSharePicModule {

    /**
     * Used as the request code for startActivityForResult; sendPic compares requestCode against
     * the camera value to choose how to read the image.
     */
    public static final int TB_CONF_SEND_PIC_SOURCE_TYPE_CAMERA = 0; // 文档发送类型，表示图片来自于相机
    public static final int TB_CONF_SEND_PIC_SOURCE_TYPE_PIC = 1; // 文档发送类型，表示图片来自于手机文件

    /**
     * Stays empty when external storage is not writable, and clearAll empties it again.
     */
    private String mszLocalTempDirPath = ""; // 应用缓存目录路径
    /**
     * Written only by sharePicByCamera and read by the camera branch of sendPic.
     */
    private String filePath = ""; // 图片路径
    /**
     * Holds the last decoded image; sendPic recycles it before decoding a new one.
     */
    private Bitmap mbmpSendImg = null; // 发送的图片对象

    private Activity mActivity = null; // activity
    /**
     * 构造方法
     */
    public ConfSharePicModule(Context context) {
        if (FilesUtils.isExternalStorageWritable()) {
            // 在私有相册目录下构造ShareImageCache文件夹
            mszLocalTempDirPath = FilesUtils.getPrivateAlbumStorageFilesDir(context,
                    Environment.DIRECTORY_PICTURES, "ShareImageCache");
        }
    }

    /**
     * 
     * @Description: 逻辑管理类的清理方法
     */
    public void clearAll() {
        // 清理图片缓存文件夹
        if (!TextUtils.isEmpty(mszLocalTempDirPath)) {
            // Removes any temporary images left behind, such as when sharing failed before the
            // file was deleted.
            FilesUtils.deleteFiles(mszLocalTempDirPath);
        }
        mszLocalTempDirPath = "";
    }

    /**
     * 
     * @Description: 选择图片的方法入口（当前为空实现）
     * @param activity
     * @param mFragmentManager
     */
    public void sharePic(Activity activity, FragmentManager mFragmentManager) {

    }

    /**
     * 
     * @Description: 选择图片入口
     */
    public void sharePicByPic(Activity activity) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // The result comes back to the activity, which should pass it to sendPic with this request
        // code.
        activity.startActivityForResult(i, TB_CONF_SEND_PIC_SOURCE_TYPE_PIC);
    }

    /**
     * @Description: 选择照相入口
     */
    public void sharePicByCamera(Activity activity) {
        Intent i=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 根据当前日期生成临时文件名，然后在缓存目录中生成
        File tempFile = new File(mszLocalTempDirPath, new SimpleDateFormat("yyMMddHHmmss",
                Locale.getDefault()).format(new Date())
                + "_" + "temp.jpg");
        // Names have second resolution, so two captures within the same second reuse one file.
        filePath = tempFile.getPath();
        if (!tempFile.exists()) {
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                // A creation failure is only logged; the camera is still launched with this path.
                e.printStackTrace();
            }
        }
        // 将拍摄的照片保存到临时文件中
        i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        activity.startActivityForResult(i, TB_CONF_SEND_PIC_SOURCE_TYPE_CAMERA);
    }

    /**
     * @Description: 处理选图或拍照的结果，压缩后分享图片，返回分享结果
     */
    public int sendPic(Activity activity, int requestCode, int resultCode, Intent data) {
        // Stays -1 when the user cancels, and is otherwise whatever sharePicture returns.
        int nResult = -1;
        FileOutputStream fOut = null;
        if (resultCode == Activity.RESULT_OK) {
            ContentResolver resolver = activity.getContentResolver();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first decode only fills outWidth and outHeight, so the full image is never
            // loaded just to measure it.
            opts.inJustDecodeBounds = true;
            if (mbmpSendImg != null && !mbmpSendImg.isRecycled()) {
                mbmpSendImg.recycle();
                mbmpSendImg = null;
            }
            File tempFile = null;
            if (requestCode != TB_CONF_SEND_PIC_SOURCE_TYPE_CAMERA && data != null) {
                Uri imageUri = null;
                // Only the default branch exists, so this block always runs once and the break
                // leaves the switch.
                switch (0) {
                default:
                    imageUri = data.getData();
                    tempFile =  new File(mszLocalTempDirPath, new SimpleDateFormat("yyMMddHHmmss",
                            Locale.getDefault()).format(new Date())
                            + "_" + "temp.jpg");
                    if (!tempFile.exists()) {
                        try {
                            tempFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                try {
                    // 图片解析成Bitmap对象
                    mbmpSendImg = BitmapFactory.decodeStream(resolver.openInputStream(imageUri),
                            null, opts);
                    // With a 1048576-pixel cap, a 4000x3000 image gives
                    // ceil(sqrt(12000000/1048576)) = 4, so it is decoded at 1000x750.
                    opts.inSampleSize = computeSampleSize(opts, -1, 1048576);
                    opts.inJustDecodeBounds = false;
                    mbmpSendImg = BitmapFactory.decodeStream(resolver.openInputStream(imageUri),
                            null, opts);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                // For a camera request or with no Intent data, the result is treated as a camera shot saved to the path
                // recorded by sharePicByCamera.
                tempFile = new File(filePath);
                Uri uri = Uri.fromFile(tempFile);
                // Same two-pass decode as the gallery branch, but read straight from the file the
                // camera wrote.
                mbmpSendImg = BitmapFactory.decodeFile(filePath, opts);
                opts.inSampleSize = computeSampleSize(opts, -1, 1048576);
                opts.inJustDecodeBounds = false;
                mbmpSendImg = BitmapFactory.decodeFile(filePath, opts);

                // 处理角度问题
                int degree = BitmapUtils.readPictureDegree(tempFile.getAbsolutePath());
                if (degree != 0) {
                    // 旋转图片
                    mbmpSendImg = BitmapUtils.adjustPhotoRotation(mbmpSendImg, degree);
                    // Width and height are swapped by a 90 or 270 degree turn, so the size passed
                    // to sharePicture is taken from the rotated bitmap.
                    opts.outWidth = mbmpSendImg.getWidth();
                    opts.outHeight = mbmpSendImg.getHeight();
                }
            }

            try {
                // Overwrites the temp file. For a camera shot this replaces the original photo
                // with the scaled, rotated JPEG.
                fOut = new FileOutputStream(tempFile);
                if (mbmpSendImg != null) {
                    // Quality 80. If decoding failed, the file is left empty but is still shared.
                    mbmpSendImg.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                if (fOut != null) {
                    fOut.flush();
                    fOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The stream is already flushed and closed here, so the SDK reads a complete file.
            nResult = RENMELIO.getInstance().getDSModuleKit().sharePicture(tempFile.getPath(), opts.outWidth, opts.outHeight);
            if (tempFile.exists()) {
                // The shared copy is removed right away, so the cache folder does not grow with
                // each send.
                tempFile.delete();
            }
        }

        return nResult;
    }

    /**
     * @Description: 根据bitmap的最大宽高，计算缩放比例
     */
    private int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        // Small ratios round up to a power of two, e.g. 3 becomes 4 and 5 becomes 8.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            // Larger ratios round up to a multiple of 8, e.g. 9 becomes 16.
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * @Description: 根据bitmap的最大宽高，计算缩放比例（计算对应的缩放比例）
     */
    private int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double srcWidth = options.outWidth;
        double srcHeight = options.outHeight;
        // lowerBound is the smallest ratio that keeps width*height under the cap; for 2000x1500,
        // sqrt(3000000/1048576) ≈ 1.69, which rounds up to 2.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(srcWidth * srcHeight
                / maxNumOfPixels));
        // With no minimum side, the ceiling is 128.
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(srcWidth / minSideLength),
                Math.floor(srcHeight / minSideLength));

        // The pixel cap wins when the two bounds conflict.
        if (upperBound < lowerBound) {
            return lowerBound;
        }

        // sendPic passes -1 for minSideLength, so it always gets lowerBound.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }
}
