/*
 * Zip helpers for the local HTML5 package. One method streams a download to a file, and the other
 * extracts a zip file into a directory. unZipFiles refuses entries that resolve outside the target
 * directory and recreates the folder structure of the entries.
 */
package com.talvetor.talriro.common.web.localhtml5;

import com.talvetor.talriro.common.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class LocalUnzipParser {
    public static void unZipFiles(String zipPath, String descDir) throws IOException {
        unZipFiles(new File(zipPath), descDir);
    }

    public static void unZipFiles(File zipFile, String descDir) throws IOException {
        File pathFile = new File(descDir);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        // The canonical form resolves "..", and symbolic links where the platform supports them,
        // so the prefix test below compares real locations.
        String basePath = pathFile.getCanonicalPath();
        ZipFile zip = new ZipFile(zipFile);
        for (Enumeration entries = zip.entries(); entries.hasMoreElements(); ) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            String zipEntryName = entry.getName();
            InputStream in = zip.getInputStream(entry);

            // 指定解压后的文件夹+当前zip文件的名称
            String outPath = (descDir + zipEntryName).replaceAll("\\*", "/");
            // An entry named "../x" canonicalises to a path beside the base instead of under it.
            // Such an entry throws and stops the whole extraction, but entries already written
            // stay on disk.
            String targetPath = new File(outPath).getCanonicalPath();
            // Appending the separator stops a sibling such as "/data/v12b" from passing as if it
            // were inside "/data/v12".
            if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
                in.close();
                throw new IOException("Zip entry is outside of the target dir: " + zipEntryName);
            }
            // 判断路径是否存在,不存在则创建文件路径
            File file = new File(outPath.substring(0, outPath.lastIndexOf('/')));
            if (!file.exists()) {
                file.mkdirs();
            }
            // 判断文件全路径是否为文件夹,如果是上面已经创建,不需要解压
            if (new File(outPath).isDirectory()) {
                continue;
            }
            // 输出文件路径信息
            OutputStream out = new FileOutputStream(outPath);
            byte[] buf1 = new byte[1024];
            int len;
            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            while ((len = in.read(buf1)) > 0) {
                out.write(buf1, 0, len);
            }
            in.close();
            out.close();
        }
        LogUtil.log("LocalUnzipParser", "******************解压完毕********************");
    }

    /**
     * inputstream转为file
     */
    public static void inputstreamtofile(InputStream ins, File file) {
        // Failures are only printed, never rethrown, so a caller cannot tell a partial file from a
        // complete one. Both streams are closed here, including the caller's input stream.
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int bytesRead = 0;
            byte[] buffer = new byte[8192];
            // Reads up to 8 KB at a time until read returns -1.
            while ((bytesRead = ins.read(buffer, 0, 8192)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (ins != null)
                    ins.close();
                if (os != null)
                    os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
