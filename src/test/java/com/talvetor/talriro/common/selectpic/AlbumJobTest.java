/*
 * Walks the photo-picking path end to end. Pictures is registered under the MediaStore authority
 * and answers queries with rows for real files written to the cache dir. The test hosts
 * PhotoSelectFragment in a bare FragmentActivity and captures each startActivityForResult. It
 * builds the next activity from the captured intent, clicks through the popup and the album, and
 * hands each result back by hand with receiveResult or onActivityResult, since the activities are
 * built separately.
 */
package com.talvetor.talriro.common.selectpic;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.widget.PhotoSelectFragment;
import com.talvetor.talriro.common.widget.PopupPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: a form's photo grid opens the camera/album popup, the album lists the phone's pictures,
 * two are picked, and they come back through the popup into the form's grid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class AlbumJobTest {

    /** The phone's picture store (MediaStore), holding the files it is given. */
    public static class Pictures extends ContentProvider {
        /**
         * Static so a test can set the rows before Robolectric creates the provider instance;
         * AlbumRulesTest sets it too.
         */
        public static String[] paths = new String[0];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Every query gets one row per path, in array order, with only the DATA column filled;
            // selection, args and order are ignored. The caller's projection must include DATA,
            // otherwise indexOf returns -1 and the array store throws.
            MatrixCursor cursor = new MatrixCursor(columns);
            for (String path : paths) {
                Object[] row = new Object[columns.length];
                row[Arrays.asList(columns).indexOf(MediaStore.Images.Media.DATA)] = path;
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as JPEG.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not kept: insert returns null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void twoPicturesPickedFromTheAlbumReachTheForm() throws Exception {
        // The files are really written, so each listed path names an existing, non-empty file.
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        String[] files = {picture(dir, "a.jpg"), picture(dir, "b.jpg"), picture(dir, "c.jpg")};
        Pictures.paths = files;
        // Registering under MediaStore.AUTHORITY makes MediaStore image queries reach Pictures.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PhotoSelectFragment form = new PhotoSelectFragment();
        // commitNow attaches the fragment synchronously, so its view exists before the popup is
        // opened.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();
        form.openPopupPhotoSelector();
        // Robolectric records the start instead of launching, so the intent and request code are
        // taken here and reused below.
        ShadowActivity.IntentForResult toPopup = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(PopupPhotoActivity.class.getName(), toPopup.intent.getComponent().getClassName());

        PopupPhotoActivity popup = Robolectric.buildActivity(PopupPhotoActivity.class, toPopup.intent).setup().get();
        // Clicking take_photo starts the album with maxNum 9. The camera is reached through
        // capture_photo, as AlbumRulesTest shows.
        popup.findViewById(R.id.take_photo).performClick();
        ShadowActivity.IntentForResult toAlbum = shadowOf(popup).getNextStartedActivityForResult();
        assertEquals(9, toAlbum.intent.getIntExtra("maxNum", 0));

        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, toAlbum.intent).setup().get();
        // Lets any loading posted to the main looper run before the grid is counted.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) album.findViewById(R.id.myGrid);
        assertEquals(3, grid.getAdapter().getCount());
        // Picks the first and third pictures, a.jpg and c.jpg.
        grid.getChildAt(0).findViewById(R.id.select_pic_check).performClick();
        grid.getChildAt(2).findViewById(R.id.select_pic_check).performClick();
        TextView ok = (TextView) album.findViewById(R.id.ok_button);
        // The button label counts the two selections.
        assertEquals("已选择(2)", ok.getText().toString());
        ok.performClick();
        assertTrue(album.isFinishing());

        // Feeds the album's result to the popup under the album's intent, so the request code
        // matches. The popup then finishes, passing the pictures on as its own result.
        shadowOf(popup).receiveResult(toAlbum.intent, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        assertTrue(popup.isFinishing());
        // Likewise, the popup's result code and intent go to the fragment under the request code
        // it used to start the popup.
        form.onActivityResult(toPopup.requestCode, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());

        assertEquals(Arrays.asList(files[0], files[2]), form.getSelectedImages());
        GridView formGrid = (GridView) form.getView().findViewById(R.id.photo_select_gridview);
        // The form grid shows one extra cell besides the pictures.
        assertEquals(3, formGrid.getAdapter().getCount()); // two pictures and the add cell
    }

    /**
     * Writes three bytes to a new file in dir, replacing any existing one, and returns the
     * absolute path the provider will report.
     */
    private static String picture(File dir, String name) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file.getAbsolutePath();
    }
}
