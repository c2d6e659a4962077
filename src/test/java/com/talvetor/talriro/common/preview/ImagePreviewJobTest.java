/*
 * Tests the photo preview as a whole journey. PhotoSelectFragment is hosted in a bare
 * FragmentActivity, and a click on its grid starts the preview for a result. The test replays that
 * intent into ImagePreviewActivity, pages through the pictures and deletes one. It then hands the
 * preview's result intent back to the fragment's onActivityResult with the original request code
 * and checks which pictures the form still has.
 */
package com.talvetor.talriro.common.preview;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.widget.PhotoSelectFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: a picture of the form's photo grid opens the preview, which pages through the pictures
 * (title counts along), removes the one shown, and hands the rest back to the form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ImagePreviewJobTest {

    @Test
    public void previewPagesAndRemovesAPictureOfTheForm() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PhotoSelectFragment form = new PhotoSelectFragment(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"), false);
        // commitNow adds the fragment at once, so its view and grid exist on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();
        GridView grid = (GridView) form.getView().findViewById(R.id.photo_select_gridview);
        // Clicking the first cell asks for a preview opening at the first picture.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The request code is kept so the result can be handed back to the same request later.
        ShadowActivity.IntentForResult toPreview = shadowOf(host).getNextStartedActivityForResult();

        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, toPreview.intent).setup().get();
        TextView title = (TextView) preview.getActionBar().getCustomView().findViewById(R.id.actionbar_title_layout);
        // The title counts from 1 and shows the position over the total: the first of two pictures
        // reads (1/2).
        assertEquals("图片预览(1/2)", title.getText().toString());
        ViewPager pager = (ViewPager) preview.findViewById(R.id.viewer);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // The page-change callback that updates the title only runs once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("图片预览(2/2)", title.getText().toString());

        // The next-step button deletes the picture on screen, here the second one, which leaves
        // one page.
        preview.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step).performClick();
        assertEquals(1, pager.getAdapter().getCount());
        preview.getActionBar().getCustomView().findViewById(R.id.actionbar_home_btn).performClick();
        assertTrue(preview.isFinishing());
        // The home button closes the preview and returns RESULT_OK with the pictures that are
        // left.
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());

        // The fragment must be given its own request code to take the result; afterwards only
        // a.jpg is selected.
        form.onActivityResult(toPreview.requestCode, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertEquals(Collections.singletonList("/sdcard/a.jpg"), form.getSelectedImages());
    }
}
