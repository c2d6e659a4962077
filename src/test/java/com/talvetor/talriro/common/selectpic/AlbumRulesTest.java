/*
 * Covers the album's selection limit and the popup's camera branch. The first test lists two empty
 * files through AlbumJobTest.Pictures and opens AlbumActivity with a limit of 1 from createIntent.
 * It then checks the label and toast as pictures are tapped. The second test starts the camera
 * from PopupPhotoActivity and answers with an empty result intent.
 */
package com.talvetor.talriro.common.selectpic;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.widget.PopupPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The picking rules: the album's limit, and the camera branch of the popup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class AlbumRulesTest {

    @Test
    public void atTheLimitATapWarnsOrUnselects() throws Exception {
        File dir = TalriroApplication.getInstance().getCacheDir();
        // createNewFile leaves an existing file alone, and its false return is ignored; the files
        // only need to exist.
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            new File(dir, name).createNewFile();
        }
        // The paths are joined with a slash so they name the files just created.
        AlbumJobTest.Pictures.paths = new String[]{dir + "/a.jpg", dir + "/b.jpg"};
        Robolectric.setupContentProvider(AlbumJobTest.Pictures.class, MediaStore.AUTHORITY);
        // createIntent's second argument is the limit, 1 here.
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class,
                AlbumActivity.createIntent(TalriroApplication.getInstance(), 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) album.findViewById(R.id.myGrid);
        TextView ok = (TextView) album.findViewById(R.id.ok_button);

        grid.getChildAt(0).findViewById(R.id.select_pic_check).performClick();
        assertEquals("已选择(1)", ok.getText().toString());
        // A second pick over the limit of 1 shows the limit toast and leaves the count at 1.
        grid.getChildAt(1).findViewById(R.id.select_pic_check).performClick();
        assertEquals("最多只能选择1张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("已选择(1)", ok.getText().toString());
        // Tapping the selected picture again unselects it, and at zero the label switches to its
        // other wording.
        grid.getChildAt(0).findViewById(R.id.select_pic_check).performClick();
        assertEquals("完成(0)", ok.getText().toString());
    }

    @Test
    public void aCameraThatWroteNothingGivesNoPicture() {
        PopupPhotoActivity popup = Robolectric.buildActivity(PopupPhotoActivity.class).setup().get();
        popup.findViewById(R.id.capture_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(popup).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        // An empty Intent as the camera's data means no picture came back. The popup still
        // finishes with RESULT_OK, but carries no dataList extra, so a caller must check for it.
        shadowOf(popup).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        assertTrue(popup.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
        assertFalse(shadowOf(popup).getResultIntent().hasExtra("dataList"));
    }
}
