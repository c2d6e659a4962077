/*
 * Works on real files under the Robolectric app's storage. LocalPathManager's download folder
 * holds one subfolder per package version, and the version code saved by LocalModuleImpl decides
 * which one refreshDir keeps. LocalUnzipParser writes a zip's entries below a target folder.
 */
package com.talvetor.talriro.common.web.localhtml5;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * How downloaded local H5 packages are unpacked and cleaned.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalHtml5Test {

    @Test
    public void refreshKeepsOnlyTheInstalledVersion() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        LocalPathManager paths = LocalPathManager.getInstance(context);
        // The saved version code names the folder that must survive.
        new LocalModuleImpl(context).saveVersionCode("2.0");
        // Both paths append the version and the file name to the download path.
        File page = new File(paths.getDownloadPath() + "2.0/index.html");
        File stale = new File(paths.getDownloadPath() + "1.9/index.html");
        for (File f : new File[]{page, stale}) {
            f.getParentFile().mkdirs();
            // Empty files are enough, since only their existence is checked.
            new FileOutputStream(f).close();
        }
        // Folders for other versions are deleted together with their contents.
        paths.refreshDir();
        assertFalse(stale.getParentFile().exists());
        assertTrue(page.exists());
    }

    @Test
    public void unzipKeepsEntriesInsideTheTargetFolder() throws IOException {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File good = zip(new File(dir, "good.zip"), "pages/index.html");
        // The target is given with a trailing separator, and the entry's own subfolder is created
        // below it.
        LocalUnzipParser.unZipFiles(good, dir.getAbsolutePath() + "/out/");
        assertTrue(new File(dir, "out/pages/index.html").exists());

        // An entry naming the parent folder would land outside out2, so unzipping must throw
        // IOException and leave no file there.
        File evil = zip(new File(dir, "evil.zip"), "../escape.html");
        try {
            LocalUnzipParser.unZipFiles(evil, dir.getAbsolutePath() + "/out2/");
            fail("an entry outside the target was written");
        } catch (IOException expected) {
            assertFalse(new File(dir, "escape.html").exists());
        }
    }

    /**
     * Writes a zip holding one entry with the given name and a small HTML body.
     */
    private static File zip(File file, String entry) throws IOException {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        out.putNextEntry(new ZipEntry(entry));
        out.write("<html></html>".getBytes("UTF-8"));
        out.closeEntry();
        out.close();
        return file;
    }
}
