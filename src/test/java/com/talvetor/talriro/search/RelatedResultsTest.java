/*
 * Opens each related-result activity against the stub server and reads its list. list builds the
 * activity named in the intent's component, waits with SearchJobTest.settle, and then finds the
 * first ListView in the window. rows counts only the data rows. firstRow binds the first data row
 * and reads one text view from it. A hospital photo is posted to the stub first, so its row can be
 * checked for a real picture.
 */
package com.talvetor.talriro.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.common.server.utils.UrlManager;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.stub.server.TalriroServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/**
 * The related-result lists a search module's "more" opens (doctors, diseases, hospitals, medicines,
 * consults, expert groups): each pages the stand-in's matches for the keyword into its list, its
 * rows read as names, a hospital's row shows its photo and a medicine's row opens the medicine's page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RelatedResultsTest {

    /** The rows of the activity's list, headers and footers left out. */
    private static int rows(Intent intent) throws Exception {
        // Each call builds a new activity, so the count comes from a fresh first page.
        ListView list = list(intent);
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The list of the activity the intent opens, once its first page has arrived. */
    private static ListView list(Intent intent) throws Exception {
        // The activity class comes from the intent's component through reflection, so any of the
        // related activities can be opened by the same helper.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        SearchJobTest.settle();
        // The search starts at the decor view, so the first ListView in the whole window is used.
        return find(activity.getWindow().getDecorView());
    }

    /** The text of a view in the list's first row. */
    private static String firstRow(ListView list, int id) {
        // Binds the first data row, just past the headers, with the list as its parent.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first ListView found depth first, or null when there is none. It does not search
     * inside a ListView it has found.
     */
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
        // The server must be running and UrlManager pointed at its address before any activity is
        // built.
        UrlManager.serverUrl = TalriroServer.baseUrl();
        Context c = RuntimeEnvironment.getApplication();
        assertEquals(1, rows(RelativeDoctorActivity.createIntent(c, "高血压", "")));
        assertEquals(1, rows(RelativeDiseaseActivity.newIntent(c, "高血压")));
        // The disease list, with its one match, must show no footer row at all.
        assertEquals(0, list(RelativeDiseaseActivity.newIntent(c, "高血压")).getFooterViewsCount());
        assertEquals(2, rows(RelativeHospitalActivity.createIntent(c, "医院", "")));
        assertEquals(1, rows(RelativeMedicineActivity.createIntent(c, "片")));
        assertEquals(1, rows(RelativeConsultActivity.newIntent(c, "高血压", "")));
        assertEquals(1, rows(RelativeExpertGroupActivity.createIntent(c, "高血压", "", "")));
        // A word nothing matches leaves the hospital list with no data rows.
        assertEquals(0, rows(RelativeHospitalActivity.createIntent(c, "没有这个词", "")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void relatedRowsReadAsNamesAndAMedicineOpensItsPage() throws Exception {
        TalriroServer.start();
        UrlManager.serverUrl = TalriroServer.baseUrl();
        Context c = RuntimeEnvironment.getApplication();
        ListView medicines = list(RelativeMedicineActivity.createIntent(c, "片"));
        assertEquals("硝苯地平缓释片", firstRow(medicines, R.id.relative_medicine_item_name));
        int first = medicines.getHeaderViewsCount();
        // The click passes a row view made by the adapter, and its position and id.
        medicines.performItemClick(medicines.getAdapter().getView(first, null, medicines), first, 0);
        // The list's context is the activity that list built, so its shadow records the page that
        // was started.
        Intent page = shadowOf((Activity) medicines.getContext()).getNextStartedActivity();
        assertEquals(WebShareActivity.class.getName(), page.getComponent().getClassName());
        // The page URL is the server's base address followed by /h5/medicine/701.
        assertEquals(TalriroServer.baseUrl() + "/h5/medicine/701", page.getStringExtra(WebShareActivity.EXTRA_URL));

        ListView doctors = list(RelativeDoctorActivity.createIntent(c, "高血压", ""));
        assertEquals("第一人民医院", firstRow(doctors, R.id.patch_search_doctor_hospital));
        // The department name is shown cut short, ending in "...".
        assertEquals("心血管内...", firstRow(doctors, R.id.patch_search_doctor_depertment));
        assertEquals("擅长：高血压、冠心病", firstRow(doctors, R.id.patch_search_doctor_feature));
        assertNotEquals("0", firstRow(doctors, R.id.patch_search_doctor_order_count)); // 李明's orders
        assertEquals("第一人民医院", firstRow(list(RelativeHospitalActivity.createIntent(c, "医院", "")),
                R.id.hosp_list_hosp_name));
        assertEquals("高血压诊疗团队", firstRow(list(RelativeExpertGroupActivity.createIntent(c, "高血压", "", "")),
                R.id.relative_expert_group_name));
        // a hospital's own photo (a 64×48 picture stored for hospital 104) in place of the placeholder
        TalriroServerStubImpl.getInstance().getServerClient().postJson("/hospital/hospitalsearch/add.json", new JSONObject()
                .put("hospitalId", "104").put("hospitalName", "城东诊所").put("photo", SearchJobTest.storedPicture(64, 48)), true);
        ListView own = list(RelativeHospitalActivity.createIntent(c, "城东诊所", ""));
        // Waits until the photo view in the first row shows a picture 64 wide, the width that was
        // stored.
        SearchJobTest.waitForPicture(own.getAdapter().getView(own.getHeaderViewsCount(), null, own)
                .findViewById(R.id.hosp_list_hosp_photo), 64);
    }
}
