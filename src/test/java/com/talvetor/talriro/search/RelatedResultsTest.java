package com.talvetor.talriro.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talvetor.talriro.common.server.utils.UrlManager;
import com.talvetor.talriro.stub.server.TalriroServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/**
 * The related-result lists a search module's "more" opens (doctors, diseases, hospitals, medicines,
 * consults, expert groups): each pages the stand-in's matches for the keyword into its list.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RelatedResultsTest {

    @After
    public void tearDown() throws Exception {
        SearchJobTest.dropAppSingletons();
    }

    /** The rows of the activity's list, headers and footers left out. */
    private static int rows(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        SearchJobTest.settle();
        ListView list = find(activity.getWindow().getDecorView());
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void relatedListsShowTheKeywordsMatches() throws Exception {
        TalriroServer.start();
        UrlManager.serverUrl = TalriroServer.baseUrl();
        Context c = RuntimeEnvironment.getApplication();
        assertEquals(1, rows(RelativeDoctorActivity.createIntent(c, "高血压", "")));
        assertEquals(1, rows(RelativeDiseaseActivity.newIntent(c, "高血压")));
        assertEquals(2, rows(RelativeHospitalActivity.createIntent(c, "医院", "")));
        assertEquals(1, rows(RelativeMedicineActivity.createIntent(c, "片")));
        assertEquals(1, rows(RelativeConsultActivity.newIntent(c, "高血压", "")));
        assertEquals(1, rows(RelativeExpertGroupActivity.createIntent(c, "高血压", "", "")));
        assertEquals(0, rows(RelativeHospitalActivity.createIntent(c, "没有这个词", "")));
    }
}
