/*
 * Resolves storage folders in the public external area, the app's external files and cache areas
 * and internal storage. It creates missing folders with mkdirs and returns absolute paths, or null
 * when a folder cannot be had. Mount-state checks guard the external helpers, and simpler helpers
 * create or delete single paths and report through booleans. All members are static and share no
 * state.
 */
package renmelio.base.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class FilesUtils {
    /**
     * Private so the class serves only as a holder of static helpers.
     */
    private FilesUtils() {
    }

    /**
     * 检查外部存储空间是否可写
     *
     * @return
     */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * 检查外部存储空间是否可读
     *
     * @return
     */
    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        // A read-only mount counts as readable here, while isExternalStorageWritable above accepts
        // only MEDIA_MOUNTED.
        return Environment.MEDIA_MOUNTED.equals(state)
                || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * 获取公共图片存储路径 Create a path where we will place our picture in the user's
     * public pictures directory. Note that you should be careful about what
     * you place here, since the user often manages these files. For pictures
     * and other file media types, use Environment.getExternalStoragePublicDirectory().
     *
     * @param type {@link android.os.Environment#DIRECTORY_ALARMS},
     *             {@link android.os.Environment#DIRECTORY_DCIM},
     *             {@link android.os.Environment#DIRECTORY_DOWNLOADS},
     *             {@link android.os.Environment#DIRECTORY_MOVIES},
     *             {@link android.os.Environment#DIRECTORY_NOTIFICATIONS},
     *             {@link android.os.Environment#DIRECTORY_MUSIC},
     *             {@link android.os.Environment#DIRECTORY_PICTURES},
     *             {@link android.os.Environment#DIRECTORY_PODCASTS},
     *             {@link android.os.Environment#DIRECTORY_RINGTONES}
     * @param name 文件名: getString(R.string.album_name) or 具体名字
     * @return
     */
    public static String getPublicAlbumStorageDir(String type, String name) {
        // Get the directory for the user's public pictures directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(type), name);
        // An existing path is returned as is, with no canWrite check, unlike
        // getPrivateAlbumStorageFilesDir.
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        // mkdirs also creates missing parent folders; when it reports false the caller gets null,
        // so callers must check for it.
        if (!file.mkdirs()) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * 获取私有图片存储路径 {@link Context#getExternalFilesDir(String)}
     */
    public static String getPrivateAlbumStorageFilesDir(Context context, String type, String name) {
        // When getExternalFilesDir yields null, new File(null, name) acts like new File(name), so
        // name alone becomes the path.
        File file = new File(context.getExternalFilesDir(type), name);
        if (file.exists()) {
            // A folder that exists but cannot be written falls through to the null at the end.
            if (file.canWrite()) {
                return file.getAbsolutePath();
            }
        } else if (file.mkdirs()) {
            return file.getAbsolutePath();
        }
        return null;
    }

    /**
     * 获取私有图片存储路径 {@link Context#getExternalCacheDir()}
     */
    public static String getPrivateAlbumStorageCacheDir(Context context, String name) {
        File file = new File(context.getExternalCacheDir(), name);
        if (file.exists()) {
            return file.getAbsolutePath();
        } else if (file.mkdirs()) {
            return file.getAbsolutePath();
        }
        return null;
    }

    /**
     * 获取SD卡上的cache文件夹 /storage/emulated/0/Android/data/包名/cache/<br>
     * {@link Context#getExternalCacheDir() }
     *
     * @param context
     */
    public static String getExternalCacheDir(Context context) {
        // Only a readable mount is required, so a read-only card still yields a path.
        if (!isExternalStorageReadable()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        File file = context.getExternalCacheDir();
        // Without a platform cache folder, the Android/data/<package>/cache path under the
        // external root is built by hand; both branches end the result with a separator, so a file
        // name can be appended directly.
        if (file != null) {
            sb.append(file.getAbsolutePath()).append(File.separator);
        } else {
            sb.append(Environment.getExternalStorageDirectory().getPath())
                    .append("/Android/data/").append(context.getPackageName())
                    .append("/cache/").append(File.separator);
        }
        return sb.toString();
    }

    /**
     * 获取SD卡上的files文件夹 /storage/emulated/0/Android/data/包名/files/<br>
     * {@link Context#getExternalFilesDir(String)}
     *
     * @param context
     */
    public static String getExternalFilesDir(Context context, String type) {
        if (!isExternalStorageReadable()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        File file = context.getExternalFilesDir(type);
        if (file != null) {
            sb.append(file.getAbsolutePath()).append(File.separator);
        } else {
            sb.append(Environment.getExternalStorageDirectory().getPath())
                    .append("/Android/data/").append(context.getPackageName())
                    .append("/files/").append(File.separator);
        }
        return sb.toString();
    }

    /**
     * 获取内部的文件存储路径 {@link Context#getFilesDir()}
     * <p>ps:注意创建文件</p>
     */
    public static String getInternalFilesDir(Context context, String name) {
        // name is resolved under the app's internal files folder and made as a directory, so it
        // must name a folder, not a file.
        File file = new File(context.getFilesDir(), name);
        if (file.exists()) {
            return file.getAbsolutePath();
        } else if (file.mkdirs()) {
            return file.getAbsolutePath();
        }
        return null;
    }

    /**
     * 创建目录
     */
    public static boolean createDir(String dirPath) {
        File file = new File(dirPath);
        // false covers both an existing path and a failed mkdirs, so it does not tell the caller
        // that the folder is missing.
        if (file.exists()) {
            return false;
        }
        if (!dirPath.endsWith(File.separator)) {
            dirPath += File.separator;
        }
        //创建目录
        return file.mkdirs();
    }

    /**
     * 创建新文件
     */
    public static boolean createNewFile(String filePath) {
        File file = new File(filePath);
        // true means the path was absent and createNewFile threw no IOException; an existing path
        // gives false without touching it.
        if (!file.exists()) {
            try {
                file.createNewFile();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 删除文件或者文件夹
     *
     * @return 文件存在，则返回true
     * 否则返回false
     */
    public static boolean deleteFile(String pathname) {
        File file = new File(pathname);
        // The result reports that the path existed before the call; the outcome of delete is not
        // checked, and File.delete leaves a non-empty folder in place.
        if (file.exists()) {
            file.delete();
            return true;
        }
        return false;
    }

    /**
     * 删除文件夹下的子文件
     */
    public static void deleteFiles(String pathname) {
        if (TextUtils.isEmpty(pathname)) {
            return;
        }

        File file = new File(pathname);
        // listFiles returns null when the path is not a folder or cannot be read, which ends the
        // method quietly.
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }

        // Only direct children are removed and there is no recursion, so a child folder that still
        // holds entries stays, since File.delete does not remove it.
        for (File temp : files) {
            if (temp.exists()) {
                temp.delete();
            }
        }
    }
}
